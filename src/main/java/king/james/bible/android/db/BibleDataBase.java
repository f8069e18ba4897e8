/*
 * Gives one shared handle on the writable SQLite database from BibleDataBaseHelper, with reads and
 * writes for the stored version, the reader's bookmarks and notes in table text, and the rows of
 * table book_span. open must come before any query method, because each uses mDataBase, which is
 * null until then and again after close. Records and spans come back as plain lists that
 * updateRecords and createBookSpan accept unchanged, so user data can be read out and later
 * written back.
 */
package king.james.bible.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.UpdateRecord;

public class BibleDataBase {

    private static BibleDataBase INSTANCE;

    private BibleDataBaseHelper mHelper;
    private SQLiteDatabase mDataBase;

    private BibleDataBase() {
        mHelper = new BibleDataBaseHelper();
    }

    public static synchronized BibleDataBase getInstance() {
        if (INSTANCE == null)
            INSTANCE = new BibleDataBase();
        return INSTANCE;
    }

    public void open() {
        mDataBase = mHelper.getWritableDatabase();
    }

    public void close() {
        if (mDataBase != null)
            mDataBase.close();
        mDataBase = null;
    }

    /**
     * Reads the first row of table version; the value is stored as text and parsed, so a
     * non-numeric value throws NumberFormatException, and an empty table throws on the cursor.
     */
    public int getDbVersion() {
        try (Cursor cursor = mDataBase.query("version", new String[]{"version"},
                null, null, null, null, null)) {
            cursor.moveToFirst();
            return Integer.parseInt(cursor.getString(0));
        }
    }

    public void updateDbVersion(String version) {
        ContentValues values = new ContentValues();
        values.put("version", version);
        // No where clause: every row of table version gets the new value.
        mDataBase.update("version", values, null, null);
    }

    public void execSQL(String sql) {
        mDataBase.execSQL(sql);
    }

    public List<UpdateRecord> getUpdateRecords() {
        List<UpdateRecord> records = new ArrayList<>();
        try (Cursor cursor = mDataBase.query("text", new String[]{"id", "bookmark", "note"},
                "bookmark != 0 OR note IS NOT NULL", null, null, null, null)) {
            while (cursor.moveToNext())
                records.add(new UpdateRecord(cursor.getLong(0), cursor.getInt(1), cursor.getString(2)));
        }
        return records;
    }

    public void updateRecords(List<UpdateRecord> records) {
        for (UpdateRecord record : records) {
            ContentValues values = new ContentValues();
            values.put("bookmark", record.getBookmark());
            values.put("note", record.getNote());
            // Rows are matched by id, so an id no longer present changes nothing; a null note is
            // written as NULL.
            mDataBase.update("text", values, "id = ?", new String[]{String.valueOf(record.getId())});
        }
    }

    /**
     * Reads every row of book_span, in cursor order.
     */
    public List<BookSpan> getAllSpan() {
        List<BookSpan> spans = new ArrayList<>();
        try (Cursor cursor = mDataBase.query("book_span", new String[]{"text_id", "span_start", "span_end"},
                null, null, null, null, null)) {
            while (cursor.moveToNext())
                spans.add(new BookSpan(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2)));
        }
        return spans;
    }

    public void createBookSpan(List<BookSpan> spans) {
        // Nothing here checks for duplicates: passing the same list twice inserts each span twice.
        for (BookSpan span : spans) {
            ContentValues values = new ContentValues();
            values.put("text_id", span.getTextId());
            values.put("span_start", span.getStart());
            values.put("span_end", span.getEnd());
            mDataBase.insert("book_span", null, values);
        }
    }
}
