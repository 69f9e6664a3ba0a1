/*
 * Lets a single Function1 act as an RxJava Function, with classId choosing how the value from b.f
 * is cast. Cases 3 and 7 cast to List and case 5 casts to ProgramBO. Cases 0, 1, 2, 4, 6 and the
 * default cast to SingleSource. classId and mapper are final, so each instance keeps one branch
 * for its whole life.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs;

import androidx.mediarouter.media.b;

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ProgramsMapper implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    public final Function1 mapper;

    public ProgramsMapper(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // Unlisted values such as 8 or -1 fall to the default SingleSource cast. A mismatched
        // result, such as a List returned for classId 5, throws ClassCastException.
        switch (this.classId) {
            case 0:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 1:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 3:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 4:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 5:
                return (ProgramBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 6:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 7:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            default:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
