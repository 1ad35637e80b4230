/*
 * Checks PortalSession's url_data table under Robolectric. The first test saves two portals of
 * different types, looks one up by name, updates one by id, and reads the rows back in id order.
 * The second test drops the table first and expects the failed insert to come back as false rather
 * than throw.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PortalSessionTest {

    @Test
    public void savesTwoPortalsAndReadsThemBack() {
        PortalSession session = new PortalSession(RuntimeEnvironment.getApplication());
        assertTrue(session.insertPortal("00:1A:79:00:00:01", "", "", "http://127.0.0.1:8080/c/", "2027-01-01", "stalker", "Home", "", "1"));
        assertTrue(session.insertPortal("", "user", "pass", "http://127.0.0.1:8080", "2027-02-01", "xtream", "Office", "12345", "2"));
        assertTrue(session.hasPortal("Home"));
        assertFalse(session.hasPortal("Nowhere"));

        // Updating id 2 changes only the second saved row, so the count is 1. The read-back below
        // shows its type is still xtream, since this call takes no type.
        assertEquals(1, session.updatePortalDetails("Office2", 2, "user2", "pass2", "http://127.0.0.1:9090", "3", "2028-01-01"));
        // No row has id 99, so the count is 0 and neither row changes.
        assertEquals(0, session.updatePortalDetails("Ghost", 99, "u", "p", "http://x", "1", "d"));

        // Ordering by id puts the first insert first, which the moveToFirst and moveToNext checks
        // rely on.
        try (Cursor cursor = session.getReadableDatabase().query("url_data", session.columns, null, null, null, null, "id")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("00:1A:79:00:00:01", cursor.getString(cursor.getColumnIndexOrThrow("mac")));
            assertEquals("stalker", cursor.getString(cursor.getColumnIndexOrThrow("type")));
            cursor.moveToNext();
            assertEquals("Office2", cursor.getString(cursor.getColumnIndexOrThrow("PortalName")));
            assertEquals("user2", cursor.getString(cursor.getColumnIndexOrThrow("Username")));
            assertEquals("2028-01-01", cursor.getString(cursor.getColumnIndexOrThrow("date")));
            assertEquals("xtream", cursor.getString(cursor.getColumnIndexOrThrow("type")));
        }
    }

    @Test
    public void insertReportsFailureWhenTheTableIsGone() {
        PortalSession session = new PortalSession(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = session.getWritableDatabase();
        db.execSQL("DROP TABLE url_data");
        assertFalse(session.insertPortal("", "u", "p", "http://127.0.0.1", "d", "xtream", "P", "", "1"));
    }
}
