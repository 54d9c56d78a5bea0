/*
 * Runs the launch path in one Robolectric test. After the touch, the test waits for the splash's
 * own thread, then takes the intent that thread started and builds MainActivity from it. The main
 * screen's decor view is finally drawn into a bitmap of its laid-out size. NATIVE graphics mode is
 * needed so that draw produces real pixels rather than an empty bitmap.
 */
package com.garretix.botanymcqsmaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the launcher, a touch on the splash, then the main screen,
 * whose title is printed and whose picture is written to target/screens/main.png. Run it with
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long now = SystemClock.uptimeMillis();
        splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // join has no timeout, so this blocks until splashThread ends and the started intent is
        // recorded before it is read; a thread that never ends hangs the test.
        splash.splashThread.join();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Building from the recorded intent hands MainActivity whatever extras the splash put in
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println(main.getSupportActionBar().getTitle());

        View screen = main.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException for a zero width or height, so this relies
        // on setup() having laid out the decor view.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, which is the project root under the mvn
        // command above; mkdirs' result is ignored, so a failure surfaces as FileNotFoundException
        // on the next line.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
