/*
 * Builds the tutorial's pages from the string array tutorialArray, read once when the adapter is
 * made. The pager asks getCount for the total, gets each page from instantiateItem and removes it
 * in destroyItem. The page view itself serves as the page's key, so isViewFromObject only needs to
 * compare identity.
 */
package com.garretix.botanymcqsmaster.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretix.botanymcqsmaster.R;

/**
 * One tutorial page for each text of R.array.tutorialArray.
 */
public class TutorialAdapter extends PagerAdapter
{
	Context context;
	String[] pages;

	public TutorialAdapter(Context context)
	{
		this.context = context;
		pages = context.getResources().getStringArray(R.array.tutorialArray);
	}

	@Override
	public int getCount()
	{
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// attachToRoot is false, so inflate returns the layout's root TextView, which the cast
		// needs; the page is then added to the container by hand.
		TextView page = (TextView) LayoutInflater.from(context).inflate(R.layout.tutorial_page, container, false);
		page.setText(pages[position]);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
