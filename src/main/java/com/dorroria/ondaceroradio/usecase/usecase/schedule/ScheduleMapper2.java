/*
 * Exposes a Function1 through RxJava's Function interface, with classId deciding the cast of b.f's
 * result: 0, 1 and 2 cast to SingleSource, and every other value casts to List.
 */
package com.dorroria.ondaceroradio.usecase.usecase.schedule;

import androidx.mediarouter.media.b;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ScheduleMapper2 implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    public final Function1 mapper;

    public ScheduleMapper2(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // The default here is the List branch, so classId 3, any larger value, and any value below
        // 0 all yield a List cast.
        switch (this.classId) {
            case 0:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 1:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            default:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
