// Stand-in for the StartApp ad SDK's Ad: no ad network here.
package com.startapp.android.publish;

public class Ad {
}
