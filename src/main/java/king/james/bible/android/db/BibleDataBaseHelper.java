/*
 * Keeps the bundled Bible database file on the device current and opens it by absolute path.
 * createOrUpdateDataBase copies the bundled file through CopyDataBaseUtil when none exists. When
 * Constants.DB_VERSION is above the version stored in the existing file, it saves the update
 * records and book spans, recopies the file, and writes them back before stamping the new version
 * and running BibleDataBaseUpdater. The static init must run before the constructor, because the
 * constructor hands the stored context to SQLiteOpenHelper. The schema callbacks are empty, and
 * the database getters open the copied file directly.
 */
package king.james.bible.android.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import king.james.bible.android.Constants;
import king.james.bible.android.exeption.CopyDBException;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.UpdateRecord;
import king.james.bible.android.service.CrashlyticsLogService;

public class BibleDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Version given to SQLiteOpenHelper only; content upgrades are decided by
     * Constants.DB_VERSION, and onUpgrade does nothing.
     */
    public static final int DB_VERSION = 1;

    private static final String DB_NAME = getNameDB();
    /**
     * Static, set by init; the constructor and the updater both read it, so it is null until init
     * runs.
     */
    private static Context mContext;
    /**
     * Opened lazily by openDataBase and released in close.
     */
    private SQLiteDatabase mDataBase;
    // Helps to create copies of database
    private CopyDataBaseUtil copyDBUtil;

    /**
     * Calls initPath(false) on the shared CopyDataBaseUtil before any method reads
     * getDBAbsolutePath.
     */
    public BibleDataBaseHelper() {
        super(mContext, DB_NAME, null, DB_VERSION);
        copyDBUtil = CopyDataBaseUtil.getInstance();
        copyDBUtil.initPath(false);
    }

    public static void init(Context context) {
        mContext = context;
        CopyDataBaseUtil.getInstance().init(context, getNameDB());
    }

    private static String getNameDB() {
        return "nombres.sqlite";
    }

    /**
     * Runs the full copy-or-upgrade pass right after the patch change.
     */
    public void setNewPatch() throws CopyDBException {
        CopyDataBaseUtil.getInstance().setNewPatch();
        createOrUpdateDataBase();
    }

    /**
     * Any failure is logged and rethrown as CopyDBException, so callers see one exception type
     * without the cause attached.
     */
    public void createOrUpdateDataBase() throws CopyDBException {
        CrashlyticsLogService.getInstance().log("createOrUpdateDataBase");
        try {
            // CREATE DATA BASE
            if (!checkFileDataBase()) {
                CrashlyticsLogService.getInstance().log("checkFileDataBase: FALSE");
                copyDBUtil.copyDataBase();
                BibleDataBase db = BibleDataBase.getInstance();
                // A fresh copy still gets the version stamp and updater pass when its stored
                // version is below Constants.DB_VERSION or it cannot be opened.
                if (isNewVersion(db)) {
                    db.open();
                    db.updateDbVersion(String.valueOf(Constants.DB_VERSION));
                    BibleDataBaseUpdater.getInstance().updateDbFile(db, mContext);
                    db.close();
                }
                // UPDATE DATA BASE
            } else {
                BibleDataBase db = BibleDataBase.getInstance();
                if (isNewVersion(db)) {

                    db.open();
                    // Read before the copy because copyDataBase overwrites the file, which would
                    // lose these rows.
                    List<UpdateRecord> records = db.getUpdateRecords();
                    List<BookSpan> listBookSpan = db.getAllSpan();
                    db.close();

                    copyDBUtil.copyDataBase();
                    // Fetched again after the file was replaced.
                    db = BibleDataBase.getInstance();

                    db.open();
                    db.updateRecords(records);
                    // restore the saved bookspan records
                    db.createBookSpan(listBookSpan);
                    // Stamped only after records and spans are restored.
                    db.updateDbVersion(String.valueOf(Constants.DB_VERSION));
                    BibleDataBaseUpdater.getInstance().updateDbFile(db, mContext);
                    db.close();
                }
            }
        } catch (Exception e) {
            CrashlyticsLogService.getInstance().log("createOrUpdateDataBase: Exception: \n" + e.getMessage() + "\n" + Arrays.toString(e.getStackTrace()));
            Log.e("", e.getMessage(), e);
            throw new CopyDBException();
        }
    }

    /**
     * A database that fails to open counts as outdated and returns true without reading a version.
     * Otherwise, with a stored version of 9 and a constant of 10 the result is true, and with a
     * stored version of 10 it is false.
     */
    private boolean isNewVersion(BibleDataBase db) {
        CrashlyticsLogService.getInstance().log("isNewVersion DB");
        try {
            db.open();
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
            CrashlyticsLogService.getInstance().log(e.getMessage() + "\n" + Arrays.toString(e.getStackTrace()));
            return true;
        }

        int lastVer = db.getDbVersion();
        CrashlyticsLogService.getInstance().log("Current DB version: " + lastVer);
        db.close();

        CrashlyticsLogService.getInstance().log("New DB version: " + Constants.DB_VERSION);

        return Constants.DB_VERSION > lastVer;
    }

    /**
     * Checks only that the file exists, not its contents or version.
     */
    private boolean checkFileDataBase() {
        File dbFile = new File(copyDBUtil.getDBAbsolutePath());
        boolean res = dbFile.exists();
        CrashlyticsLogService.getInstance().log("dbFile.exists: " + res);

        return res;
    }

    public boolean isNewDataBase() {
        CrashlyticsLogService.getInstance().log("isNewDataBase");
        if (!checkFileDataBase())
            return true;
        BibleDataBase db = BibleDataBase.getInstance();
        return isNewVersion(db);
    }

    public boolean openDataBase() throws SQLException {
        if (mDataBase == null)
            mDataBase = SQLiteDatabase.openDatabase(copyDBUtil.getDBAbsolutePath(),
                    null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    /**
     * Removing the file makes the next checkFileDataBase return false, so createOrUpdateDataBase
     * copies a fresh one.
     */
    public void clearDataBase() {
        File dbFile = new File(copyDBUtil.getDBAbsolutePath());
        if (dbFile.exists()) {
            dbFile.delete();
        }
    }

    @Override
    public synchronized void close() {

        if (mDataBase != null)
            mDataBase.close();

        super.close();

    }

    /**
     * Left empty because the tables come from the copied file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Opens read-write despite the name, and returns a new handle on each call that this helper
     * does not track.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        return SQLiteDatabase.openDatabase(copyDBUtil.getDBAbsolutePath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return SQLiteDatabase.openDatabase(copyDBUtil.getDBAbsolutePath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }
}
