/*
 * Manages a SQLite question bank that ships in the app's assets. createDatabase copies that file
 * into the app's database directory when it cannot already be opened, and it must run first, since
 * open() alone would create an empty database without these tables. Every other method opens its
 * own handle with open(), runs its statements and closes the handle with close(), all through the
 * shared sqLiteDatabase field. setRandomQuestions copies a random sample of questions into
 * selected_questions with answer_flag "0", updateSelectedQuestions records a flag,
 * getSelectedQuestions reads the sample back and emptyTestQuestions clears it.
 */
package com.garretix.botanymcqsmaster.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garretix.botanymcqsmaster.model.SelectedQuestionsModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Database
{
	Context activity;
	/**
	 * The directory openOrCreateDatabase uses for DB_NAME, so the copy and later opens reach the
	 * same file.
	 */
	final String DB_PATH;
	final String DB_NAME = "botany_mcqs.sqlite";
	SQLiteDatabase sqLiteDatabase;

	public Database(Context activity)
	{
		this.activity = activity;
		DB_PATH = activity.getDatabasePath(DB_NAME).getParent() + "/";
	}

	public void createDatabase()
	{
		boolean dBExist = false;
		try
		{
			dBExist = checkDatabase();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		if (!dBExist)
		{
			try
			{
				// Opening creates the database directory and an empty file, so the
				// FileOutputStream in copyDatabaseTable has a directory to write into; the copy
				// then overwrites the empty file.
				sqLiteDatabase = activity.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
				sqLiteDatabase.close();
				copyDatabaseTable();
			} catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}
	}

	private void copyDatabaseTable() throws IOException
	{
		InputStream myInput = activity.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
		// actually read, so a final partial buffer of, say, 300 bytes is not padded.
		while ((length = myInput.read(buffer)) > 0)
		{
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	private boolean checkDatabase()
	{
		SQLiteDatabase checkDB = null;

		try
		{
			String myPath = DB_PATH + DB_NAME;
			// Any failure to open, such as a missing file, is caught and logged, leaving checkDB
			// null and the result false; read-only mode keeps the check from writing to the file.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
		if (checkDB != null)
		{
			checkDB.close();
		}

		return checkDB != null;
	}
	
	/**
	 * Each call replaces the handle in sqLiteDatabase; close() acts on whatever handle the field
	 * holds at that moment.
	 */
	public void open()
	{
		sqLiteDatabase = activity.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}
	
	public void close()
	{
		sqLiteDatabase.close();
	}
	
	public void insertSelectedQuestions(String QuesDescription,
										String choiceA,
										String choiceB,
										String choiceC,
										String choiceD,
										String choiceE,
										String answer,
										String category,
										String noOfTimes,
										String answerFlag)
	{
		open();
		// Apostrophes become "qot", so "plant's" is stored as "plantqots". noOfTimes is bound
		// unchanged, and every other argument must be non-null or replace throws.
		QuesDescription = QuesDescription.replace("'","qot");
		choiceA = choiceA.replace("'","qot");
		choiceB = choiceB.replace("'","qot");
		choiceC = choiceC.replace("'","qot");
		choiceD = choiceD.replace("'","qot");
		choiceE = choiceE.replace("'","qot");
		answer = answer.replace("'","qot");
		answerFlag = answerFlag.replace("'","qot");
		
		String query =  "insert into selected_questions(Question_Description, " +
						"Choice_A_1, " +
						"Choice_B_2," +
						"Choice_C_3, " +
						"Choice_D_4, " +
						"Choice_E_5, " +
						"Answer, Category, " +
						"NumberOfTimes, " +
						"answer_flag) values(?,?,?,?,?,?,?,?,?,?)";
		
		sqLiteDatabase.execSQL(query, new Object[] {
						QuesDescription,
						choiceA,
						choiceB,
						choiceC,
						choiceD,
						choiceE,
						answer,
						category.replace("'","qot"),
						noOfTimes,
						answerFlag });
		close();
		
	}
	
	public void updateSelectedQuestions(String answerFlag, String questionDescription)
	{
		open();
		// Rows are matched by Question_Description, so questionDescription must carry the stored,
		// "qot"-escaped text. Every row with that text is updated.
		String query = "update selected_questions set answer_flag=? where Question_Description=?";
		sqLiteDatabase.execSQL(query, new Object[] { answerFlag, questionDescription });
		close();
	}
	
	public void emptyTestQuestions()
	{
		open();
		// Only the test sample in selected_questions is removed; the questions table is untouched.
		String query = "delete from selected_questions";
		sqLiteDatabase.execSQL(query);
		close();
	}
	
	public void setRandomQuestions(String limit)
	{
		open();
		// limit is bound as text, so "20" selects up to 20 rows in random order, and fewer rows
		// come back when the table is smaller.
		String query = "select * from questions ORDER BY RANDOM() LIMIT ?";
		Cursor cursor = sqLiteDatabase.rawQuery(query, new String[] { limit });
		// insertSelectedQuestions opens a handle of its own for each row, so the query's handle is
		// kept here and closed with its cursor.
		SQLiteDatabase queryDatabase = sqLiteDatabase;
		if (cursor.moveToFirst())
		{
			do
			{
				// Each row is copied with answer_flag "0", which names none of the choices "1" to
				// "4".
				insertSelectedQuestions(cursor.getString(cursor.getColumnIndex("Question_Description")),
										cursor.getString(cursor.getColumnIndex("Choice_A_1")),
										cursor.getString(cursor.getColumnIndex("Choice_B_2")),
										cursor.getString(cursor.getColumnIndex("Choice_C_3")),
										cursor.getString(cursor.getColumnIndex("Choice_D_4")),
										cursor.getString(cursor.getColumnIndex("Choice_E_5")),
										cursor.getString(cursor.getColumnIndex("Answer")),
										cursor.getString(cursor.getColumnIndex("Category")),
										cursor.getString(cursor.getColumnIndex("NumberOfTimes")),
										"0");
			} while (cursor.moveToNext());
			close();
		}
		cursor.close();
		// Restoring the field makes the next close() release the query's handle rather than the
		// handle of the last insert.
		sqLiteDatabase = queryDatabase;
		close();
	}
	
	/**
	 * Returns null, not an empty list, when selected_questions has no rows, so callers must check
	 * for null; ID and selectedAnswer are never read and stay "".
	 */
	public ArrayList<SelectedQuestionsModel> getSelectedQuestions()
	{
		open();
		ArrayList<SelectedQuestionsModel> arrlstTemp = new ArrayList<SelectedQuestionsModel>();
		String query1 = "select * from selected_questions";
		Cursor cursor = sqLiteDatabase.rawQuery(query1, null);
		if (cursor.moveToFirst())
		{
			do
			{
				SelectedQuestionsModel temp = new SelectedQuestionsModel();
				temp.QuestionDescription = cursor.getString(cursor.getColumnIndex("Question_Description"));
				temp.ChoiceA = cursor.getString(cursor.getColumnIndex("Choice_A_1"));
				temp.ChoiceB = cursor.getString(cursor.getColumnIndex("Choice_B_2"));
				temp.ChoiceC = cursor.getString(cursor.getColumnIndex("Choice_C_3"));
				temp.ChoiceD = cursor.getString(cursor.getColumnIndex("Choice_D_4"));
				temp.ChoiceE = cursor.getString(cursor.getColumnIndex("Choice_E_5"));
				temp.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
				temp.Category = cursor.getString(cursor.getColumnIndex("Category"));
				temp.NoOfTimes = cursor.getString(cursor.getColumnIndex("NumberOfTimes"));
				temp.answerFlag = cursor.getString(cursor.getColumnIndex("answer_flag"));
				arrlstTemp.add(temp);
			} while (cursor.moveToNext());
			close();
		}
		else
		{
			close();
			arrlstTemp = null;
		}
		cursor.close();
		return arrlstTemp;
	}
	
	/**
	 * Uses the same mapping as getSelectedQuestions, but over the questions table and without
	 * answer_flag, so answerFlag stays "". Null again marks an empty table.
	 */
	public ArrayList<SelectedQuestionsModel> getAllQuestions()
	{
		open();
		ArrayList<SelectedQuestionsModel> arrlstTemp = new ArrayList<SelectedQuestionsModel>();
		String query1 = "select * from questions";
		Cursor cursor = sqLiteDatabase.rawQuery(query1, null);
		if (cursor.moveToFirst())
		{
			do
			{
				SelectedQuestionsModel temp = new SelectedQuestionsModel();
				temp.QuestionDescription = cursor.getString(cursor.getColumnIndex("Question_Description"));
				temp.ChoiceA = cursor.getString(cursor.getColumnIndex("Choice_A_1"));
				temp.ChoiceB = cursor.getString(cursor.getColumnIndex("Choice_B_2"));
				temp.ChoiceC = cursor.getString(cursor.getColumnIndex("Choice_C_3"));
				temp.ChoiceD = cursor.getString(cursor.getColumnIndex("Choice_D_4"));
				temp.ChoiceE = cursor.getString(cursor.getColumnIndex("Choice_E_5"));
				temp.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
				temp.Category = cursor.getString(cursor.getColumnIndex("Category"));
				temp.NoOfTimes = cursor.getString(cursor.getColumnIndex("NumberOfTimes"));
				arrlstTemp.add(temp);
			} while (cursor.moveToNext());
			close();
		}
		else
		{
			close();
			arrlstTemp = null;
		}
		cursor.close();
		return arrlstTemp;
	}
	
	public void insertFirstLoginUser(String user_id)
	{
		open();
		String query =  "insert into first_login_check (user_id) values(?)";
		sqLiteDatabase.execSQL(query, new Object[] { user_id });
		close();
	}
	
	/**
	 * Reports whether the questions table yields at least one row under a limit of numOfRows,
	 * which is spliced in as a quoted literal. For example, numOfRows 0 gives "limit '0'", no rows
	 * and false, while 5 on a non-empty table gives true.
	 */
	public boolean alreadyLoggedIn(int numOfRows)
	{
		boolean loggedIn;
		open();
		final String MY_QUERY = "SELECT * FROM questions order by random() limit '" + numOfRows + "'";
		Cursor cur = sqLiteDatabase.rawQuery(MY_QUERY, null);
		if (cur.moveToFirst())
		{
			cur.close();
			close();
			loggedIn = true;
		} 
		else 
		{
			cur.close();
			close();
			loggedIn = false;
		}
		return loggedIn;
	}
}
