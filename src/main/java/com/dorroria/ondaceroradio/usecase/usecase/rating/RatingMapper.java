/*
 * Presents a Function1 as an RxJava Function whose return cast is chosen by classId: 0 gives List,
 * 1 gives RatingConfigBO, 2 gives SingleSource, and anything else gives CompletableSource.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating;

import androidx.mediarouter.media.b;

import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RatingMapper implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    public final Function1 mapper;

    public RatingMapper(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // Only 0, 1 and 2 are named, so classId 3, 7 or -5 all take the default CompletableSource
        // cast. A result of another type throws ClassCastException.
        switch (this.classId) {
            case 0:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 1:
                return (RatingConfigBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            default:
                return (CompletableSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
