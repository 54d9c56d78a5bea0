/*
 * Shows each question of DATA.selectedQuestons as a row with its four choices and, in review mode,
 * marks choices by colour. The adapter is built on that same list, so its clear() and add() calls
 * rewrite the shared list that getView reads by position. A snapshot taken at construction,
 * originalItems, feeds a case-insensitive search on question text. Filter builds the matching list
 * on a worker thread, and publishResults writes it back on the UI thread.
 */
package com.garretix.botanymcqsmaster.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.garretix.botanymcqsmaster.R;
import com.garretix.botanymcqsmaster.model.SelectedQuestionsModel;
import com.garretix.botanymcqsmaster.util.DATA;

import java.util.ArrayList;
import java.util.List;

public class TestReviewAdapter extends ArrayAdapter<SelectedQuestionsModel>
{
	/**
	 * Guards reads of originalItems in performFiltering, which runs off the UI thread.
	 */
	private final Object mLock = new Object();

	ActionBarActivity activity;
	ArrayList<SelectedQuestionsModel> alSelectedQuestionsModels;
	/**
	 * Reassigned on each getView call, so between calls they hold the views of the row built last.
	 */
	TextView tvQs, tvChA, tvChB, tvChC, tvChD;
	QuestionsRowFilter filter;
	/**
	 * Keeps the full question set after a filter has shrunk the shared list.
	 */
	private ArrayList<SelectedQuestionsModel> originalItems = new ArrayList<SelectedQuestionsModel>();
	String hexColorRed = "#FF3232";
	String hexColorGreen = "#04B404";

	public TestReviewAdapter(ActionBarActivity activity)
	{
		// DATA.selectedQuestons must be non-null here: it becomes the backing list, and cloneItems
		// iterates it.
		super(activity, R.layout.test_review_list_row, DATA.selectedQuestons);
		this.activity = activity;
		alSelectedQuestionsModels = DATA.selectedQuestons;
		cloneItems(alSelectedQuestionsModels);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		LayoutInflater inflater = (LayoutInflater) activity
		        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.test_review_list_row, null);
		tvQs = (TextView) v.findViewById(R.id.tvQs);
		tvChA = (TextView) v.findViewById(R.id.tvChA);
		tvChB = (TextView) v.findViewById(R.id.tvChB);
		tvChC = (TextView) v.findViewById(R.id.tvChC);
		tvChD = (TextView) v.findViewById(R.id.tvChD);

		// In review mode the choice numbered by Answer is drawn bold, 18sp and red, then the
		// choice numbered by answerFlag is drawn bold, 18sp and green, with "1" to "4" meaning A
		// to D. The green pass runs second, so Answer "2" with answerFlag "2" leaves B green.
		// Other values, such as "0", style nothing.
		if (DATA.isReviewTest)
		{
			// Viewing previous result
			if (DATA.selectedQuestons.get(position).Answer.equals("1"))
			{
				tvChA.setTypeface(Typeface.DEFAULT_BOLD);
				tvChA.setTextSize(18);
				tvChA.setTextColor(Color.parseColor(hexColorRed));
			}
			else if (DATA.selectedQuestons.get(position).Answer.equals("2"))
			{
				tvChB.setTypeface(Typeface.DEFAULT_BOLD);
				tvChB.setTextSize(18);
				tvChB.setTextColor(Color.parseColor(hexColorRed));
			}
			else if (DATA.selectedQuestons.get(position).Answer.equals("3"))
			{
				tvChC.setTypeface(Typeface.DEFAULT_BOLD);
				tvChC.setTextSize(18);
				tvChC.setTextColor(Color.parseColor(hexColorRed));
			}
			else if (DATA.selectedQuestons.get(position).Answer.equals("4"))
			{
				tvChD.setTypeface(Typeface.DEFAULT_BOLD);
				tvChD.setTextSize(18);
				tvChD.setTextColor(Color.parseColor(hexColorRed));
			}
			
			if (DATA.selectedQuestons.get(position).answerFlag.equals("1"))
			{
				tvChA.setTypeface(Typeface.DEFAULT_BOLD);
				tvChA.setTextSize(18);
				tvChA.setTextColor(Color.parseColor(hexColorGreen));
			}
			else if (DATA.selectedQuestons.get(position).answerFlag.equals("2"))
			{
				tvChB.setTypeface(Typeface.DEFAULT_BOLD);
				tvChB.setTextSize(18);
				tvChB.setTextColor(Color.parseColor(hexColorGreen));
			}
			else if (DATA.selectedQuestons.get(position).answerFlag.equals("3"))
			{
				tvChC.setTypeface(Typeface.DEFAULT_BOLD);
				tvChC.setTextSize(18);
				tvChC.setTextColor(Color.parseColor(hexColorGreen));
			}
			else if (DATA.selectedQuestons.get(position).answerFlag.equals("4"))
			{
				tvChD.setTypeface(Typeface.DEFAULT_BOLD);
				tvChD.setTextSize(18);
				tvChD.setTextColor(Color.parseColor(hexColorGreen));
			}			
		}

