/*
 * Wraps one Function1 as an RxJava Function and uses the int given at construction to choose among
 * eighteen branches on each apply call. Cases 0 to 14 pass the mapper, two fixed label strings and
 * the input twice to b.f, then cast the result to a business object, view object, List or String.
 * Cases 15 and 16 and the default delegate to version-control helpers, passing the input and the
 * mapper, and return their result uncast. Both fields are final, so one instance always takes the
 * same branch.
 */
package com.dorroria.ondaceroradio.usecase.usecase.news;

import androidx.mediarouter.media.b;

import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO;
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO;
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO;
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO;
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO;
import com.dorroria.ondaceroradio.usecase.entity.UserBO;
import com.dorroria.shared.entity.AdsControlVO;
import com.dorroria.shared.entity.AudioPlayerVO;
import com.dorroria.shared.entity.ConvivaSettingsVO;
import com.dorroria.shared.entity.LiveVO;
import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcherImpl;
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCaseImpl;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NewsMapper implements Function {

    /* Selects which mapping this instance performs. */
    public final int classId;

    /**
     * Held unchanged for the life of the instance and handed, with the input, to whichever branch
     * apply selects.
     */
    public final Function1 mapper;

    public NewsMapper(int classId, Function1 mapper) {
        this.classId = classId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        // Cases 5, 7 and 9 all cast to List, and cases 4 and 8 both cast to PropertyBO, so the
        // cast alone does not tell these branches apart. A result whose runtime type differs from
        // the case's cast throws ClassCastException; for example, classId 6 with a non-String
        // result.
        switch (this.classId) {
            case 0:
                return (NewsMenuBaseBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 1:
                return (AdsControlBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 2:
                return (ConvivaSettingsBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 3:
                return (PropertyCoverBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 4:
                return (PropertyBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 5:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 6:
                return (String) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 7:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 8:
                return (PropertyBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 9:
                return (List) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 10:
                return (UserBO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 11:
                return (ConvivaSettingsVO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 12:
                return (LiveVO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 13:
                return (AudioPlayerVO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            case 14:
                return (AdsControlVO) b.f(this.mapper, "$tmp0", p0, "p0", p0);
            // Argument order differs from the cast branches: the input comes first and the mapper
            // second.
            case 15:
                return VersionControlDispatcherImpl.invokeMapper(p0, this.mapper);
            case 16:
                return GetVersionControlUseCaseImpl.executeFirstMapping(p0, this.mapper);
            // Every classId not matched above, such as 17 or -1, lands here rather than raising an
            // error.
            default:
                return GetVersionControlUseCaseImpl.executeSecondMapping(p0, this.mapper);
        }
    }
}
