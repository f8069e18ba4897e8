package king.james.bible.android.exeption;

/**
 * Thrown when the bundled database cannot be copied into place or updated.
 */
public class CopyDBException extends Exception {
}
