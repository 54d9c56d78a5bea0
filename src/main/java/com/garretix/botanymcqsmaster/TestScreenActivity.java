/*
 * Runs a timed multiple-choice test over the questions chosen in the database. All progress is
 * kept in the "botanyTestPrefs" SharedPreferences, so leaving and reopening the screen resumes the
 * same test: current index, counters, chosen answer and remaining time. onCreate loads the
 * questions into the shared DATA.selectedQuestons list and shows the one at "noOfCurrentQ". The
 * radio group listener writes the chosen code to "checkedAnswer", and the Next, Skip and Show
 * Answer buttons move the index forward. onResume starts a countdown from the time saved on each
 * tick, and onStop cancels it. When the index reaches "totalSelectedQs" or time runs out,
 * "testContinue" is cleared and an interstitial ad is shown, after which the results page opens.
 */
package com.garretix.botanymcqsmaster;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.garretix.botanymcqsmaster.util.AdsIntegration;
import com.garretix.botanymcqsmaster.util.DATA;
import com.garretix.botanymcqsmaster.util.Database;
import com.garretix.botanymcqsmaster.util.OpenActivity;
import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.ButtonRectangle;
import com.gc.materialdesign.widgets.SnackBar;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the click listener for all four buttons and as both StartApp listeners, so the ad
 * callbacks below decide when the results page opens.
 */
