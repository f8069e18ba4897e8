/*
 * Lazily created singleton that passes a message to the FirebaseCrashlytics log; BibleApplication
 * uses it to record a database copy failure it does not rethrow.
 */
package king.james.bible.android.service;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticsLogService {

    private static CrashlyticsLogService INSTANCE;

    public static synchronized CrashlyticsLogService getInstance() {
        if (INSTANCE == null)
            INSTANCE = new CrashlyticsLogService();
        return INSTANCE;
    }

    public void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}
