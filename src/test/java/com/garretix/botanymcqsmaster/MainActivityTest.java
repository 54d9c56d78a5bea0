/*
 * Exercises the main screen under Robolectric, which gives each test a fresh app with empty
 * preferences. Screens.main builds MainActivity with the chosen spinner positions, and buttons are
 * pressed with performClick. Each screen that opens is checked from the next started intent.
 * Question data comes from the static DATA.selectedQuestons and from the database file the app
 * writes, so the assertions read state the activities left behind rather than their fields.
 */
package com.garretix.botanymcqsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.garretix.botanymcqsmaster.adapter.TutorialAdapter;
import com.garretix.botanymcqsmaster.util.DATA;
import com.garretix.botanymcqsmaster.util.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void spinnersOfferPromptThenChoicesAndStoreTheTime() {
        MainActivity main = Screens.main(2, 2);
        Spinner questions = (Spinner) main.findViewById(R.id.spNoOfQuestions);
        // There are three entries: the prompt at 0 and two choices, so index 2 is the last one,
        // "10 Questions".
        assertEquals(3, questions.getCount());
        assertEquals("10 Questions", questions.getSelectedItem());

        SharedPreferences prefs = main.getSharedPreferences(DATA.PREF_NAME, 0);
        // The 10-minute choice stores 10 × 60 000 = 600 000 ms both as the limit and as the time
        // left; the key names must match what MainActivity writes, spelling included.
        assertEquals(600000, prefs.getLong("timiInMillis", 0));
        assertEquals(600000, prefs.getLong("timeElapsed", 0));
        assertEquals("10 minutes", prefs.getString("totalTimeStr", ""));
    }

    @Test
    public void startTestCopiesTheDatabaseAndPicksTheChosenNumberOfQuestions() {
        MainActivity main = Screens.main(1, 1);
        SharedPreferences prefs = main.getSharedPreferences(DATA.PREF_NAME, 0);
        prefs.edit().putInt("correctAnswers", 3).putLong("timePassed", 9000).commit();
        main.findViewById(R.id.btnStartTest).performClick();

        assertTrue(main.isFinishing());
        // One assert checks both resets: the seeded 3 and 9000 must each become 0, while a missing
        // key reads -1 and makes the sum non-zero.
        assertEquals(0, prefs.getInt("correctAnswers", -1) + prefs.getLong("timePassed", -1));
        // A new Database reads the selection back from the file, so 5 rows shows that spinner
        // index 1 was stored and not just kept in memory.
        assertEquals(5, new Database(main).getSelectedQuestions().size());
        TestScreenActivity test = Screens.opened(main, TestScreenActivity.class);
        // The test screen opens at its first question, with the chosen total of 5.
        assertEquals("Q 1 of 5", Screens.text(test, R.id.tvNoOfQuestion));
    }

    @Test
    public void startAndResumeWithNothingChosenOrSavedShowTheirSnackBars() {
        // The time spinner stays on its prompt, so starting is refused even though a question
        // count is chosen.
        MainActivity main = Screens.main(1, 0);
        main.findViewById(R.id.btnStartTest).performClick();
        // The refusal shows as a dialog, so dialogText finds its message among the latest dialog's
        // texts.
        assertTrue(Screens.dialogText().contains("Please select number of questions and time for the test."));

        // Resume is refused because nothing was saved in this test's fresh preferences.
        main.findViewById(R.id.btnResumeTest).performClick();
        assertTrue(Screens.dialogText().contains("No test to be resumed, please start new test."));
        // Neither refusal finishes the main screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void resumeOpensTheSavedQuestionWithItsCounters() {
        TestScreenActivity test = Screens.newTest();
        test.findViewById(R.id.btnSkip).performClick();
        test.findViewById(R.id.radioB).performClick();
        test.findViewById(R.id.btnNext).performClick();
        // Finishing leaves the progress saved: question 3 is next, with one question attempted and
        // one skipped.
        test.finish();

        // Both spinners are left on their prompts, which shows that resume needs no choices on the
        // main screen.
        MainActivity main = Screens.main(0, 0);
        main.findViewById(R.id.btnResumeTest).performClick();
        TestScreenActivity resumed = Screens.opened(main, TestScreenActivity.class);
        assertEquals("Q 3 of 5", Screens.text(resumed, R.id.tvNoOfQuestion));
        assertEquals("Attempted: 1", Screens.text(resumed, R.id.tvAttempted));
        assertEquals("Skipped 1", Screens.text(resumed, R.id.tvSkipped));
        // DATA.selectedQuestons is a static list still holding this test's questions, so index 2
        // is the third question, the one the resumed screen must show.
        assertEquals(DATA.selectedQuestons.get(2).QuestionDescription,
                Screens.text(resumed, R.id.tvCurrentQuestion));
    }

    @Test
    public void questionsGuideListsEveryQuestionAndSearchesAnywhereInIt() throws Exception {
        MainActivity main = Screens.main(0, 0);
        main.findViewById(R.id.btnQuestinGuide).performClick();
        QuestionGuideActivity guide = Screens.opened(main, QuestionGuideActivity.class);
        ListView list = (ListView) guide.findViewById(R.id.lvQuestions);
        // Before any search text is entered, the list shows all 12 questions.
        assertEquals(12, list.getAdapter().getCount());

        ((EditText) guide.findViewById(R.id.etSearchQuestions)).setText("PHOTOSYNTHESIS");
        // The filtered result arrives asynchronously, so the loop sleeps and runs pending
        // main-looper work until the count reaches 3. It gives up after 200 rounds of 10 ms, about
        // 2 s, and the assert below then reports the wrong count.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void tutorialButtonOpensSwipeablePages() {
        MainActivity main = Screens.main(0, 0);
        main.findViewById(R.id.btnTutorial).performClick();
        TutorialActivity tutorial = Screens.opened(main, TutorialActivity.class);
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
        assertTrue(pager.getAdapter() instanceof TutorialAdapter);
        // There are three pages, one per tutorialArray string, as counted by
        // TutorialAdapter.getCount.
        assertEquals(3, pager.getAdapter().getCount());

        // Passing false jumps without animation, so one idle settles the pager and runs the page
        // transformer.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // Child 0 is the first page, now at position -1. ZoomOutPageTransformer keeps it visible
        // at scale max(0.85, 1 - 1) = 0.85 and alpha 0.5 + 0 = 0.5.
        assertEquals(0.5f, pager.getChildAt(0).getAlpha(), 0.01f);
    }

    @Test
    public void menuOpensStoreLinksAndShareChooser() {
        MainActivity main = Screens.main(0, 0);
        // clickMenuItem delivers the item id to the activity's menu handling without the menu
        // being opened.
        shadowOf(main).clickMenuItem(R.id.moreApps);
        Intent moreApps = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(DATA.GARRETIX_GOOGLEPLAY_URL, moreApps.getDataString());

        shadowOf(main).clickMenuItem(R.id.feedback);
        assertEquals(DATA.PLAY_STORE_URL, shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser intent carries the wrapped intent in EXTRA_INTENT, so the share text is read
        // from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(DATA.SHARE_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
