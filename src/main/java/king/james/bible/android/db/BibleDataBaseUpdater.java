/*
 * A lazily created singleton applies a SQL patch from the app's assets to a BibleDataBase that
 * must already be open.
 */
package king.james.bible.android.db;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Runs the content patch in the asset update.sql, one statement a line, on the open database.
 */
public class BibleDataBaseUpdater {

    private static final String UPDATE_FILE = "update.sql";

    private static BibleDataBaseUpdater INSTANCE;

    public static synchronized BibleDataBaseUpdater getInstance() {
        if (INSTANCE == null)
            INSTANCE = new BibleDataBaseUpdater();
        return INSTANCE;
    }

    public void updateDbFile(BibleDataBase db, Context context) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(UPDATE_FILE), StandardCharsets.UTF_8))) {
            String line;
            // Lines are never joined, so a statement spread over lines fails in execSQL; the first
            // failing statement throws and ends the run, leaving the earlier ones applied.
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty())
                    db.execSQL(line);
            }
        }
    }
}
