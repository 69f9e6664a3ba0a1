/*
 * Exposes a Kotlin Function1 as an RxJava Function whose apply passes the function and the input
 * to b.f and checks that the result is a List, throwing ClassCastException otherwise.
 */
package com.dorroria.europafmradio.ui.programdetail.programsections;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ProgramSectionsMapFunction implements Function {
    public final Function1 function;

    public ProgramSectionsMapFunction(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(final Object obj) {
        return (List) androidx.mediarouter.media.b.f(function, "$tmp0", obj, "p0", obj);
    }
}
