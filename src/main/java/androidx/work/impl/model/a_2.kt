/*
 * Implements several callback interfaces in one class, with classId choosing among behaviours
 * inside accept and call. It maps work info lists, builds ad metadata keyed by the ad's duration,
 * forwards DRM key events to a dispatcher, configures the mobile core or stores a consent string,
 * and requests an experience cloud id on behalf of a single emitter.
 */
package androidx.work.impl.model

import android.util.Log

import androidx.arch.core.util.Function

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.shared.metrics.launch.ConsentMgr
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.devbrackets.android.exomedia.plugins.freewheel.FreewheelReportAdListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.Consumer

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import timber.log.Timber

// Shared implementation of several callback interfaces; classId selects the behaviour where an interface has more than one.
class a_2(public val classId: Int) : Function<Any?, Any?>,
    AdobeCallback<Any?>,
    GlideExecutor.UncaughtThrowableStrategy,
    SingleOnSubscribe<Any?>,
    FreewheelReportAdListener,
    Consumer<Any?> {
    /**
     * A new map is built on each call; only ns_st_cl varies, holding the duration as decimal text,
     * so 30 gives "30".
     */
    override fun getAdData(i: Int): HashMap<String, String> {
        Log.i("com.devbrackets.android.exomedia.service.AudioServiceBinder", "onAdStarted send ad metadata comscore with duration = $i")
        val map = HashMap<String, String>()
        map["c2"] = "YOUR_COMSCORE_C2_ID"
        map["ns_st_ti"] = "*null"
        map["ns_st_ia"] = "*null"
        map["ns_st_ce"] = "*null"
        map["ns_st_ddt"] = "*null"
        map["ns_st_ge"] = "*null"
        map["ns_st_stc"] = "*null"
        map["ns_st_tdt"] = "*null"
        map["ns_st_tm"] = "*null"
        map["ns_st_ci"] = "0"
        map["ns_st_ty"] = "*null"
        map["fp_offset"] = "*null"
        map["ns_st_cl"] = i.toString()
        return map
    }

    /**
     * classId 9 reports keys restored, 10 keys removed, and any other value keys loaded; t must be
     * an EventDispatcher or the cast throws.
     */
    override fun accept(t: Any) =
        when (classId) {
            9 -> (t as DrmSessionEventListener.EventDispatcher).drmKeysRestored()
            10 -> (t as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
            else -> (t as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
        }

    /**
     * A null list yields null; otherwise each element maps through toWorkInfo() in order, giving a list of
     * the same size.
     */
    override fun apply(t: Any?): Any? = (t as List<WorkSpec.WorkInfoPojo>?)?.map{ it.toWorkInfo() }

    /**
     * classId 1 configures the core with an app id and ignores arg, 2 logs arg as a marketing
     * cloud id, and any other value stores arg, which must be a String or null, as the consent
     * string.
     */
    override fun call(arg: Any?): Unit =
        when (classId) {
            1 -> MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_APP_ID")
            2 -> Timber.d(android.support.v4.media.a_2.J("com.dorroria.europafmradio.ui.main.MainActivity marketingCloudId ", arg as String?))
            else -> {
                ConsentMgr.consentString = arg as String?
                Unit
            }
        }

    override fun handle(t: Throwable?) { }

    /**
     * Nothing is emitted here directly; the emitter is passed on, wrapped together with 11, as the
     * id callback.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) =
        Identity.getExperienceCloudId(androidx.core.view.a_2(emitter, 11) as AdobeCallback<String>)
}
