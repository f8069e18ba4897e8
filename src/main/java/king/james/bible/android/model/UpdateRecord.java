package king.james.bible.android.model;

/**
 * The reader's own fields of one row of table text.
 */
public class UpdateRecord {

    private long mId;
    private int mBookmark;
    private String mNote;

    /**
     * note may be null; getUpdateRecords treats bookmark 0 and a null note as no reader data.
     */
    public UpdateRecord(long id, int bookmark, String note) {
        mId = id;
        mBookmark = bookmark;
        mNote = note;
    }

    public long getId() {
        return mId;
    }

    public int getBookmark() {
        return mBookmark;
    }

    public String getNote() {
        return mNote;
    }
}
