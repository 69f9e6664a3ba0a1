package android.support.v4.media;

/**
 * Minifier helper: string concatenations and a layout inflation the minifier moved out of their callers.
 */
public final class a_2 {

    /* Joins a text and a value, as "text" + value does (a null value gives "null"). */
    public static String J(String text, Object value) {
        return text + value;
    }

    /* Inflates a layout from the parent's context, as LayoutInflater.inflate(layout, root, attach) does. */
    public static android.view.View k(android.view.ViewGroup parent, int layout, android.view.ViewGroup root, boolean attach) {
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
