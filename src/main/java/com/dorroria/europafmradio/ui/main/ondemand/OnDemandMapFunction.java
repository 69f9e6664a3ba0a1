/*
 * Bridges a Kotlin Function1 into an RxJava Function; apply sends the stored function and the
 * input through b.f and casts the result according to kind.
 */
package com.dorroria.europafmradio.ui.main.ondemand;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class OnDemandMapFunction implements Function {
    // Selects the type the mapped value is cast to
    public final int kind;
    public final Function1 function;

    public OnDemandMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object obj) {
        int kind = this.kind;
        Object result = androidx.mediarouter.media.b.f(function, "$tmp0", obj, "p0", obj);
        // Only kind 0 expects a List; every other kind, negative ones included, expects a
        // SingleSource, and a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return (List) result;
            default:
                return (SingleSource) result;
        }
    }
}
