/*
 * Checks the results screen from stored totals alone. Preferences under DATA.PREF_NAME are written
 * before the activity exists. The screen is then set up, recreated and read line by line. Finally
 * both routes back to the main menu are followed.
 */
package com.garretix.botanymcqsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garretix.botanymcqsmaster.util.DATA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    @Test
    public void resultsShowTheSavedTotalsAfterARotationAndLeadBackToMainMenu() {
        // This seeds every key that ResultsActivity reads, so the displayed numbers can only come
        // from these preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(DATA.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString("totalSelectedQs", "10").putString("totalTimeStr", "5 minutes")
                .putInt("attempted", 8).putInt("skipped", 2).putInt("correctAnswers", 7)
                .putLong("timePassed", 125000).commit();
        ActivityController<ResultsActivity> screen = Robolectric.buildActivity(ResultsActivity.class).setup();
        // recreate destroys and rebuilds the activity as a configuration change does, so the
        // values must be loaded again by the new instance.
        screen.recreate();
        ResultsActivity results = screen.get();

        assertEquals("Total Questions: 10", Screens.text(results, R.id.tvTotalQs));
        assertEquals("Total Time: 5 minutes", Screens.text(results, R.id.tvTotalTime));
        assertEquals("Attempted: 8", Screens.text(results, R.id.tvAttemptedQs));
        assertEquals("Skipped: 2", Screens.text(results, R.id.tvSkippedQs));
        // 125 000 ms is 125 s, which is 2 min and 5 s.
        assertEquals("Time Taken: 2 min, 5 sec", Screens.text(results, R.id.tvTimeTaken));
        assertEquals("Correct Answers: 7", Screens.text(results, R.id.tvCorrectAnsrs));
        // Both 70s are 7 correct out of the 10 total questions; dividing by the 8 attempted would
        // give 87.5 instead.
        assertEquals("Average: 70 out of 100", Screens.text(results, R.id.tvAverage));
        assertEquals("Efficiency: 70%", Screens.text(results, R.id.tvEfficiency));

        // The Main Menu button both starts MainActivity and finishes this screen. The back key
        // must start MainActivity again, which gives a second started intent for opened to
        // consume.
        results.findViewById(R.id.btnMainMenu).performClick();
        Screens.opened(results, MainActivity.class);
        assertTrue(results.isFinishing());
        results.onBackPressed();
        Screens.opened(results, MainActivity.class);
    }
}
