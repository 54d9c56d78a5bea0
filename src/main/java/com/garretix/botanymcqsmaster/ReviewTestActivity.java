/*
 * Lists the questions of the last test for review. init first fetches the selected questions from
 * Database into the shared DATA.selectedQuestons list, then builds the TestReviewAdapter for the
 * list view. It then shows a SnackBar explaining the answer colours, which its OK button
 * dismisses. The screen uses the same test_review layout as the question guide but leaves the
 * search box as the layout sets it.
 */
package com.garretix.botanymcqsmaster;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import com.garretix.botanymcqsmaster.adapter.TestReviewAdapter;
import com.garretix.botanymcqsmaster.util.AdsIntegration;
import com.garretix.botanymcqsmaster.util.DATA;
import com.garretix.botanymcqsmaster.util.Database;
import com.garretix.botanymcqsmaster.util.OpenActivity;
import com.gc.materialdesign.widgets.SnackBar;

public class ReviewTestActivity extends ActionBarActivity {

	ActionBarActivity activity;
	ListView lvQuestions;
	TestReviewAdapter testReviewAdapter;

	SnackBar snackBar;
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

		getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Review Test </font>"));

		lvQuestions = (ListView) findViewById(R.id.lvQuestions);

		db = new Database(activity);

		// The list is filled before the adapter is created. The guide screen fills the same field
		// with every question instead.
		DATA.selectedQuestons = db.getSelectedQuestions();

		testReviewAdapter = new TestReviewAdapter(activity);
		lvQuestions.setAdapter(testReviewAdapter);

		// The field is assigned before show, so the OK handler dismisses this same SnackBar.
		snackBar = new SnackBar(activity,
				"Green text shows answers selected by you, Red text shows the correct answer", "OK",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						snackBar.dismiss();

					}
				});

		snackBar.show();

	}

}
