package androidx.work.impl.model

import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.arch.core.util.Function

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.shared.metrics.launch.ConsentMgr
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.devbrackets.android.exomedia.plugins.freewheel.FreewheelReportAdListener
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.i_2
import com.google.android.exoplayer2.ext.ima.ImaServerSideAdInsertionMediaSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.amr.AmrExtractor
import com.google.android.exoplayer2.extractor.b
import com.google.android.exoplayer2.extractor.flac.FlacExtractor
import com.google.android.exoplayer2.extractor.flv.FlvExtractor
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.extractor.ogg.OggExtractor
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.lang.reflect.Constructor

import timber.log.Timber

// Shared implementation of several callback interfaces; classId selects the behaviour where an interface has more than one.
class a_2(public val classId: Int) : Function<Any?, Any?>,
    AdobeCallback<Any?>,
    GlideExecutor.UncaughtThrowableStrategy,
    SingleOnSubscribe<Any?>,
    FreewheelReportAdListener,
    ListenerSet.IterationFinishedEvent<Any?>,
    Bundleable.Creator<Bundleable>,
    Consumer<Any?>,
    DrmSessionManager.DrmSessionReference,
    ListenerSet.Event<Any?>,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    ExtractorsFactory,
    Id3Decoder.FramePredicate {
    /**
     * Apart from c2, ns_st_ci ("0") and ns_st_cl, every key holds "*null"; ns_st_cl is the
     * duration in decimal, e.g. i = 30 gives "30".
     */
    override fun a(i: Int): HashMap<String, String> {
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
     * 9 restores keys, 10 removes them and every other id reports them loaded; t must be an
     * EventDispatcher.
     */
    override fun accept(t: Any?) =
        when (classId) {
            9 -> (t as DrmSessionEventListener.EventDispatcher).drmKeysRestored()
            10 -> (t as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
            else -> (t as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
        }

    /**
     * A null list yields null; otherwise each element maps through a() in order, giving a list of
     * the same size.
     */
    override fun apply(t: Any?): Any? = (t as List<WorkSpec.WorkInfoPojo>?)?.map{ it.a() }

    /**
     * 1 configures MobileCore with the app ID, 2 logs a message built from arg, and any other id
     * stores arg as the consent string, null included.
     */
    override fun call(arg: Any?): Unit =
        when (classId) {
            1 -> MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_APP_ID")
            2 -> Timber.a.a(android.support.v4.media.a_2.J("com.dorroria.europafmradio.ui.main.MainActivity marketingCloudId ", arg as String?))
            else -> {
                ConsentMgr.consentString = arg as String?
                Unit
            }
        }

    /**
     * Ids not listed, such as 24, fall through to the Ac4 extractors.
     */
    override fun createExtractors(): Array<Extractor> =
        when (classId) {
            18 -> b.b()
            19 -> AmrExtractor.a()
            20 -> FlacExtractor.a()
            21 -> FlvExtractor.a()
            22 -> MatroskaExtractor.a()
            23 -> Mp3Extractor.a()
            25 -> FragmentedMp4Extractor.a()
            26 -> Mp4Extractor.b()
            27 -> OggExtractor.a()
            28 -> Ac3Extractor.a()
            else -> Ac4Extractor.a()
        }

    override fun createExtractors(uri: Uri, responseHeaders: Map<String?, List<String?>?>): Array<Extractor> =
        b.a(this, uri, responseHeaders)

    override fun evaluate(frameId: Int, _id3Version: Int, tagLength: Int, tagFooterLength: Int, frameSize: Int): Boolean =
        Mp3Extractor.b(frameId, _id3Version, tagLength, tagFooterLength, frameSize)

    /**
     * 8 restores audio attributes; every other id restores ads-loader state.
     */
    override fun fromBundle(bundle: Bundle): Bundleable =
        when (classId) {
            8 -> AudioAttributes.a(bundle)
            else -> ImaServerSideAdInsertionMediaSource.AdsLoader.State.a(bundle)
        }

    /**
     * 16 picks DefaultExtractorsFactory.a(), any other id b(); the result may be null.
     */
    override fun getConstructor(): Constructor<out Extractor?>? =
        when (classId) {
            16 -> DefaultExtractorsFactory.a()
            else -> DefaultExtractorsFactory.b()
        }

    override fun handle(t: Throwable?) { }

    /**
     * listener must be a Player.Listener, otherwise the cast throws.
     */
    override fun invoke(listener: Any?) = (listener as Player.Listener).onSeekProcessed()

    override fun invoke(listener: Any?, flags: FlagSet?) = DefaultAnalyticsCollector.g(listener as AnalyticsListener, flags)

    override fun release() = i_2.a()

    /**
     * The emitter is never signalled here; the Single only completes through the wrapper built
     * with id 11.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) =
        Identity.getExperienceCloudId(androidx.core.view.a_2(emitter, 11))
}
