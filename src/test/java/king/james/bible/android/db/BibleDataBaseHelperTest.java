/*
 * Robolectric tests of installing, upgrading and relocating the database. Robolectric runs the
 * application's onCreate before each test, so the default database file already exists when a test
 * body starts. The helpers open the file directly with SQLite rather than through BibleDataBase,
 * so each check sees what is on disk.
 */
package king.james.bible.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import king.james.bible.android.Constants;
import king.james.bible.android.exeption.CopyDBException;

@RunWith(RobolectricTestRunner.class)
public class BibleDataBaseHelperTest {

    private static final String VERSION = String.valueOf(Constants.DB_VERSION);
    private static final String FIXED_VERSE = "And God said, Let there be light: and there was light.";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final File mDefaultFile = mApp.getDatabasePath("nombres.sqlite");

    /**
     * Opens read-only and returns the first column of the first row as text, closing the database
     * before returning.
     */
    private static String queryString(File file, String sql, String... args) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /**
     * Writes straight to the file, so the next helper call sees state as if an older install had
     * left it.
     */
    private static void exec(File file, String sql, Object... args) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL(sql, args);
        }
    }

    @Test
    public void firstStartInstallsStampedAndPatchedDatabase() {
        assertTrue(mDefaultFile.isFile());
        assertEquals(VERSION, queryString(mDefaultFile, "SELECT version FROM version"));
        // Checks content after install, not only the version stamp: row 3 must hold the fixed
        // verse.
        assertEquals(FIXED_VERSE, queryString(mDefaultFile, "SELECT text FROM text WHERE id = 3"));
    }

    @Test
    public void isNewDataBaseReportsMissingOrOutdatedFile() {
        BibleDataBaseHelper helper = new BibleDataBaseHelper();
        assertFalse(helper.isNewDataBase());

        // Stamping version 9 marks the file as outdated, so the helper must report that a new
        // database is needed.
        exec(mDefaultFile, "UPDATE version SET version = ?", "9");
        assertTrue(helper.isNewDataBase());

        helper.clearDataBase();
        assertFalse(mDefaultFile.exists());
        assertTrue(helper.isNewDataBase());
    }

    @Test
    public void failedCopyThrowsAndStartMovesDatabaseToNewPath() throws Exception {
        // A file standing where the databases folder belongs: the copy cannot be written.
        BibleDataBaseHelper helper = new BibleDataBaseHelper();
        File folder = mDefaultFile.getParentFile();
        helper.clearDataBase();
        // delete only succeeds on an empty folder, so clearDataBase must run first to remove the
        // database file.
        assertTrue(folder.delete() && folder.createNewFile());
        assertThrows(CopyDBException.class, helper::createOrUpdateDataBase);

        // Running onCreate again takes the fallback path: the first copy throws, and setNewPatch
        // moves the database to the files folder.
        mApp.onCreate();
        File newFile = new File(mApp.getFilesDir(), "nombres.sqlite");
        assertEquals(VERSION, queryString(newFile, "SELECT version FROM version"));
        // A fresh helper must find the moved file, so the path choice outlasts the helper
        // instance.
        assertFalse(new BibleDataBaseHelper().isNewDataBase());
        new BibleDataBaseHelper().clearDataBase();
        assertFalse(newFile.exists());
    }

    @Test
    public void upgradeKeepsRecordsAndSpans() throws Exception {
        // Version 9, plus a bookmark, a note, edited text and one span, stand for a reader's data
        // before an upgrade.
        exec(mDefaultFile, "UPDATE version SET version = ?", "9");
        exec(mDefaultFile, "UPDATE text SET bookmark = ?, note = ?, text = ? WHERE id = ?",
                1, "my note", "edited", 3);
        exec(mDefaultFile, "INSERT INTO book_span (text_id, span_start, span_end) VALUES (?, ?, ?)",
                3, 4, 9);

        // The upgrade must restore the verse text but carry the bookmark, note and span over.
        new BibleDataBaseHelper().createOrUpdateDataBase();

        assertEquals(VERSION, queryString(mDefaultFile, "SELECT version FROM version"));
        // Text reverts to the fixed verse while bookmark 1 and the note survive, giving the verse
        // followed by "|1|my note".
        assertEquals(FIXED_VERSE + "|1|my note", queryString(mDefaultFile,
                "SELECT text || '|' || bookmark || '|' || note FROM text WHERE id = ?", "3"));
        // group_concat joins every row, so exactly one span, "3|4|9", must remain: neither lost
        // nor doubled by the upgrade.
        assertEquals("3|4|9", queryString(mDefaultFile,
                "SELECT group_concat(text_id || '|' || span_start || '|' || span_end) FROM book_span"));
    }
}
