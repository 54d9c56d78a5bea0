/*
 * Shows the score of a finished test, using values read from the botanyTestPrefs preferences.
 * onCreate calls init first, because init binds the views and loads prefs. It then formats the
 * time taken and a whole-number percentage into the text views. Main Menu and Back both open
 * MainActivity. Review sets DATA.isReviewTest and opens ReviewTestActivity. When the activity is
 * finishing, onStop zeroes correctAnswers and timePassed.
 */
package com.garretix.botanymcqsmaster;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garretix.botanymcqsmaster.util.AdsIntegration;
import com.garretix.botanymcqsmaster.util.DATA;
import com.garretix.botanymcqsmaster.util.OpenActivity;
import com.gc.materialdesign.views.ButtonRectangle;

import java.util.concurrent.TimeUnit;

public class ResultsActivity extends ActionBarActivity implements View.OnClickListener {

    TextView tvTotalQs, tvTotalTime, tvAttemptedQs, tvSkippedQs, tvCorrectAnsrs, tvTimeTaken, tvAverage,
            tvEfficiency;
    ButtonRectangle btnReview, btnMainMenu;
    ActionBarActivity activity;
    ActionBar ab;
    SharedPreferences prefs;

    OpenActivity openActivity;

    /**
     * prefs must already be loaded by init, which onCreate runs before this can be called.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Cleared only when the screen is left, so a rotated screen still shows them.
        if (isFinishing()) {
            SharedPreferences.Editor ed1 = prefs.edit();
            ed1.putInt("correctAnswers", 0);
            ed1.putLong("timePassed", 0);
            ed1.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.results);
        init();
        AdsIntegration.loadAdMob(this);

        // timePassed in milliseconds is split into whole minutes and leftover seconds. For
        // example, 125000 ms gives 2 min and 125 - 120 = 5 sec.
        String timeTaken = String
                .format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(prefs.getLong(
                                "timePassed", 0)),
                        TimeUnit.MILLISECONDS.toSeconds(prefs.getLong(
                                "timePassed", 0))
                                - TimeUnit.MINUTES
                                .toSeconds(TimeUnit.MILLISECONDS
                                        .toMinutes(prefs.getLong(
                                                "timePassed", 0))));

        // Gives the percentage of correct answers as an integer, truncated: 7 correct of 15 gives
        // 700 / 15 = 46. MainActivity stores totalSelectedQs as a string, so it is parsed here.
        int avg = ((prefs.getInt("correctAnswers", 0) * 100) / Integer
                .parseInt(prefs.getString("totalSelectedQs", "0")));

        tvTotalQs.setText("Total Questions: "
                + prefs.getString("totalSelectedQs", "0"));
        tvTotalTime.setText("Total Time: "
                + prefs.getString("totalTimeStr", "0"));
        tvAttemptedQs.setText("Attempted: " + prefs.getInt("attempted", 0));
        tvSkippedQs.setText("Skipped: " + prefs.getInt("skipped", 0));
        tvTimeTaken.setText("Time Taken: " + timeTaken);
        tvCorrectAnsrs.setText("Correct Answers: "
                + prefs.getInt("correctAnswers", 0));
        // The same percentage fills both the Average and the Efficiency lines.
        tvAverage.setText("Average: " + avg + " out of 100");
        tvEfficiency.setText("Efficiency: " + avg + "%");
    }

    private void init() {

        activity = this;
        openActivity = new OpenActivity(activity);

        // Custom Action Bar
        getSupportActionBar().setTitle(
                Html.fromHtml("<font color='#ffffff'>Results </font>"));

        tvTotalQs = (TextView) findViewById(R.id.tvTotalQs);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
        tvAttemptedQs = (TextView) findViewById(R.id.tvAttemptedQs);
        tvTimeTaken = (TextView) findViewById(R.id.tvTimeTaken);
        tvCorrectAnsrs = (TextView) findViewById(R.id.tvCorrectAnsrs);
        tvSkippedQs = (TextView) findViewById(R.id.tvSkippedQs);
        tvAverage = (TextView) findViewById(R.id.tvAverage);
        tvEfficiency = (TextView) findViewById(R.id.tvEfficiency);

        btnMainMenu = (ButtonRectangle) findViewById(R.id.btnMainMenu);
        btnReview = (ButtonRectangle) findViewById(R.id.btnReview);

        btnMainMenu.setOnClickListener(this);
        btnReview.setOnClickListener(this);

        // Loaded here because onCreate reads values only after init returns.
        prefs = getSharedPreferences(
                "botanyTestPrefs", Context.MODE_PRIVATE);

    }

    @Override
    public void onBackPressed() {
        // Back opens the main menu through OpenActivity instead of taking the default back
        // navigation.
        openActivity.open(MainActivity.class, true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnMainMenu:

                openActivity.open(MainActivity.class, true);

                break;

            case R.id.btnReview:

                // Set true before the review screen opens. The question guide sets the same flag
                // false.
                DATA.isReviewTest = true;
                openActivity.open(ReviewTestActivity.class, true);

                break;

            default:
                break;
        }

    }
}
