/*
 * Helpers that let the tests chain screens in order. main builds MainActivity with the spinners
 * set, newTest carries on to start a test, and opened turns a screen's last started intent into
 * the next activity. text, dialogText and texts read back what the user would see, including the
 * app's message bars, which show up as the latest dialog.
 */
package com.garretix.botanymcqsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Moves through the app's screens as a user would, for the tests. */
class Screens {

    /** The activity that {@code from} started last, set up from the intent it was started with. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each start can be opened only
        // once. It gives null when nothing was started, which fails on the next line with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent passes its extras on, as a real launch would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The main screen with the given spinner entries chosen (0 is the prompt). */
    static MainActivity main(int questions, int time) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) main.findViewById(R.id.spNoOfQuestions)).setSelection(questions);
        ((Spinner) main.findViewById(R.id.spSelectTime)).setSelection(time);
        // Spinner reports a new selection through a posted callback, so the looper must be idled
        // before MainActivity has reacted to it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A new test of 5 questions and 5 minutes, started from the main screen. */
    static TestScreenActivity newTest() {
        MainActivity main = main(1, 1);
        main.findViewById(R.id.btnStartTest).performClick();
        return opened(main, TestScreenActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text that the latest dialog shows; fails when none is showing. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog gives null when no dialog has been created, which fails here as a
        // NullPointerException rather than an assertion error.
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first, adding one line per TextView in child order. Buttons and
     * EditTexts are TextViews, so their texts are included too.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
