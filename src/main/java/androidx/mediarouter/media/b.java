package androidx.mediarouter.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Minifier helper: the Kotlin compiler's null checks merged with the call they guard.
 */
public final class b {

    /* Checks the function and its argument for null, then applies the function. */
    public static Object f(Function1 function, String functionName, Object argument, String argumentName, Object value) {
        Intrinsics.checkNotNullParameter(function, functionName);
        Intrinsics.checkNotNullParameter(argument, argumentName);
        return function.invoke(value);
    }

    /* Checks the value of an expression for null and returns it. */
    public static <T> T e(T value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return value;
    }
}
