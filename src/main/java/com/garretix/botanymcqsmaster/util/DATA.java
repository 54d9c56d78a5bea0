/*
 * Holds app-wide constants and the mutable static state that screens share: selectedQuestons is
 * the question list TestReviewAdapter binds to and rewrites when filtering, and isReviewTest
 * switches that adapter's choice highlighting on.
 */
package com.garretix.botanymcqsmaster.util;

import com.garretix.botanymcqsmaster.model.SelectedQuestionsModel;

import java.util.ArrayList;

public class DATA
{
	public static final String APP_NAME 				= "Botany MCQs Test";
	public static final String START_APP_ID				= "YOUR_START_APP_ID";
	public static final String PREF_NAME 				= "botanyTestPrefs";
	public static final String PLAY_STORE_URL 			= "https://play.google.com/store/apps/details?id=com.garretix.botanymcqsmaster";
	public static final String GARRETIX_GOOGLEPLAY_URL 	= "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
	public static final String SHARE_TEXT 				= "Hey, this is a great app for Botany MCQs preparation. You must have it too.\n\nDownload at: " + PLAY_STORE_URL;
	public static String noOfSelectedQuesions 			= "";
	
	/**
	 * Null until assigned; it must be set before a TestReviewAdapter is built.
	 */
	public static ArrayList<SelectedQuestionsModel> selectedQuestons;
	public static boolean isReviewTest = false;
}
