/*
 * Wraps a Kotlin Function1 as an RxJava Function whose apply runs the input through b.f with the
 * stored function and casts the result by kind.
 */
package com.dorroria.europafmradio.ui.main.news;

import com.dorroria.shared.entity.PropertyVO;
import com.dorroria.shared.entity.StationVO;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NewsMapFunction implements Function {
    // Selects the type the mapped value is cast to
    public final int kind;
    public final Function1 function;

    public NewsMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object obj) {
        int kind = this.kind;
        Object result = androidx.mediarouter.media.b.f(function, "$tmp0", obj, "p0", obj);
        // Kind 0 expects a StationVO, 1 a PropertyVO and any other kind a List; the cast only
        // checks the type, throwing ClassCastException on a mismatch.
        switch (kind) {
            case 0:
                return (StationVO) result;
            case 1:
                return (PropertyVO) result;
            default:
                return (List) result;
        }
    }
}
