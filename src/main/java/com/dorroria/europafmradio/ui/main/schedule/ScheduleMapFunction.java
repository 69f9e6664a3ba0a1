/*
 * Turns a Kotlin Function1 into an RxJava Function: apply feeds the stored function and the input
 * to b.f and casts the result by kind.
 */
package com.dorroria.europafmradio.ui.main.schedule;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ScheduleMapFunction implements Function {
    // Selects the type the mapped value is cast to
    public final int kind;
    public final Function1 function;

    public ScheduleMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object obj) {
        int kind = this.kind;
        Object result = androidx.mediarouter.media.b.f(function, "$tmp0", obj, "p0", obj);
        // Kind 1 expects a List; 0 and every other kind expect a SingleSource, so a result of
        // another type throws ClassCastException.
        switch (kind) {
            case 0:
                return (SingleSource) result;
            case 1:
                return (List) result;
            default:
                return (SingleSource) result;
        }
    }
}
