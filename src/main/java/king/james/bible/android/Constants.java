/*
 * Holds compile-time settings shared across the app: feature switches, search limits, default text
 * layout and font values, and the content database version. That version is compared by
 * BibleDataBaseHelper with the one stored in the database file to decide whether to recopy it.
 * Every member is a public static final primitive or String set to a constant, so the compiler
 * inlines each value into the code that reads it, and changing one needs a rebuild of its readers.
 */
package king.james.bible.android;

public final class Constants {

    // Debug
    public static final boolean DEBUG = false;

    public static final String NO_ADVERTISING = "no_ads.nombres";
    public static final String CDIVIDER = ":";
    public static final String VDIVIDER = ",";

    /**
     * Evaluates to 1400.
     */
    public static final long LOAD_SCREEN_DELAY = 1400;

    public static final boolean SHOW_BIG_NUMBER = false;
    public static final boolean BOOK_CONTENTS_1_FULL_NAME = true;
    public static final boolean BOOK_CONTENTS_2_FULL_NAME = true;
    public static final boolean BOOK_CONTENTS_3_FULL_NAME = true;
    public static final boolean LONG_NAME_TITLE = false;
    public static final boolean FRAME_URL = true;

    public static final boolean SEARCH_SIMPLE = true;
    public static final boolean SEARCH_USE_AP = false;
    public static final boolean SEARCH_TITLE = true;

    // The minimum number of letters from which tips are shown for search
    public static final int SEARCH_MIN_LEN_HINT = 2;

    public static final float CHAPTER_SIZE_DEFAULT = 64f;
    public static final float CHAPTER_TOP_MARGIN_DEFAULT = -5f;
    public static final float CHAPTER_BOTTOM_MARGIN_DEFAULT = -18f;
    public static final float ICONS_TOP_MARGIN_DEFAULT = 6f;
    public static final float LINE_SPACING_DEFAULT = 1.05f;
    /**
     * Tablet defaults sit beside the phone defaults: 1.2 line spacing and 19 font size, against
     * 1.05 and 16.
     */
    public static final float LINE_SPACING_DEFAULT_TABLET_BOOK = 1.2f;
    public static final float FONT_SIZE_DEFAULT = 16f;
    public static final float FONT_SIZE_DEFAULT_TABLET = 19f;
    public static final String FONT_TYPE_DEFAULT = "Sans";
    public static final float BRIGHTNESS_DEFAULT = 0.5f;


    /**
     * Evaluates to 4 * 60 * 1000 = 240000.
     */
    public static final long SETTINGS_SCREEN_STAY_TIME = 4 * 60 * 1000;
    public static final boolean SETTINGS_BRIGHTNESS = true;
    public static final boolean SETTINGS_RED_LETTERS_MODE = false;
    public static final boolean SETTINGS_SHOW_EXPORT_IMPORT = true;
    public static final boolean SETTINGS_ITALIC_WORDS = false;

    public static final int SEARCH_HISTORY_MAX_LEN = 300;

    // Current version database
    public static final int DB_VERSION = 10;

    public static final boolean ME_DB = false;
    public static final boolean NO_ADV = false;

    // base-64 encoded public key of app
    public static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

}
