/*
 * Wraps a Function1 in RxJava's Function contract, letting classId choose the cast of b.f's
 * result: 2 gives ProgramSectionBO, 4 gives List, and 0, 1, 3 and every other value give
 * SingleSource. The fields are final and set only in the constructor.
 */
package com.dorroria.ondaceroradio.usecase.usecase.sections;

import androidx.mediarouter.media.b;

import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SectionsMapper implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    public final Function1 mapper;

    public SectionsMapper(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // For example, classId 4 returns a List, while 5, 9 or -1 fall through to the default
        // SingleSource cast. A result of a different runtime type throws ClassCastException.
        switch (this.classId) {
            case 0:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 1:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (ProgramSectionBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 3:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 4:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            default:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
