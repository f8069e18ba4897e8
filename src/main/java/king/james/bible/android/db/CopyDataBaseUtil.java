/*
 * Holds where the database file lives and fills it from assets. init must run first to set the
 * context and file name, then initPath to choose the folder, since getDBAbsolutePath and
 * copyDataBase both read mDbFolder. The folder choice is kept in shared preferences, so it
 * outlasts the process.
 */
package king.james.bible.android.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled database out of assets into the app's databases folder, or into its files
 * folder once the new path is chosen.
 */
public class CopyDataBaseUtil {

    private static final String PREFS_NAME = "copy_db";
    private static final String KEY_NEW_PATCH = "new_patch";

    private static CopyDataBaseUtil INSTANCE;

    private Context mContext;
    private String mDbName;
    private File mDbFolder;

    public static synchronized CopyDataBaseUtil getInstance() {
        if (INSTANCE == null)
            INSTANCE = new CopyDataBaseUtil();
        return INSTANCE;
    }

    public void init(Context context, String dbName) {
        mContext = context;
        mDbName = dbName;
    }

    public void initPath(boolean newPatch) {
        SharedPreferences prefs =
                mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The flag is only ever set, never cleared here, so after one switch every later
        // initPath(false) still picks the files folder; commit writes synchronously.
        if (newPatch)
            prefs.edit().putBoolean(KEY_NEW_PATCH, true).commit();
        if (prefs.getBoolean(KEY_NEW_PATCH, false))
            mDbFolder = mContext.getFilesDir();
        else
            mDbFolder = mContext.getDatabasePath(mDbName).getParentFile();
    }

    public void setNewPatch() {
        initPath(true);
    }

    public String getDBAbsolutePath() {
        return new File(mDbFolder, mDbName).getAbsolutePath();
    }

    public void copyDataBase() throws IOException {
        // The result of mkdirs is ignored; if the folder cannot be made, opening the
        // FileOutputStream below throws instead.
        mDbFolder.mkdirs();
        try (InputStream in = mContext.getAssets().open(mDbName);
             OutputStream out = new FileOutputStream(getDBAbsolutePath())) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0)
                out.write(buffer, 0, length);
        }
    }
}
