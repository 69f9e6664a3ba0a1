/*
 * Adapts a Kotlin Function1 to an RxJava Function: apply hands the stored function and the
 * incoming value to b.f, then casts the returned object to the stream type picked by variant, so
 * one class can serve several tooltip streams.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips;

import androidx.mediarouter.media.b;

import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class TooltipMapper2 implements Function {
    public final int variant;
    public final Function1 function;

    public TooltipMapper2(int variant, Function1 function) {
        this.variant = variant;
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        int currentVariant = variant;
        Object result = b.f(function, "$tmp0", value, "p0", value);
        // Each variant casts the result to the type its stream expects
        switch (currentVariant) {
            case 0:
                return (CompletableSource) result;
            case 1:
                return (CompletableSource) result;
            case 2:
                return (TooltipScreenBO) result;
            case 3:
                return (CompletableSource) result;
            case 4:
                return (CompletableSource) result;
            case 5:
                return (SingleSource) result;
            // Every variant other than 2 or 5, unknown values included, takes this cast; a result
            // of any other type throws ClassCastException here.
            default:
                return (CompletableSource) result;
        }
    }
}
