/*
 * Adapts a Kotlin Function1 to RxJava's Function for steps that yield DTO or BO entities, Rx
 * sources, lists or a Boolean. apply passes the stored function and the input to b.f and casts the
 * result to the type kind picks. Since apply returns Object, the cast does nothing beyond a
 * runtime check: a result of another type throws ClassCastException, and null passes through.
 */
package com.dorroria.europafmradio.ui.settings;

import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO;
import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO;
import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO;
import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO;
import com.dorroria.ondaceroradio.data.entity.SettingsDTO;
import com.dorroria.ondaceroradio.data.entity.StationDTO;
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO;
import com.dorroria.ondaceroradio.data.entity.UserDTO;
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO;
import com.dorroria.ondaceroradio.usecase.entity.LiveBO;
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO;
import com.dorroria.ondaceroradio.usecase.entity.NavigationHrefBO;
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO;
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SettingsMapFunction implements Function {
    // Selects the type the mapped value is cast to
    public final int kind;
    public final Function1 function;

    /**
     * kind is not checked here; a value outside 0 to 28 only shows its effect, through the default
     * branch, when apply runs.
     */
    public SettingsMapFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(final Object obj) {
        int kind = this.kind;
        Object result = androidx.mediarouter.media.b.f(function, "$tmp0", obj, "p0", obj);
        // Kinds 0, 2, 4, 11, 12, 14, 17 and 18 expect a List; 8, 19 and 26 a CompletableSource; 23
        // and 24 a SingleSource; 5 an ObservableSource; 22 a MaybeSource; 9 a Boolean; the
        // remaining kinds each name a single entity type.
        switch (kind) {
            case 0:
                return (List) result;
            case 1:
                return (TooltipScreenDTO) result;
            case 2:
                return (List) result;
            case 3:
                return (PaginatedListBaseAudioDTO) result;
            case 4:
                return (List) result;
            case 5:
                return (ObservableSource) result;
            case 6:
                return (LoggedUserDTO) result;
            case 7:
                return (MetricsDAO) result;
            case 8:
                return (CompletableSource) result;
            case 9:
                // The Boolean object is returned as is, so a null result stays null instead of
                // failing on unboxing.
                return (Boolean) result;
            case 10:
                return (NewsBlockBaseDTO) result;
            case 11:
                return (List) result;
            case 12:
                return (List) result;
            case 13:
                return (StationDTO) result;
            case 14:
                return (List) result;
            case 15:
                return (SettingsDTO) result;
            case 16:
                return (UserDTO) result;
            case 17:
                return (List) result;
            case 18:
                return (List) result;
            case 19:
                return (CompletableSource) result;
            case 20:
                return (NavigationHrefBO) result;
            case 21:
                return (LiveBO) result;
            case 22:
                return (MaybeSource) result;
            case 23:
                return (SingleSource) result;
            case 24:
                return (SingleSource) result;
            case 25:
                return (LoggedUserBO) result;
            case 26:
                return (CompletableSource) result;
            case 27:
                return (AdvertisingIdBO) result;
            case 28:
                return (NewsBlockBaseBO) result;
            // Kind 29 and any kind outside 0 to 28, negative ones included, land here and expect a
            // NewsItemBaseBO.
            default:
                return (NewsItemBaseBO) result;
        }
    }
}
