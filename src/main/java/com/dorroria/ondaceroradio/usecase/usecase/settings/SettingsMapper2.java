/*
 * Adapts a Function1 to RxJava's Function, casting b.f's result by classId: 0 to SettingsBO, 2 to
 * SingleSource, and 1 and every other value to CompletableSource.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings;

import com.dorroria.ondaceroradio.usecase.entity.SettingsBO;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SettingsMapper2 implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    public final Function1 mapper;

    public SettingsMapper2(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // Case 1 and the default share the CompletableSource cast, so classId 1, 3 and -1 behave
        // alike. A result of another runtime type throws ClassCastException.
        switch (this.classId) {
            case 0:
                return (SettingsBO) androidx.mediarouter.media.b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 1:
                return (CompletableSource) androidx.mediarouter.media.b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (SingleSource) androidx.mediarouter.media.b.f(this.mapper, "$tmp0", p0, "p0", p0);
            default:
                return (CompletableSource) androidx.mediarouter.media.b.f(this.mapper, "$tmp0", p0, "p0", p0);
        }
    }
}
