/*
 * Adapts Kotlin Function1 lambdas to the RxJava Function interface, so one class can serve many
 * mapping steps in reactive chains. Each instance pairs a lambda with a case number. apply hands
 * the input and the lambda to a shared helper, then casts the result to the type chosen by that
 * number. The case number changes only the cast, so it must match what the lambda returns. Cases 0
 * and 1 also read the cached launch source before delegating.
 */
package com.dorroria.europafmradio.metrics.launch;

import com.dorroria.europafmradio.entity.PropertyCoverVO;
import com.dorroria.shared.entity.ProgramSectionVO;
import com.dorroria.shared.entity.ProgramVO;
import com.dorroria.shared.entity.PropertyVO;
import com.dorroria.shared.entity.SettingsVO;
import com.dorroria.shared.entity.StationVO;
import com.dorroria.shared.entity.TooltipScreenVO;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FunctionMapper implements Function {
    /**
     * Case number that selects the result type in apply; there are branches for 0 through 28.
     */
    public final int caseIndex;

    public FunctionMapper(int caseIndex, Function1 transform) {
        this.caseIndex = caseIndex;
        this.transform = transform;
    }

    /**
     * Lambda passed to the helper on every apply; it is fixed at construction and never replaced.
     */
    public final Function1 transform;

    @Override
    public final Object apply(Object input) {
        int index = caseIndex;
        Function1 function = transform;
        switch (index) {
            case 0:
                {
                    String source = EuropaFMLaunchMgr.cachedSource;
                    // Every branch makes this same call with the lambda, two string literals and
                    // the input twice; only the cast that follows differs.
                    return (SingleSource) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
                }
            case 1:
                {
                    String source = EuropaFMLaunchMgr.cachedSource;
                    return (StationVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
                }
            case 2:
                return (PropertyVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 3:
                return (SingleSource) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 4:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 5:
                return (TooltipScreenVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 6:
                return (SingleSource) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 7:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 8:
                return (SettingsVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 9:
                return (StationVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 10:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 11:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 12:
                return (PropertyCoverVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 13:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 14:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 15:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 16:
                return (ProgramVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 17:
                return (ProgramVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 18:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 19:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 20:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 21:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 22:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 23:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 24:
                return (ProgramVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 25:
                return (ProgramSectionVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 26:
                return (ProgramSectionVO) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 27:
                // Case 27 casts to the Single class rather than the SingleSource interface used by
                // cases 0, 3 and 6, so the lambda must return a Single here.
                return (Single) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            case 28:
                // The result is returned as a boxed Boolean, since apply's return type is Object.
                return (Boolean) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
            // Reached for index 29 or any value outside 0 to 28. Because of the List cast, such
            // instances must wrap a lambda that yields a List.
            default:
                return (List) androidx.mediarouter.media.b.f(function, "$tmp0", input, "p0", input);
        }
    }
}
