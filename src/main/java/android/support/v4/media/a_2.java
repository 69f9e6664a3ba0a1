package android.support.v4.media;

/**
 * Minifier helper: string concatenations the minifier moved out of their callers.
 */
public final class a_2 {

    /* Joins a text and a value, as "text" + value does (a null value gives "null"). */
    public static String J(String text, Object value) {
        return text + value;
    }
}
