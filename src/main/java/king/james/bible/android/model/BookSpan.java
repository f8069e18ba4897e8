/*
 * Immutable value for one book_span row: the id of the text row it belongs to, plus a start and an
 * end position, as BibleDataBase reads and writes them.
 */
package king.james.bible.android.model;

/**
 * One row of table book_span.
 */
public class BookSpan {

    private long mTextId;
    private int mStart;
    private int mEnd;

    public BookSpan(long textId, int start, int end) {
        mTextId = textId;
        mStart = start;
        mEnd = end;
    }

    public long getTextId() {
        return mTextId;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }
}
