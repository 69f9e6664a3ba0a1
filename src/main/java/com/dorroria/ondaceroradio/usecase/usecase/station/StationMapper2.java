/*
 * Turns a Function1 into an RxJava Function, with classId picking how b.f's result is cast: 0 to
 * List, 1 and 2 to StationBO, 3 to SingleSource, and any other value to CompletableSource. Both
 * fields are final, so a single instance always takes one branch.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station;

import com.dorroria.ondaceroradio.usecase.entity.StationBO;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StationMapper2 implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    public final Function1 mapper;

    public StationMapper2(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // Cases 1 and 2 are identical, so either classId yields a StationBO. classId 4, any larger
        // value, and any value below 0 reach the CompletableSource default, where a result of
        // another type throws ClassCastException.
        switch (this.classId) {
            case 0:
                return (List) androidx.mediarouter.media.b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 1:
                return (StationBO) androidx.mediarouter.media.b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (StationBO) androidx.mediarouter.media.b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 3:
                return (SingleSource) androidx.mediarouter.media.b.f(this.mapper, "$tmp0", p0, "p0", p0);
            default:
                return (CompletableSource) androidx.mediarouter.media.b.f(this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
