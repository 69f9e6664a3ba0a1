/*
 * Lets a Kotlin Function1 act as an RxJava Function: apply passes the stored function and the
 * input to b.f and casts the returned value to the type chosen by kind.
 */
package com.dorroria.europafmradio.ui.main.news.newssection;

import com.dorroria.shared.entity.NewsBlockBaseVO;
import com.dorroria.shared.entity.NewsVO;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NewsSectionMapFunction implements Function {
    // Selects the type the mapped value is cast to
    public final int kind;
    public final Function1 function;

    public NewsSectionMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object obj) {
        int kind = this.kind;
        Object result = androidx.mediarouter.media.b.f(function, "$tmp0", obj, "p0", obj);
        // Kind 1 expects a NewsVO, 2 a List and 4 a NewsBlockBaseVO; 0, 3 and any kind outside 0
        // to 4 expect a SingleSource, and a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return (SingleSource) result;
            case 1:
                return (NewsVO) result;
            case 2:
                return (List) result;
            case 3:
                return (SingleSource) result;
            case 4:
                return (NewsBlockBaseVO) result;
            default:
                return (SingleSource) result;
        }
    }
}
