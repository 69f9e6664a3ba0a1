/*
 * Wraps a Function1 as an RxJava Function, and for each input classId selects which of ten
 * branches casts the value from b.f. Case 6 casts to SearchBO and case 8 to SearchResultBO. All
 * other cases, the default included, cast to SingleSource. Both fields are final, so an instance
 * keeps its branch.
 */
package com.dorroria.ondaceroradio.usecase.usecase.search;

import androidx.mediarouter.media.b;

import com.dorroria.ondaceroradio.usecase.entity.SearchBO;
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SearchMapper2 implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    public final Function1 mapper;

    public SearchMapper2(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        switch (this.classId) {
            case 0:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 1:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 3:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 4:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 5:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            // One of only two branches that yield a plain object rather than a SingleSource. A
            // result of another type throws ClassCastException.
            case 6:
                return (SearchBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 7:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 8:
                return (SearchResultBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            // Any classId from 9 upward, or below 0, takes this SingleSource cast.
            default:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
