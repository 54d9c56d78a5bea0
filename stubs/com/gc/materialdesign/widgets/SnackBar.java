// Stand-in for the material-design library's SnackBar, which no served package holds: a bar at
// the bottom of the screen with a text and one button that runs the given listener.
package com.gc.materialdesign.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackBar extends android.app.Dialog {

    public SnackBar(Activity activity, String text, String buttonText, View.OnClickListener onClick) {
        super(activity);
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(Color.parseColor("#333333"));
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setOnClickListener(onClick);
        bar.addView(button);
        setContentView(bar);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
