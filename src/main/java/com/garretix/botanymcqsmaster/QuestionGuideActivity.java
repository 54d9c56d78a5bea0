/*
 * Question guide screen that lists every question in the database and filters the list by a search
 * box. init loads all questions into the shared DATA.selectedQuestons list, then attaches a
 * TestReviewAdapter to the list view. Each text change in the search box is passed to the
 * adapter's filter. The screen shares the test_review layout with the review screen, so it makes
 * the search box visible itself.
 */
package com.garretix.botanymcqsmaster;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.garretix.botanymcqsmaster.adapter.TestReviewAdapter;
import com.garretix.botanymcqsmaster.util.AdsIntegration;
import com.garretix.botanymcqsmaster.util.DATA;
import com.garretix.botanymcqsmaster.util.Database;
import com.garretix.botanymcqsmaster.util.OpenActivity;

public class QuestionGuideActivity extends ActionBarActivity {

    ActionBarActivity activity;
    ListView lvQuestions;

    TestReviewAdapter testReviewAdapter;
    EditText etSearchQuestions;

    OpenActivity openActivity;
    Database db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_review);
        init();
        AdsIntegration.loadAdMob(this);
    }

    private void init() {

        activity = this;

        openActivity = new OpenActivity(activity);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Questions Guide </font>"));

        lvQuestions = (ListView) findViewById(R.id.lvQuestions);
        etSearchQuestions = (EditText) findViewById(R.id.etSearchQuestions);

        etSearchQuestions.setVisibility(EditText.VISIBLE);

        db = new Database(activity);

        // The list is filled before the adapter is built. The review screen fills the same field
        // with db.getSelectedQuestions instead.
        DATA.selectedQuestons = db.getAllQuestions();

        testReviewAdapter = new TestReviewAdapter(activity);
        lvQuestions.setAdapter(testReviewAdapter);

        etSearchQuestions.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Runs on every change with the full current text, not only the characters just
                // typed.
                testReviewAdapter.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void hide_keyboard(View v) {
        // Hide the soft keyboard attached to the given view's window
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Needs a view attached to a window, since its window token identifies which input to
        // close.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
