/*
 * Splash screen that waits about three seconds, then opens MainActivity and finishes itself. A
 * background thread sleeps in 100 ms steps while _active is true. A touch sets _active to false,
 * which cuts the wait short. Back presses do nothing while the splash shows.
 */
package com.garretix.botanymcqsmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.garretix.botanymcqsmaster.util.Database;

public class SplashActivity extends Activity {

    Activity activity;
    LinearLayout laySplash;
    Animation splashAnimation;

    public void onBackPressed() {
    }
    Database db;
    /**
     * Read by the splash thread in its loop and cleared on the UI thread by onTouchEvent.
     */
    protected boolean _active = true;
    protected int _splashTime = 3000;

    Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page);
        initUI();

        activity = this;

        // thread for displaying the SplashScreen
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // waited grows only while _active holds, so after a touch the loop ends on its
                    // next check, at most about 100 ms later.
                    while (_active && (waited < _splashTime)) {
                        sleep(100);
                        if (_active) {
                            waited += 100;
                        }
                    }

                } catch (InterruptedException e) {
                    return;
                } finally {
                    // The finally block runs even when the catch returns, so an interrupted wait
                    // still opens MainActivity and finishes the splash.
                    Intent intent = new Intent(getApplicationContext(),
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };

        splashThread.start();

        laySplash.setAnimation(splashAnimation);
    }

    private void initUI() {
        laySplash = (LinearLayout) findViewById(R.id.laySplash);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the initial press counts, and returning true consumes every touch event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            _active = false;
            _splashTime = 3001;
        }
        return true;

    }

}
