/*
 * Bridges a Function1 to RxJava's Function so it can be used where a Function is required. classId
 * picks the cast on the result of b.f: only 2 gives a List, and every other value gives a
 * SingleSource.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems;

import androidx.mediarouter.media.b;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PlaylistItemsMapper implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    public final Function1 mapper;

    public PlaylistItemsMapper(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // There is no case 0, so classId 0, like 5 or any negative value, goes to the default
        // branch and is cast to SingleSource.
        switch (this.classId) {
            case 1:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 3:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 4:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            default:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
