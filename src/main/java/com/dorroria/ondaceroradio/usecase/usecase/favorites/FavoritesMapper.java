/*
 * Adapts a stored Function1 to the RxJava Function interface, with classId picking the cast
 * applied to the result of b.f: 0 casts to List, and every other value casts to SingleSource.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites;

import androidx.mediarouter.media.b;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FavoritesMapper implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    public final Function1 mapper;

    public FavoritesMapper(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // Any classId other than 0, including negatives, falls to the default branch. A result of
        // a different runtime type fails the cast with ClassCastException.
        switch (this.classId) {
            case 0:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            default:
                return (SingleSource) b.f(this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
