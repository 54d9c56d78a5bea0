/*
 * Home screen where the user picks a question count and a test length from two spinners, then
 * starts a new test, resumes an unfinished one, or opens the question guide or tutorial. The
 * spinner listeners record the choices: the question item text goes into DATA.noOfSelectedQuesions
 * and the duration into the botanyTestPrefs preferences. Start Test needs both choices and first
 * loads and shows a StartApp ad. The adHidden and adNotDisplayed callbacks then call
 * startNewTestSession, which resets the progress counters, marks a test as running, refills the
 * test questions in the database and opens the test screen. The options menu opens store pages or
 * a share chooser.
 */
package com.garretix.botanymcqsmaster;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.garretix.botanymcqsmaster.util.AdsIntegration;
import com.garretix.botanymcqsmaster.util.DATA;
import com.garretix.botanymcqsmaster.util.Database;
import com.garretix.botanymcqsmaster.util.OpenActivity;
import com.gc.materialdesign.views.ButtonRectangle;
import com.gc.materialdesign.widgets.SnackBar;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.concurrent.TimeUnit;

public class MainActivity extends ActionBarActivity implements
        View.OnClickListener, AdEventListener, AdDisplayListener {

    /**
     * Self reference set in init and used as the Context for the adapters, Database and
     * OpenActivity.
     */
    MainActivity activity;
    Spinner spNoOfQuestions, spSelectTime;
    ArrayAdapter<String> spQuestionsAdapter, spSelectTimeAdapter;
    ButtonRectangle btnTutorial, btnStartTest, btnResumeTest, btnFeedback, btnQuestinGuide;

    SharedPreferences prefs;

    /**
     * Start Test goes ahead only when both flags are true. Each flag is set false when its spinner
     * is back at position 0 or has nothing selected.
     */
    private boolean isNoOfQsSelected = false;
    private boolean isTimeSelected = false;

    OpenActivity openActivity;

    Database db;

    private StartAppAd startAppAd;

    AdDisplayListener adDisplayListener;

    SnackBar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsIntegration.showSplashAd(this, savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Botany MCQs Test</font>"));

        // The SDK is initialised before the StartAppAd is built, and Start Test uses that ad
        // later.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        startAppAd = new StartAppAd(this);
        
        init();
        AdsIntegration.loadAdMob(this);
    }

    private void init() {
        activity = this;

        // The same preference file is read by ResultsActivity, so the keys written here and in
        // startNewTestSession must keep their names.
        prefs = getSharedPreferences("botanyTestPrefs"
                , Context.MODE_PRIVATE);

        db = new Database(activity);
        // initDB replaces the Database from the line above with a new one and calls createDatabase
        // on it.
        initDB();

        spNoOfQuestions = (Spinner) findViewById(R.id.spNoOfQuestions);
        spSelectTime = (Spinner) findViewById(R.id.spSelectTime);

        spQuestionsAdapter = new ArrayAdapter<String>(activity,
                R.layout.simple_spinner_item, getResources().getStringArray(R.array.noOfQuestinsArray));

        spSelectTimeAdapter = new ArrayAdapter<String>(activity,
                R.layout.simple_spinner_item, getResources().getStringArray(R.array.selectTimeArray));

        spNoOfQuestions.setAdapter(spQuestionsAdapter);
        spSelectTime.setAdapter(spSelectTimeAdapter);

        btnStartTest = (ButtonRectangle) findViewById(R.id.btnStartTest);
        btnResumeTest = (ButtonRectangle) findViewById(R.id.btnResumeTest);
        btnQuestinGuide = (ButtonRectangle) findViewById(R.id.btnQuestinGuide);
        btnTutorial = (ButtonRectangle) findViewById(R.id.btnTutorial);

        btnStartTest.setOnClickListener(this);
        btnResumeTest.setOnClickListener(this);
        btnQuestinGuide.setOnClickListener(this);
        btnTutorial.setOnClickListener(this);

        openActivity = new OpenActivity(activity);

        spNoOfQuestions
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long arg3) {
                        // Position 0 counts as no choice. Any other item's full text, such as "20
                        // Questions", is kept in DATA and split later by startNewTestSession.
                        if (position == 0) {
                            isNoOfQsSelected = false;
                        } else {
                            isNoOfQsSelected = true;
                            DATA.noOfSelectedQuesions = spNoOfQuestions
                                    .getItemAtPosition(position).toString();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        isNoOfQsSelected = false;
                    }
                });


        // Select Time item selected listener: stores the chosen test duration

        spSelectTime
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long arg3) {
                        if (position == 0) {
                            isTimeSelected = false;
                        } else {
                            isTimeSelected = true;

                            // The first space-separated word of the item must be a whole number,
                            // or parseInt throws. An item such as "15 min" gives 15.
                            long min = Integer.parseInt(spSelectTime
                                    .getItemAtPosition(position).toString()
                                    .split(" ")[0]);

                            // Minutes become seconds, then milliseconds: 15 gives 900 s and then
                            // 900000 ms.
                            long t = 60 * min;

                            long timiInMillis = TimeUnit.SECONDS.toMillis(t);

                            // The total and the timeElapsed key both start at the full duration,
                            // and totalTimeStr keeps the item text for the results screen. commit
                            // writes synchronously, so the values are stored before a later screen
                            // reads them.
                            SharedPreferences.Editor ed = prefs.edit();
                            ed.putLong("timiInMillis", timiInMillis);
                            ed.putLong("timeElapsed", timiInMillis);
                            ed.putString("totalTimeStr",
                                    spSelectTime.getItemAtPosition(position)
                                            .toString());
                            ed.commit();

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        isTimeSelected = false;
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartTest:

                // Only the ad is loaded and shown here; the session itself is started from
                // adHidden, or from adNotDisplayed when no ad is shown.
                if (isNoOfQsSelected && isTimeSelected) {

                    // This activity is its own display listener, so the session is started from
                    // adHidden or adNotDisplayed rather than here.
                    adDisplayListener = this;
                    startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, activity);

                    startAppAd.showAd(adDisplayListener);

                } else {
                    // The field is assigned before show, so the OK handler dismisses this same
                    // SnackBar.
                    snackbar = new SnackBar(this,
                            "Please select number of questions and time for the test.", "OK",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    snackbar.dismiss();
                                }
                            });

                    snackbar.show();
                }

                break;

            case R.id.btnResumeTest:

                // testContinue is set true by startNewTestSession. Without it there is no test to
                // reopen.
                boolean isTestResumed = prefs.getBoolean("testContinue", false);
                if (isTestResumed) {
                    openActivity.open(TestScreenActivity.class, false);
                } else {

                    snackbar = new SnackBar(this, "No test to be resumed, please start new test.",
                            "OK", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });

                    snackbar.show();
                }

                break;

            case R.id.btnQuestinGuide:

                // The guide sets this flag false, and ResultsActivity sets the same flag true
                // before opening the review screen.
                DATA.isReviewTest = false;
                openActivity.open(QuestionGuideActivity.class, false);

                break;

            case R.id.btnTutorial:

                openActivity.open(TutorialActivity.class, false);

                break;

            default:
                break;
        }

    }

    private void startNewTestSession() {
        // Only the first word of the chosen item is used as the count, such as "20" from "20
        // Questions". It is stored as a string and passed to setRandomQuestions.
        String[] sp = DATA.noOfSelectedQuesions.split(" ");
        SharedPreferences.Editor ed = prefs.edit();
        // Per-test counters go back to zero, and testContinue marks a running test so Resume Test
        // can reopen it.
        ed.putInt("noOfCurrentQ", 0);
        ed.putInt("skipped", 0);
        ed.putInt("attempted", 0);
        ed.putInt("correctAnswers", 0);
        ed.putLong("timePassed", 0);
        ed.putBoolean("testContinue", true);
        ed.putString("totalSelectedQs", sp[0]);
        ed.commit();

        // A fresh Database is created and prepared, then the old test questions are cleared and a
        // new random set of the chosen size is stored, all before the test screen opens.
        db = new Database(activity);
        db.createDatabase();

        db.emptyTestQuestions();

        db.setRandomQuestions(sp[0]);

        openActivity.open(TestScreenActivity.class, false);

        // Finishing removes this screen once the test screen has been opened.
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.moreApps:

                // If no app can handle the developer page link, the catch opens a general store
                // web address instead.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/")));
                }

                break;
            case R.id.share:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey, this is a great app for Botany MCQs preparation. You must have it too.\n\nDownload at: https://play.google.com/store/apps/details?id=com.garretix.botanymcqsmaster");
                startActivity(Intent.createChooser(shareIntent, "Share with"));

                break;

            case R.id.feedback:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=com.garretix.botanymcqsmaster")));
                break;

        }

        // Every branch still reaches the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Ad load results are not acted on; the session starts only from the display callbacks.
     */
    @Override
    public void onReceiveAd(Ad ad) {
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad arg0) {
        // With no ad to show, the new test starts at once
        startNewTestSession();
    }

    @Override
    public void adDisplayed(Ad arg0) {
    }

    @Override
    public void adClicked(Ad arg0) {
    }

    @Override
    public void adHidden(Ad arg0) {
        // The new test starts once the interstitial ad is closed
        startNewTestSession();
    }

    /**
     * Replaces db with a new Database and calls createDatabase on it. startNewTestSession repeats
     * the same two steps.
     */
    public void initDB() {
        db = new Database(activity);
        db.createDatabase();
    }
}
