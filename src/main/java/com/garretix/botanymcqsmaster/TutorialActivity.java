/*
 * Shows the tutorial as swipeable ViewPager pages built by TutorialAdapter, with a zoom-out
 * transition between pages.
 */
package com.garretix.botanymcqsmaster;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;

import com.garretix.botanymcqsmaster.adapter.TutorialAdapter;
import com.garretix.botanymcqsmaster.util.ZoomOutPageTransformer;

public class TutorialActivity extends ActionBarActivity{
	ViewPager mViewPager;
	TutorialAdapter tutorialAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);
		tutorialAdapter = new TutorialAdapter(this);
		getSupportActionBar()
		.setTitle(
				Html.fromHtml("<font color='#ffffff'>Tutorial </font>"));
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// The true flag tells ViewPager to draw pages from last to first, which this transformer
		// relies on; it is set before the adapter supplies pages.
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		mViewPager.setAdapter(tutorialAdapter);
	}
}
