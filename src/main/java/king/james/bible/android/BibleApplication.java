/*
 * Registers the application context with the database helper and then installs or upgrades the
 * bundled database on every start; if that throws, it moves the database to its second location
 * and copies again, and a second failure is only logged, so start-up never fails.
 */
package king.james.bible.android;

import android.app.Application;

import king.james.bible.android.db.BibleDataBaseHelper;
import king.james.bible.android.exeption.CopyDBException;
import king.james.bible.android.service.CrashlyticsLogService;

public class BibleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BibleDataBaseHelper.init(this);
        BibleDataBaseHelper helper = new BibleDataBaseHelper();
        try {
            helper.createOrUpdateDataBase();
        } catch (CopyDBException e) {
            // The copy is made again in the new path.
            try {
                helper.setNewPatch();
            } catch (CopyDBException e2) {
                CrashlyticsLogService.getInstance().log("setNewPatch: CopyDBException");
            }
        }
    }
}
