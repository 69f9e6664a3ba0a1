/*
 * Adapts a Kotlin Function1 to RxJava's Function: apply hands the stored function and the input to
 * b.f and casts the result to the type kind selects. One class therefore covers steps returning a
 * SingleSource, an ObservableSource, a SearchVO or a List.
 */
package com.dorroria.europafmradio.ui.search;

import com.dorroria.shared.entity.SearchVO;

import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SearchMapFunction implements Function {
    // Selects the type the mapped value is cast to
    public final int kind;
    public final Function1 function;

    public SearchMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object obj) {
        int kind = this.kind;
        Object result = androidx.mediarouter.media.b.f(function, "$tmp0", obj, "p0", obj);
        // The odd kinds 1 to 7 expect a SearchVO, 0 and 2 a SingleSource and 4 a List; 6 and any
        // kind outside 0 to 7 expect an ObservableSource.
        switch (kind) {
            case 0:
                return (SingleSource) result;
            case 1:
                return (SearchVO) result;
            case 2:
                return (SingleSource) result;
            case 3:
                return (SearchVO) result;
            case 4:
                return (List) result;
            case 5:
                return (SearchVO) result;
            case 6:
                return (ObservableSource) result;
            case 7:
                return (SearchVO) result;
            default:
                return (ObservableSource) result;
        }
    }
}
