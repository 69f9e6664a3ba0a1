/*
 * Adapts a Kotlin Function1 to RxJava's Function: apply gives the stored function and the input to
 * b.f, then casts what comes back to the type kind selects.
 */
package com.dorroria.europafmradio.ui.dialogs.rating;

import com.dorroria.shared.entity.RatingConfigVO;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RatingConfigMapFunction implements Function {
    // Selects the type the mapped value is cast to
    public final int kind;
    public final Function1 function;

    public RatingConfigMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object obj) {
        int kind = this.kind;
        Object result = androidx.mediarouter.media.b.f(function, "$tmp0", obj, "p0", obj);
        // Kinds 0 and 2 expect a List, 1 and 3 to 5 a SingleSource, and any other kind, such as 6,
        // a RatingConfigVO; a mismatched result throws ClassCastException, while null passes every
        // cast.
        switch (kind) {
            case 0:
                return (List) result;
            case 1:
                return (SingleSource) result;
            case 2:
                return (List) result;
            case 3:
                return (SingleSource) result;
            case 4:
                return (SingleSource) result;
            case 5:
                return (SingleSource) result;
            default:
                return (RatingConfigVO) result;
        }
    }
}
