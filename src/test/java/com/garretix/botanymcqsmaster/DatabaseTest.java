/*
 * Checks the Database helper against the SQLite file it writes. After createDatabase and
 * insertFirstLoginUser, the test opens botany_mcqs.sqlite by name and counts the rows for the
 * user. It then checks what alreadyLoggedIn answers.
 */
package com.garretix.botanymcqsmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.garretix.botanymcqsmaster.util.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void firstLoginIsStoredAndAlreadyLoggedInAnswersFromTheQuestions() {
        Context context = RuntimeEnvironment.getApplication();
        Database db = new Database(context);
        db.createDatabase();
        db.insertFirstLoginUser("user-1");

        SQLiteDatabase sqlite = context.openOrCreateDatabase("botany_mcqs.sqlite", Context.MODE_PRIVATE, null);
        // queryNumEntries counts rows matching user_id=? with the id bound as an argument, so
        // exactly one row must exist for "user-1".
        assertEquals(1, DatabaseUtils.queryNumEntries(sqlite, "first_login_check", "user_id=?",
                new String[] {"user-1"}));
        sqlite.close();
        // alreadyLoggedIn takes an int rather than the stored user id, and the assertions pin 1 to
        // true and 0 to false.
        assertTrue(db.alreadyLoggedIn(1));
        assertFalse(db.alreadyLoggedIn(0));
    }
}