public class TestScreenActivity extends ActionBarActivity implements
		OnClickListener, AdDisplayListener, AdEventListener {
	TextView tvNoOfQuestion, tvCurrentQuestion, tvSkipped, tvTimer,
			tvAttempted, tvRemaining;
	RadioGroup rgChoices;
	RadioButton radioA, radioB, radioC, radioD, radioE;
	ButtonRectangle btnShowAnswer;
	ButtonFlat btnBack, btnNext, btnSkip;
	Database db;
	ActionBarActivity activity;
	SnackBar snackbar;
	OpenActivity openActivity;
	SharedPreferences prefs;
	/**
	 * Countdown length in milliseconds, read from preferences in onResume just before the timer is
	 * built.
	 */
	long timeInMillis = 0;
	Timer t;
	CountDownTimer countDownTimer;
	/**
	 * Set to this activity in showInterstialAd, so adHidden and adNotDisplayed here receive the
	 * display callbacks.
	 */
	AdDisplayListener adDisplayListener;

	@Override
	public void onBackPressed() {
		// Back does not leave straight away: the dialog cannot be dismissed by touching outside or
		// by Back, so only its Exit button finishes. Nothing needs saving first, because the timer
		// and answers are already in preferences.
		com.gc.materialdesign.widgets.Dialog dialog = new com.gc.materialdesign.widgets.Dialog(
				activity, "Botany MCQs Test",
				"You want to exit?\nThe test will be paused, you can resume the same test again.");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.addCancelButton("Exit");
		dialog.setOnCancelButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// After finish, onStop cancels the timer; the remaining time saved by the last
				// tick is what the next onResume restarts from.
				finish();

			}
		});
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Copies the remaining time saved by onTick under "timeElapsed" into "timiInMillis", then
		// reads it back as the countdown length. For example, leaving with 125000 ms left restarts
		// the count at 125000 ms. If "timeElapsed" was never written, the length is 0.
		Editor ed = prefs.edit();
		ed.putLong("timiInMillis", prefs.getLong("timeElapsed", 0));
		ed.commit();

		timeInMillis = prefs.getLong("timiInMillis", 0);
		// Ticks once per second, so each tick below adds exactly 1000 ms to "timePassed".
		countDownTimer = new CountDownTimer(timeInMillis, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// "timePassed" counts time spent in the test, which is separate from the countdown
				// value saved as "timeElapsed".
				long timePasd = prefs.getLong("timePassed", 0) + 1000;

				// Splits the remaining millis into whole minutes and leftover seconds: 125000 ms
				// gives 2 minutes and 125 − 120 = 5 seconds, shown as "2 min, 5 sec".
				String timeRemaining = String.format(
						"%d min, %d sec",
						TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
								- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

				Editor ed = prefs.edit();
				// Saving the remaining time on every tick lets onResume continue from here; at
				// most about one tick's worth is lost when the screen stops.
				ed.putLong("timeElapsed", millisUntilFinished);
				ed.putLong("timePassed", timePasd);
				ed.commit();

				tvTimer.setText("Time Remaining: " + timeRemaining);
			}

			// Clearing "testContinue" marks the test as finished. The results page opens after the
			// ad, or at once when none is shown.
			@Override
			public void onFinish() {
				tvTimer.setText("Time over!");
				Editor editor = prefs.edit();
				editor.putBoolean("testContinue", false);
				editor.commit();
				showInterstialAd();
			}
		};

		// Starting the timer
		countDownTimer.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops ticks from writing preferences or ending the test while the screen is hidden;
		// onResume builds a fresh timer each time.
		countDownTimer.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_screen);
		// init must run first, because it sets prefs, db and every view used below.
		init();
		AdsIntegration.loadAdMob(activity);

		getSupportActionBar()
				.setTitle(
						Html.fromHtml("<font color='#ffffff'>Test Session </font>"));
		// Replaces the shared question list with the database's selected set. Every method here
		// indexes it by "noOfCurrentQ", so the index must stay below its size.
		DATA.selectedQuestons = db.getSelectedQuestions();

		// Set current question
		tvCurrentQuestion.setText(DATA.selectedQuestons.get(
				prefs.getInt("noOfCurrentQ", 0)).QuestionDescription);

		// Set the choices
		radioA.setText(DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).ChoiceA);
		radioB.setText(DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).ChoiceB);
		radioC.setText(DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).ChoiceC);
		radioD.setText(DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).ChoiceD);
		radioE.setText(DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).ChoiceE);
		// Set total no. of questions in this test

		tvNoOfQuestion.setText("Q "
				+ (prefs.getInt("noOfCurrentQ", 0) + 1) + " of " + prefs.getString("totalSelectedQs", "0"));
		// Attempted counts only answers submitted with Next; skipped questions are counted
		// separately.
		tvAttempted.setText("Attempted: " + prefs.getInt("attempted", 0));

		// Remaining is total minus current index. With "20" total and index 5, it shows 15. The
		// total is stored as a string and parsed, so a non-numeric value would throw
		// NumberFormatException.
		int remainingQs = Integer.parseInt(prefs.getString("totalSelectedQs",
				"0")) - prefs.getInt("noOfCurrentQ", 0);
		tvRemaining.setText("Remaining: " + remainingQs);

		int skipped = prefs.getInt("skipped", 0);
		tvSkipped.setText("Skipped " + skipped);

		// Maps choices A–D to the codes "1"–"4", the same codes the question's Answer holds.
		// Choice E has no case, and a cleared group (checkedId −1) matches no case, so
		// "checkedAnswer" keeps its previous value.
		rgChoices
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int checkedId) {

						Editor ed = prefs.edit();

						switch (checkedId) {
						case R.id.radioA:
							ed.putString("checkedAnswer", "1");
							ed.commit();
							break;
						case R.id.radioB:
							ed.putString("checkedAnswer", "2");
							ed.commit();
							break;
						case R.id.radioC:
							ed.putString("checkedAnswer", "3");
							ed.commit();
							break;
						case R.id.radioD:
							ed.putString("checkedAnswer", "4");
							ed.commit();
							break;
						}

					}
				});

	}

	private void init() {
		// Every key used by this screen lives in this file.
		prefs = getSharedPreferences("botanyTestPrefs", Context.MODE_PRIVATE);
		activity = this;
		openActivity = new OpenActivity(activity);
		db = new Database(activity);

		tvTimer = (TextView) findViewById(R.id.tvTimer);
		tvNoOfQuestion = (TextView) findViewById(R.id.tvNoOfQuestion);
		tvSkipped = (TextView) findViewById(R.id.tvSkipped);
		tvAttempted = (TextView) findViewById(R.id.tvAttempted);
		tvRemaining = (TextView) findViewById(R.id.tvRemaining);
		tvCurrentQuestion = (TextView) findViewById(R.id.tvCurrentQuestion);
		rgChoices = (RadioGroup) findViewById(R.id.rgChoices);
		// Cleared before the change listener is attached in onCreate, so nothing is written to
		// preferences here.
		rgChoices.clearCheck();
		btnShowAnswer = (ButtonRectangle) findViewById(R.id.btnShowAnswer);
		btnBack = (ButtonFlat) findViewById(R.id.btnBack);
		btnNext = (ButtonFlat) findViewById(R.id.btnNext);
		btnSkip = (ButtonFlat) findViewById(R.id.btnSkip);

		btnShowAnswer.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnSkip.setOnClickListener(this);

		radioA = (RadioButton) findViewById(R.id.radioA);
		radioB = (RadioButton) findViewById(R.id.radioB);
		radioC = (RadioButton) findViewById(R.id.radioC);
		radioD = (RadioButton) findViewById(R.id.radioD);
		radioE = (RadioButton) findViewById(R.id.radioE);

		// Only four choices are shown, matching the four answer codes handled by the listener and
		// the Show Answer lookup.
		radioE.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// Skip, Show Answer and Next share one pattern: raise "noOfCurrentQ" by one, then either
		// end the test when it equals the total or redraw the screen for the new index.
		switch (v.getId()) {
		case R.id.btnSkip:
			// A skip records no answer and leaves "attempted" and "correctAnswers" unchanged.
			int newSkipped = prefs.getInt("skipped", 0) + 1;

			Editor skipEditor = prefs.edit();
			skipEditor.putInt("skipped", newSkipped);
			skipEditor.commit();
			tvSkipped.setText("Skipped " + newSkipped);

			int currentQ = prefs.getInt("noOfCurrentQ", 0);
			Editor questionEditor = prefs.edit();
			questionEditor.putInt("noOfCurrentQ", ++currentQ);
			questionEditor.commit();

			// The check is equality after a single increment. With 10 questions, moving past index
			// 9 makes the index 10 and ends the test, so the list is never read at index 10.
			if (prefs.getInt("noOfCurrentQ", 0) == Integer.parseInt(prefs
					.getString("totalSelectedQs", "0"))) {
				Editor finishEditor = prefs.edit();
				finishEditor.putBoolean("testContinue", false);
				finishEditor.commit();
				showInterstialAd();
			} else {
				// Set current question
				tvCurrentQuestion.setText(DATA.selectedQuestons.get(
						prefs.getInt("noOfCurrentQ", 0)).QuestionDescription);

				// Set the choices
				radioA.setText(DATA.selectedQuestons.get(
						prefs.getInt("noOfCurrentQ", 0)).ChoiceA);
				radioB.setText(DATA.selectedQuestons.get(
						prefs.getInt("noOfCurrentQ", 0)).ChoiceB);
				radioC.setText(DATA.selectedQuestons.get(
						prefs.getInt("noOfCurrentQ", 0)).ChoiceC);
				radioD.setText(DATA.selectedQuestons.get(
						prefs.getInt("noOfCurrentQ", 0)).ChoiceD);
				radioE.setText(DATA.selectedQuestons.get(
						prefs.getInt("noOfCurrentQ", 0)).ChoiceE);

				// Set total no. of questions in this test
				tvNoOfQuestion.setText("Q "
						+ (prefs.getInt("noOfCurrentQ", 0) + 1) + " of "
						+ prefs.getString("totalSelectedQs", "0"));

				int remainingQs = Integer.parseInt(prefs.getString(
						"totalSelectedQs", "0"))
						- prefs.getInt("noOfCurrentQ", 0);
				tvRemaining.setText("Remaining: " + remainingQs);
			}

			// Clears the selection so the next question starts unanswered.
			rgChoices.clearCheck();
			break;

		case R.id.btnShowAnswer:
			// Stays empty if the stored Answer is not "1"–"4", and the dialog then shows only the
			// skipped note.
			String answer = "";

			if (DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).Answer
					.equals("1")) {
				answer = "The Answer is "
						+ DATA.selectedQuestons
								.get(prefs.getInt("noOfCurrentQ", 0)).ChoiceA;
			} else if (DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).Answer
					.equals("2")) {
				answer = "The Answer is "
						+ DATA.selectedQuestons
								.get(prefs.getInt("noOfCurrentQ", 0)).ChoiceB;
			} else if (DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).Answer
					.equals("3")) {
				answer = "The Answer is "
						+ DATA.selectedQuestons
								.get(prefs.getInt("noOfCurrentQ", 0)).ChoiceC;
			} else if (DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).Answer
					.equals("4")) {
				answer = "The Answer is "
						+ DATA.selectedQuestons
								.get(prefs.getInt("noOfCurrentQ", 0)).ChoiceD;
			}

			com.gc.materialdesign.widgets.Dialog dialog = new com.gc.materialdesign.widgets.Dialog(
					activity, "Botany MCQs Test", answer + "\n\n"
							+ "This question will be considered as skipped.");
			dialog.setCanceledOnTouchOutside(false);
			// Counting the skip and advancing happen on dismiss, so the shown answer still matches
			// the question on screen while the dialog is open. A revealed question counts as
			// skipped, not attempted.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					int skippedCount = prefs.getInt("skipped", 0) + 1;
					Editor skipEditor = prefs.edit();
					skipEditor.putInt("skipped", skippedCount);
					skipEditor.commit();
					tvSkipped.setText("Skipped " + skippedCount);

					int currentQ = prefs.getInt("noOfCurrentQ", 0);
					Editor questionEditor = prefs.edit();
					questionEditor.putInt("noOfCurrentQ", ++currentQ);
					questionEditor.commit();

					if (prefs.getInt("noOfCurrentQ", 0) == Integer
							.parseInt(prefs.getString("totalSelectedQs", "0"))) {
						Editor finishEditor = prefs.edit();
						finishEditor.putBoolean("testContinue", false);
						finishEditor.commit();
						showInterstialAd();
					} else {
						// Set current question
						tvCurrentQuestion.setText(DATA.selectedQuestons.get(
								prefs.getInt("noOfCurrentQ", 0))
								.QuestionDescription);

						// Set the choices
						radioA.setText(DATA.selectedQuestons.get(
								prefs.getInt("noOfCurrentQ", 0)).ChoiceA);
						radioB.setText(DATA.selectedQuestons.get(
								prefs.getInt("noOfCurrentQ", 0)).ChoiceB);
						radioC.setText(DATA.selectedQuestons.get(
								prefs.getInt("noOfCurrentQ", 0)).ChoiceC);
						radioD.setText(DATA.selectedQuestons.get(
								prefs.getInt("noOfCurrentQ", 0)).ChoiceD);
						radioE.setText(DATA.selectedQuestons.get(
								prefs.getInt("noOfCurrentQ", 0)).ChoiceE);

						// Set total no. of questions in this test
						tvNoOfQuestion.setText("Q "
								+ (prefs.getInt("noOfCurrentQ", 0) + 1)
								+ " of "
								+ prefs.getString("totalSelectedQs", "0"));

						int remainingQs = Integer.parseInt(prefs.getString(
								"totalSelectedQs", "0"))
								- prefs.getInt("noOfCurrentQ", 0);
						tvRemaining.setText("Remaining: " + remainingQs);
					}
				}
			});
			dialog.show();
			// Runs straight after show(), before the dialog is dismissed, so the selection is
			// already cleared when the next question appears.
			rgChoices.clearCheck();
			break;

		case R.id.btnBack:

			break;

		case R.id.btnNext:
			// Next proceeds only when one of A–D is checked; otherwise the snackbar below asks for
			// a choice and the index does not move.
			if (radioA.isChecked() || radioB.isChecked()
					|| radioC.isChecked() || radioD.isChecked()) {
				// Read before scoring, then incremented and written back together below.
				int noOfCurrentQ = prefs.getInt("noOfCurrentQ", 0);
				int attempted = prefs.getInt("attempted", 0);
				int correctAnswers = prefs.getInt("correctAnswers", 0);

				// The answer is recorded and scored on the question just answered, before the
				// position moves on. The code comes from the radio group listener.
				DATA.selectedQuestons.get(prefs.getInt("noOfCurrentQ", 0)).selectedAnswer = prefs
						.getString("checkedAnswer", "");
				// Stores the chosen code in the database, matched by the question's description
				// text.
				db.updateSelectedQuestions(
						prefs.getString("checkedAnswer", ""),
						DATA.selectedQuestons.get(
								prefs.getInt("noOfCurrentQ", 0)).QuestionDescription);

				// Both sides are string codes, so a correct pick such as "3" equal to Answer "3"
				// adds one to "correctAnswers".
				if (DATA.selectedQuestons
						.get(prefs.getInt("noOfCurrentQ", 0)).Answer
						.equals(prefs.getString("checkedAnswer", ""))) {
					Editor correctEditor = prefs.edit();
					correctEditor.putInt("correctAnswers", ++correctAnswers);
					correctEditor.commit();
				}

				// The new index and attempted count are saved in one commit before the end-of-test
				// check reads the index back.
				Editor editor = prefs.edit();
				editor.putInt("noOfCurrentQ", ++noOfCurrentQ);
				editor.putInt("attempted", ++attempted);
				editor.commit();
				if (prefs.getInt("noOfCurrentQ", 0) == Integer.parseInt(prefs
						.getString("totalSelectedQs", "0"))) {
					Editor finishEditor = prefs.edit();
					finishEditor.putBoolean("testContinue", false);
					finishEditor.commit();
					showInterstialAd();
				} else {
					if (radioA.isSelected()) {
						editor.putString("checkedAnswer", "1");
						editor.commit();
					} else if (radioB.isSelected()) {
						editor.putString("checkedAnswer", "2");
						editor.commit();
					} else if (radioC.isSelected()) {
						editor.putString("checkedAnswer", "3");
						editor.commit();
					} else if (radioD.isSelected()) {
						editor.putString("checkedAnswer", "4");
						editor.commit();
					}
					// Set current question
					tvCurrentQuestion.setText(DATA.selectedQuestons.get(
							prefs.getInt("noOfCurrentQ", 0))
							.QuestionDescription);

					// Set the choices
					radioA.setText(DATA.selectedQuestons.get(
							prefs.getInt("noOfCurrentQ", 0)).ChoiceA);
					radioB.setText(DATA.selectedQuestons.get(
							prefs.getInt("noOfCurrentQ", 0)).ChoiceB);
					radioC.setText(DATA.selectedQuestons.get(
							prefs.getInt("noOfCurrentQ", 0)).ChoiceC);
					radioD.setText(DATA.selectedQuestons.get(
							prefs.getInt("noOfCurrentQ", 0)).ChoiceD);
					radioE.setText(DATA.selectedQuestons.get(
							prefs.getInt("noOfCurrentQ", 0)).ChoiceE);

					// Set total no. of questions in this test
					tvNoOfQuestion.setText("Q "
							+ (prefs.getInt("noOfCurrentQ", 0) + 1) + " of "
							+ prefs.getString("totalSelectedQs", "0"));
					tvAttempted.setText("Attempted: "
							+ prefs.getInt("attempted", 0));

					int remainingQs = Integer.parseInt(prefs.getString(
							"totalSelectedQs", "0"))
							- prefs.getInt("noOfCurrentQ", 0);
					tvRemaining.setText("Remaining: " + remainingQs);
				}
			} else {
				// Held in a field so its own OK listener can dismiss it.
				snackbar = new SnackBar(activity, "Must select a choice.",
						"OK", new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								snackbar.dismiss();

							}
						});
				snackbar.show();
			}
			rgChoices.clearCheck();
			break;
		}
	}

	private void showResultsPage() {
		// Opens the results screen through the OpenActivity helper built in init.
		openActivity.open(ResultsActivity.class, true);
	}

	/**
	 * Loads and shows a StartApp interstitial. The results page opens from adHidden, or from
	 * adNotDisplayed when no ad is shown.
	 */
	private void showInterstialAd() {
		// The activity serves as both the load listener and the display listener. showAd is called
		// right after loadAd, without waiting for onReceiveAd.
		adDisplayListener = this;
		StartAppAd startAppAd = new StartAppAd(this);
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, this);
		startAppAd.showAd(adDisplayListener);
	}

	@Override
	public void adClicked(Ad arg0) {
		// use with Start App
	}

	@Override
	public void adHidden(Ad arg0) {
		// Opens the results once the user closes the ad.
		showResultsPage();
	}

	@Override
	public void adDisplayed(Ad arg0) {
		// use with Start App
	}

	@Override
	public void adNotDisplayed(Ad arg0) {
		// With no ad to show, the results page opens at once.
		showResultsPage();
	}

	/**
	 * Left empty: a failed load is handled through adNotDisplayed, which still opens the results.
	 */
	@Override
	public void onFailedToReceiveAd(Ad arg0) {
		// use with Start App
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		// use with Start App
	}

}
