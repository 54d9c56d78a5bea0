/*
 * Holds one question with its choices, answer, category and answer state; every field starts as an
 * empty string, so unassigned fields read as "" rather than null.
 */
package com.garretix.botanymcqsmaster.model;

public class SelectedQuestionsModel
{
	public String ID, QuestionDescription, ChoiceA, ChoiceB, ChoiceC, ChoiceD, ChoiceE, Answer;
	public String Category, NoOfTimes;
	public String answerFlag, selectedAnswer;
	
	public SelectedQuestionsModel()
	{
		ID = "";
		QuestionDescription = "";
		ChoiceA = "";
		ChoiceB = "";
		ChoiceC = "";
		ChoiceD = "";
		ChoiceE = "";
		Answer = "";
		Category = "";
		NoOfTimes = "";
		answerFlag = "";
		selectedAnswer = "";
	}
}