		tvQs.setText("Q: " + DATA.selectedQuestons.get(position).QuestionDescription);
		tvChA.setText("(A) " + DATA.selectedQuestons.get(position).ChoiceA);
		tvChB.setText("(B) " + DATA.selectedQuestons.get(position).ChoiceB);
		tvChC.setText("(C) " + DATA.selectedQuestons.get(position).ChoiceC);
		tvChD.setText("(D) " + DATA.selectedQuestons.get(position).ChoiceD);

		return v;
	}

	/**
	 * Copies references only: the model objects are shared but the list is separate, so clearing
	 * the adapter does not empty it.
	 */
	protected void cloneItems(List<SelectedQuestionsModel> alSelectedQuestionsModel)
	{

		for (SelectedQuestionsModel selectedQuestion : alSelectedQuestionsModel)
		{
			originalItems.add(selectedQuestion);
		}

	}

	@Override
	public Filter getFilter()
	{
		if (filter == null)
		{
			filter = new TestReviewAdapter.QuestionsRowFilter();
		}
		return filter;
	}

	private class QuestionsRowFilter extends Filter
	{

		@Override
		protected FilterResults performFiltering(CharSequence prefix)
		{
			FilterResults results = new FilterResults();

			// A null or empty prefix restores the full snapshot. Otherwise "CELL" becomes "cell"
			// and matches any question containing it, such as "Plant cell wall".
			if (prefix != null && prefix.length() != 0)
			{
				synchronized (mLock)
				{
					String prefixString = prefix.toString().toLowerCase();
					ArrayList<SelectedQuestionsModel> filteredItems = new ArrayList<SelectedQuestionsModel>();
					ArrayList<SelectedQuestionsModel> localItems = new ArrayList<SelectedQuestionsModel>();

					localItems.addAll(originalItems);

					final int count = localItems.size();
					for (int i = 0; i < count; i++)
					{
						final SelectedQuestionsModel item = localItems.get(i);
						String question = "";
						try
						{
							// A null description throws here and leaves question empty, which
							// contains no non-empty prefix, so that item is dropped.
							question = item.QuestionDescription.toLowerCase();

						} catch (Exception e)
						{
						}

						if (question.contains(prefixString))
						{
							filteredItems.add(item);
						}
					}

					results.values = filteredItems;
					results.count = filteredItems.size();
				}
			}
			else
			{
				synchronized (mLock)
				{
					results.values = originalItems;
					results.count = originalItems.size();
				}
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence prefix, FilterResults results)
		{

			ArrayList<SelectedQuestionsModel> localItems = (ArrayList<SelectedQuestionsModel>) results.values;
			notifyDataSetChanged();
			// This empties DATA.selectedQuestons itself before the matching items are added back,
			// one add() per item.
			clear();
			for (SelectedQuestionsModel selectedQuestion : localItems)
			{
				add(selectedQuestion);
			}

		}
	}
}
