/*
 * Plays through the test screen, starting from Screens.newTest: a fresh test of 5 questions and 5
 * minutes each time. Answers are checked against DATA.selectedQuestons, whose Answer field is a
 * 1-based string, so every index into RADIOS, ROW_CHOICES or a choices array subtracts 1. Time is
 * driven by idling the Robolectric main looper for fixed durations. StartAppAd's static loaded
 * flag decides whether showAd reports an ad as displayed.
 */
package com.garretix.botanymcqsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garretix.botanymcqsmaster.model.SelectedQuestionsModel;
import com.garretix.botanymcqsmaster.util.DATA;
import com.garretix.botanymcqsmaster.util.Database;
import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestScreenActivityTest {

    /**
     * Indexes 0 to 3 stand for choices A to D in both arrays, matching Answer - 1.
     */
    static final int[] RADIOS = {R.id.radioA, R.id.radioB, R.id.radioC, R.id.radioD};
    static final int[] ROW_CHOICES = {R.id.tvChA, R.id.tvChB, R.id.tvChC, R.id.tvChD};

    static SharedPreferences prefs(TestScreenActivity test) {
        return test.getSharedPreferences(DATA.PREF_NAME, 0);
    }

    @Test
    public void nextRecordsTheChoiceAndShowsTheNextQuestion() {
        TestScreenActivity test = Screens.newTest();
        test.findViewById(R.id.btnNext).performClick();
        // Without a choice, Next only shows the message and the question does not change.
        assertTrue(Screens.dialogText().contains("Must select a choice."));
        assertEquals("Q 1 of 5", Screens.text(test, R.id.tvNoOfQuestion));

        test.findViewById(R.id.radioC).performClick();
        test.findViewById(R.id.btnNext).performClick();
        assertEquals("Q 2 of 5", Screens.text(test, R.id.tvNoOfQuestion));
        assertEquals("Attempted: 1", Screens.text(test, R.id.tvAttempted));
        assertEquals("Remaining: 4", Screens.text(test, R.id.tvRemaining));
        // The same radio buttons are reused for each question, so their labels now show question
        // 2's choices.
        assertEquals(DATA.selectedQuestons.get(1).ChoiceA, Screens.text(test, R.id.radioA));
        // answerFlag stores the choice as a 1-based string, so radio C reads back as "3" through a
        // new Database.
        assertEquals("3", new Database(test).getSelectedQuestions().get(0).answerFlag);
    }

    @Test
    public void skipCountsSkippedAndAdvances() {
        TestScreenActivity test = Screens.newTest();
        test.findViewById(R.id.btnSkip).performClick();
        assertEquals("Skipped 1", Screens.text(test, R.id.tvSkipped));
        assertEquals("Q 2 of 5", Screens.text(test, R.id.tvNoOfQuestion));
        assertEquals(DATA.selectedQuestons.get(1).QuestionDescription,
                Screens.text(test, R.id.tvCurrentQuestion));
    }

    @Test
    public void aTestStartsAndEndsWhenNoAdArrives() {
        // This flag makes showAd report adNotDisplayed. It is static and would otherwise carry
        // into later tests, so the finally block restores it.
        StartAppAd.loaded = false;
        try {
            TestScreenActivity test = Screens.newTest();
            for (int i = 0; i < 5; i++) {
                test.findViewById(R.id.btnSkip).performClick();
            }
            // Five skips end the 5-question test, and ResultsActivity must still start even though
            // no ad was displayed.
            Screens.opened(test, ResultsActivity.class);
        } finally {
            StartAppAd.loaded = true;
        }
    }

    @Test
    public void showAnswerTellsTheAnswerAndSkipsOnDismiss() {
        TestScreenActivity test = Screens.newTest();
        SelectedQuestionsModel first = DATA.selectedQuestons.get(0);
        String[] choices = {first.ChoiceA, first.ChoiceB, first.ChoiceC, first.ChoiceD};
        test.findViewById(R.id.btnShowAnswer).performClick();
        // Answer is 1-based, so an Answer of "2" names choices[1], ChoiceB.
        assertTrue(Screens.dialogText().contains(
                "The Answer is " + choices[Integer.parseInt(first.Answer) - 1]));

        // The follow-up to a dialog dismiss is delivered through the looper, hence the idle before
        // the skip shows.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Skipped 1", Screens.text(test, R.id.tvSkipped));
        assertEquals("Q 2 of 5", Screens.text(test, R.id.tvNoOfQuestion));
    }

    @Test
    public void timerCountsDownPausesResumesAndEndsTheTest() {
        TestScreenActivity test = Screens.newTest();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 s of looper time, the display must read 4 min and 40 to 49 s. The saved time
        // left must lie strictly between 280 000 and 300 000 ms.
        assertTrue(Screens.text(test, R.id.tvTimer).matches("Time Remaining: 4 min, 4\\d sec"));
        long saved = prefs(test).getLong("timeElapsed", 0);
        assertTrue(saved < 300000 && saved > 280000);

        test.onBackPressed();
        assertTrue(Screens.dialogText().contains("The test will be paused"));
        // clickButton finds the dialog's Exit button by its label.
        clickButton("Exit");
        assertTrue(test.isFinishing());

        // The new screen is built without an intent, so it must continue from what the paused one
        // saved. After 1 s its stored time must be below the saved value.
        TestScreenActivity resumed = Robolectric.buildActivity(TestScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs(resumed).getLong("timeElapsed", 0) < saved);
        // Five more minutes exceed all of the 300 000 ms limit, so the timer must end the test by
        // itself and open the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("Time over!", Screens.text(resumed, R.id.tvTimer));
        assertFalse(prefs(resumed).getBoolean("testContinue", true));
        Screens.opened(resumed, ResultsActivity.class);
    }

    /**
     * findViewsWithText matches any text containing the word, ignoring case, so the equals check
     * keeps only exact labels. Every exact match is clicked; when none exists nothing happens, and
     * the test fails later on isFinishing.
     */
    static void clickButton(String word) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(word)) {
                view.performClick();
            }
        }
    }

    /** Answers every question, right on even positions and wrong on odd ones. */
    @Test
    public void lastAnswerEndsTheTestAndEveryAnswerIsScoredAndReviewed() {
        TestScreenActivity test = Screens.newTest();
        List<SelectedQuestionsModel> questions = DATA.selectedQuestons;
        int[] chosen = new int[5];
        for (int i = 0; i < 5; i++) {
            int answer = Integer.parseInt(questions.get(i).Answer) - 1;
            // Even positions pick the answer, while odd positions pick the next choice round. For
            // example, answer D (3) gives (3 + 1) % 4 = 0, which is A. Questions 0, 2 and 4
            // therefore score, for 3 correct answers.
            chosen[i] = i % 2 == 0 ? answer : (answer + 1) % 4;
            test.findViewById(RADIOS[chosen[i]]).performClick();
            test.findViewById(R.id.btnNext).performClick();
        }
        // The fifth Next ends the test by itself: testContinue turns false and the screen
        // finishes.
        assertFalse(prefs(test).getBoolean("testContinue", true));
        assertTrue(test.isFinishing());

        ResultsActivity results = Screens.opened(test, ResultsActivity.class);
        assertEquals("Attempted: 5", Screens.text(results, R.id.tvAttemptedQs));
        assertEquals("Correct Answers: 3", Screens.text(results, R.id.tvCorrectAnsrs));

        results.findViewById(R.id.btnReview).performClick();
        ReviewTestActivity review = Screens.opened(results, ReviewTestActivity.class);
        // The review screen opens with a help dialog, which is read through Screens.dialogText.
        assertTrue(Screens.dialogText().contains("Green text shows answers selected by you"));
        ListView list = (ListView) review.findViewById(R.id.lvQuestions);
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            // getView with a null convertView builds each row afresh, independent of what the
            // ListView has laid out.
            View row = list.getAdapter().getView(i, null, list);
            int answer = Integer.parseInt(DATA.selectedQuestons.get(i).Answer) - 1;
            // The chosen choice is always green, #04B404; only on wrong rows is the real answer
            // also checked, and it must be red, #FF3232.
            assertEquals(Color.parseColor("#04B404"), colour(row, chosen[i]));
            if (chosen[i] != answer) {
                assertEquals(Color.parseColor("#FF3232"), colour(row, answer));
            }
        }
    }

    /**
     * Returns the text colour of choice 0 to 3 in one review row.
     */
    static int colour(View row, int choice) {
        return ((TextView) row.findViewById(ROW_CHOICES[choice])).getCurrentTextColor();
    }
}
