/*
 * Forwards player and ad callbacks to the Conviva SDK as playback states, metrics, bitrates,
 * errors and ad impressions. The init block sets up ConvivaAnalytics once. initVideoAnalytics then
 * builds a video session and its ad session and reports the playback request with metadata drawn
 * from config. Most player callbacks report only while sessionActive is true; onPlaybackPaused and
 * initVideoAnalytics set it, and onPluginAttached, onViewDetached and finalizeSession clear it. Ad
 * callbacks open one ad break, build a fresh adAnalytics per ad in onAdSkipped and describe each
 * ad with buildAdMetadata. Bitrates from format changes are cached in fields so resumePlayback can
 * report them again.
 */
package com.devbrackets.android.exomedia.plugins.conviva

import android.content.Context
import android.util.Log
import com.conviva.sdk.ConvivaAdAnalytics
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URL

/**
 * Implements both I3Plugin and OnPlayerStateListener, so one instance receives view callbacks, ad
 * callbacks and the play/pause changes it registers for in onPlaybackPaused.
 */
class ConvivaPlugin(
  private val context: Context,
  config: ConvivaConfig
) : I3Plugin, OnPlayerStateListener {


  //region Properties

  var config: ConvivaConfig
  private var videoAnalytics: ConvivaVideoAnalytics? = null
  private var adAnalytics: ConvivaAdAnalytics? = null
  /**
   * Per-track bitrates cached by onFormatChanged, kept as whole thousands of the Format values, so
   * that audio and video can be summed when either one changes.
   */
  private var videoBitrate = 0
  private var audioBitrate = 0
  private var videoAvgBitrate = 0
  private var audioAvgBitrate = 0
  /**
   * Makes only the first onPlaybackPaused after construction report BUFFERING.
   */
  private var isFirstOpen = true
  private var adBreakStarted = false
  /**
   * Gates nearly every player callback, so no report reaches a session that has not been opened or
   * has already been released.
   */
  private var sessionActive = false
  private var appBackgrounded = false
  private var paused = false
  /**
   * Set from outside; resumePlayback reports the cached bitrates once and then clears it.
   */
  var needsBitrateRestore = false
  //endregion
  private val adPlayerInfo = HashMap<String, Any?>()

  //region Init

  init {
    val contextSettingsMap: MutableMap<String?, Any?> = HashMap()
    val gatewayUrl: String? = config.b
    val customerKey: String? = config.a
    // config.b picks the setup: when present it goes in as the gatewayUrl setting with DEBUG
    // logging, otherwise the SDK is set up with config.a alone.
    when { gatewayUrl != null -> {
          contextSettingsMap["gatewayUrl"] = gatewayUrl
          contextSettingsMap["logLevel"] = ConvivaSdkConstants.LogLevel.DEBUG
          ConvivaAnalytics.init(context, customerKey, contextSettingsMap, null)
        }
      else -> {
        ConvivaAnalytics.init(context, customerKey, null, null)
      }
    }
    // Assigned after the SDK setup, so the property is readable once construction returns.
    this.config = config
  }

  //endregion

  //region Lifecycle

  override fun onBufferProgress(view: EMVideoView, percentComplete: Int) {
    // Head time is reported only for a foreground, playing session; onPluginInitialized sets
    // appBackgrounded and the pause paths set paused.
    if (sessionActive && !appBackgrounded && !paused) {
      val position = view.currentPosition
      videoAnalytics?.reportPlaybackMetric("Conviva.playback_head_time", position)
    }
  }

  override fun onFormatChanged(emVideoView: EMVideoView, format: Format?, isAudio: Boolean) {
    if (sessionActive) {
      Log.d("_Conviva_ = ", "onFormat  -- $format")
      // Integer division by 1000.0 then truncation, e.g. a bitrate of 2,500,000 gives 2500 and
      // 2,500,999 also gives 2500; a null format gives 0.
      val brate = ((format?.bitrate ?: 0) / 1000.0).toInt()
      if (isAudio) {
        audioBitrate = brate
      } else {
        videoBitrate = brate
      }
      val avgBitrate =
      (((format?.averageBitrate ?: 0) / 1000.0).toInt())
      if (isAudio) {
        audioAvgBitrate = avgBitrate
      } else {
        videoAvgBitrate = avgBitrate
      }
      // The totals always combine both tracks, e.g. audio 128 and video 2500 are reported as 2628,
      // so one track's change keeps the other's last value.
      reportBitrates(audioBitrate + videoBitrate, audioAvgBitrate + videoAvgBitrate)
    }
  }

  override fun onAdBreakStarted(){}

  override fun onMediaPrepared(view: EMVideoView){}

  override fun onMediaItemChanged(view: EMVideoView) {
    if (sessionActive) {
      Log.d("_Conviva_ = ", "onPause")
      Log.d("_Conviva_ = ", "pause")
      // Setting paused stops the head-time reports in onBufferProgress until resumePlayback clears it.
      paused = true
      videoAnalytics?.reportPlaybackMetric(
        "Conviva.playback_state",
        ConvivaSdkConstants.PlayerState.PAUSED
      )

    }
  }

  override fun onPlaybackCompleted(view: EMVideoView){}

  override fun onVideoViewFocusChanged(videoView: EMVideoView, hasFocus: Boolean) {
    // The head time is sent on every focus change. Gaining focus reports BUFFERING, and losing it
    // reports PAUSED only when the view is not playing and paused is already set; any other case
    // sends the head time alone.
    if (sessionActive) {
      val position = videoView.currentPosition
      videoAnalytics?.reportPlaybackMetric("Conviva.playback_head_time", position)
      if (hasFocus) {
        Log.d("_Conviva_ = ", "BufferChange -- Buffering")
        videoAnalytics?.reportPlaybackMetric(
          "Conviva.playback_state",
          ConvivaSdkConstants.PlayerState.BUFFERING
        )
      } else if (!videoView.isPlaying && paused) {
        Log.d("_Conviva_ = ", "BufferChange -- Pause")
        videoAnalytics?.reportPlaybackMetric(
          "Conviva.playback_state",
          ConvivaSdkConstants.PlayerState.PAUSED
        )
      }
    }

  }

  override fun onPlaybackStarted(videoView: EMVideoView) {
    super.onPlaybackStarted(videoView)
  }

  override fun onControllerVisibilityChanged(videoView: EMVideoView){}

  override fun onFullscreenChanged(videoView: EMVideoView, inFullscreen: Boolean){  }

  override fun onPluginDetached(videoView: EMVideoView){}

  override fun onPlaybackError(emVideoView: EMVideoView, errorMessage: String){
    Log.d("_Conviva_ = ", "onError")
    // The stored Boolean defaults to false when the key is absent, so the first error of a kind
    // takes the branch below.
    val forceDrm :Boolean? = context.getSharedPreferences("DRM_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("FORCE_L3_SHARED",false)

    // Without forced L3 yet, these errors lead to a forced L3 retry and are not reported as playback errors
    if(!forceDrm!! && ( errorMessage == "executePost" ||errorMessage =="com.google.android.exoplayer2.upstream.HttpDataSource\$InvalidResponseCodeException: Response code: 500" ) ){
      FirebaseCrashlytics.getInstance().log("First time Exoplayer will try force L3 management")

    }else{
      val position = emVideoView.currentPosition
      videoAnalytics?.reportPlaybackMetric("Conviva.playback_head_time", position)
      videoAnalytics?.reportPlaybackError(
        errorMessage,
        ConvivaSdkConstants.ErrorSeverity.FATAL
      )
    }
      // Runs for every error, whether or not it was reported to Conviva.
      super.onPlaybackError(emVideoView, errorMessage)

  }

  override fun onPlaybackPaused(videoView: EMVideoView) {
    // Registers this plugin as the view's player change listener and opens the session, so later
    // gated callbacks start reporting.
    videoView.setOnPlayerChangeListener(this)
    sessionActive = true
    if (isFirstOpen) {
      Log.d("_Conviva_ = ", "OpenMedia -- isFirst -- Buffering")
      isFirstOpen = false
      videoAnalytics?.reportPlaybackMetric(
        "Conviva.playback_state",
        ConvivaSdkConstants.PlayerState.BUFFERING
      )
    } else Log.d("_Conviva_ = ", "OpenMedia")

  }

  override fun onPlaybackResumed(videoView: EMVideoView) {
    if (sessionActive) {
      Log.d("_Conviva_ = ", "onSeekComplete")
      videoAnalytics?.reportPlaybackMetric("Conviva.playback_seek_ended")
    }

  }

  override fun onSeekPerformed(videoView: EMVideoView, seekPosition: Long){  }

  /**
   * The position is narrowed to Int for the seek-start metric; onPlaybackResumed reports the
   * matching seek end.
   */
  override fun onBufferingUpdate(view: EMVideoView, position: Long) {
    if (sessionActive) {
      Log.d("_Conviva_ = ", "onSeek")
      videoAnalytics?.reportPlaybackMetric("Conviva.playback_seek_started", position.toInt())
    }
  }

  /**
   * A true value goes through resumePlayback, so a pending bitrate restore is sent before PLAYING.
   */
  override fun onPlayStateChanged(isPlaying: Boolean) {
    if (sessionActive) {
      Log.d("_Conviva_ = ", "onPlayerStateChange  -- Play = $isPlaying")
      if (isPlaying) {
        resumePlayback()
      } else {
        Log.d("_Conviva_ = ", "pause")
        paused = true
        videoAnalytics?.reportPlaybackMetric(
          "Conviva.playback_state",
          ConvivaSdkConstants.PlayerState.PAUSED
        )

      }
    }
  }

  override fun onFullscreenEntered(videoView: EMVideoView) {
    Log.d("_Conviva_ = ", "StopFromActivity")
    // Releases the SDK-wide setup made in init, not the per-session objects.
    ConvivaAnalytics.release()

  }

  override fun onPluginAttached(view: EMVideoView) {
    if (sessionActive) {
      Log.d("_Conviva_ = ", "onCompletion -- stopped")
      // Clearing the flag first means a later onViewDetached or other gated callback skips this
      // session; adAnalytics is left as it is here.
      sessionActive = false
      videoAnalytics?.reportPlaybackMetric(
        "Conviva.playback_state",
        ConvivaSdkConstants.PlayerState.STOPPED
      )
      videoAnalytics?.release()
    }

  }

  override fun onVideoViewAttached(videoView: EMVideoView){
  }

  override fun onPluginInitialized(view: EMVideoView) {
    if (sessionActive) {
      Log.d("_Conviva_ = ", "PauseFromActivity -- reportAppBackground")
      appBackgrounded = true
      // onVideoViewResumed reports foreground only when this flag was set here, so foreground and
      // background reports come in pairs.
      ConvivaAnalytics.reportAppBackgrounded()

    }

  }

  override fun onViewDetached(videoView: EMVideoView) {
    if (sessionActive) {
      Log.d("_Conviva_ = ", "onCloseMedia")
      sessionActive = false
      videoAnalytics?.reportPlaybackMetric(
        "Conviva.playback_state",
        ConvivaSdkConstants.PlayerState.STOPPED
      )
      // Both sessions are released after the STOPPED state is sent, so the final state reaches the
      // SDK before release.
      videoAnalytics?.release()
      adAnalytics?.release()
    }
  }

  override fun onVideoViewResumed(videoView: EMVideoView) {
    if (sessionActive && appBackgrounded) {
      appBackgrounded = false
      Log.d("_Conviva_ = ", "ResumeFromActivity  -- reportAppForeground")
      ConvivaAnalytics.reportAppForegrounded()

    }
  }

  override fun onPlaybackStopped(view: EMVideoView){ }

  override fun onDestroy() {
    Log.d("_Conviva_ = ", "onDestroy")
    ConvivaAnalytics.release()
  }

  //endregion

  //region Ad events


  override fun onContentStarted() {
    Log.d("_Conviva_ = ", "endAdBlock -- AdBreak & AdEnded")
    // Clearing the flag lets the next onAdStarted or onAdPaused open a new ad break through
    // startAdBreak.
    adBreakStarted = false
    videoAnalytics?.reportAdBreakEnded()
    adAnalytics?.reportAdEnded()
  }

  override fun onMediaReleased() {
  }

  override fun onAdBreakStarted2(){ }

  override fun onAdPaused(adEvent: PTAdEvent) {
    Log.d("_Conviva_ = ", "initAdBlock -- no event -- AD")
    startAdBreak()
  }

  override fun onContentCompleted() {
    Log.d("_Conviva_ = ", "onAdPause")
    adAnalytics?.reportAdMetric(
      "Conviva.playback_state",
      ConvivaSdkConstants.PlayerState.PAUSED
    )
  }

  override fun onAdTypeChanged(playingAdType: String) {
    Log.d("_Conviva_ = ", "onAdResume -- play -- AD")
    adAnalytics?.reportAdMetric(
      "Conviva.playback_state",
      ConvivaSdkConstants.PlayerState.PLAYING
    )
  }

  override fun isAdPlaying(): Boolean {
    // Always false, whatever ad state the other callbacks have reported.
    return false
  }

  override fun onAdStarted(adEvent: PTAdEvent) {
    startAdBreak()
    Log.d("_Conviva_ = ", "onAdBufferStart -- Buffering -- AD")
    adAnalytics?.reportAdMetric(
      "Conviva.playback_state",
      ConvivaSdkConstants.PlayerState.BUFFERING
    )
  }

  override fun onAdCompleted(adEvent: PTAdEvent) {
  }

  override fun onAdFinished(adEvent: PTAdEvent) {
  }

  override fun onAdError2(adEvent: PTAdEvent){}

  override fun onAdProgress(playing: Boolean, adEvent: PTAdEvent) {
    Log.d("_Conviva_ = ", "initAdImpression -- play -- AD")
    // Reports the impression with the full metadata from buildAdMetadata, then the playing state
    // and adEvent.i as the ad bitrate.
    adAnalytics?.reportAdStarted(buildAdMetadata(adEvent))
    adAnalytics?.reportAdMetric(
      "Conviva.playback_state",
      ConvivaSdkConstants.PlayerState.PLAYING
    )
    adAnalytics?.reportAdMetric("Conviva.playback_bitrate", adEvent.i)

    val map = HashMap<String, Any?>()
    if (adEvent.h != null) map["Conviva.streamUrl"] = adEvent.h
    // This second setAdInfo call carries only the Conviva.streamUrl key, and only when adEvent.h
    // is non-null.
    adAnalytics?.setAdInfo(map)
  }

  override fun onAdBreakEnded() {
    Log.d("_Conviva_ = ", "endAdImpression -- AdEnded & AdRelease")
    adAnalytics?.reportAdEnded()
    adAnalytics?.release()
  }

  override fun onAdResumed(adEvent: PTAdEvent) {
    Log.d("_Conviva_ = ", "onAdError")
    val map = buildAdMetadata(adEvent)
    // An existing ad session whose sessionId is -1 is replaced by one tied to videoAnalytics
    // before the failure is reported. When adAnalytics is null nothing is rebuilt and the calls
    // below do nothing.
    if (adAnalytics != null && adAnalytics!!.sessionId == -1) {
      adAnalytics = ConvivaAnalytics.buildAdAnalytics(context, videoAnalytics)
      updateAdPlayerInfo(adEvent.p)
    }
    adAnalytics?.setAdInfo(map)
    // Without a message in adEvent.g the failure is reported with a fixed text.
    adAnalytics?.reportAdFailed(adEvent.g ?: "Android AD Error", map)
  }

  fun buildAdMetadata(adEvent : PTAdEvent):HashMap<String, Any?>{
    val map = HashMap<String, Any?>()
    // config.n goes in first, so every key set below overrides a same-named key from it.
    config.n?.let { map.putAll(it) }
    map["c3.ad.dealId"] = adEvent.j ?: ""
    map["c3.ad.mediaFileApiFramework"] = "NA"

    if(adEvent.e!=null) map["Conviva.assetName"] = adEvent.e!!.toLong()
    map["Conviva.playerName"] = config.d
    map["Conviva.duration"] =  adEvent.d / 1000.0
    map["Conviva.isLive"] = config.k ?: "false"
    // The remove drops any viewerId that came from config.n when config.c is null or blank.
    if (config.c == null || config.c!!.isBlank() || config.c!!.isEmpty()) map.remove("Conviva.viewerId") else map["Conviva.viewerId"] =
      config.c
    if (adEvent.h != null) map["Conviva.streamUrl"] = adEvent.h

    map["c3.ad.system"] = "Freewheel"
    map["c3.ad.technology"] = "Client Side"
    map["c3.ad.id"] = adEvent.f
    map["c3.ad.adName"] = adEvent.f
    map["mainContentName"] = config.l ?: config.j?.get("episodeName") ?: ""
    map["mainContentId"] = config.l ?: config.j?.get("CMSID") ?: ""
    if (adEvent.e!=null) map["c3.ad.creativeId"] = adEvent.e!!.toLong()
    map["c3.ad.sequence"] = adEvent.c
    map["c3.ad.breakIdx"] = adEvent.o
    if (adEvent.l!=null) map["PHTAdBreak"] = adEvent.l as String
    if (config.g!=null) map["userAccess"] = config.g as String
    map["startover"] = config.h
    // Mapping example: "pre" gives Pre-roll, "midLIVE" gives Mid-roll and any unlisted text gives
    // "other". A null adEvent.a leaves the key unset.
    if (adEvent.a != null) when (adEvent.a) {
      "pre" -> {
        map["c3.ad.position"] = "Pre-roll"
      }
      "Midroll Standard", "midLIVE", "mid" -> {
        map["c3.ad.position"] = "Mid-roll"
      }
      "post" -> {
        map["c3.ad.position"] = "Post-roll"
      }
      else -> {
        map["c3.ad.position"] = "other"
      }
    }

    map["c3.ad.adServerUrl"] = config.o
    if (adEvent.k!=null) map["creativeSalesChannel"] = adEvent.k as String

    val p = adEvent.m
    // Each let ends in an assignment, so it yields Unit and the elvis remove runs only when
    // adEvent.m or its field is null. That remove clears a same-named key copied from config.n.
    p?.a?.let { map["c3.ad.creativeName"]  = it }
      ?: map.remove("c3.ad.creativeName")
    p?.b?.let { map["placementName"]  = it }
      ?: map.remove("placementName")
    p?.c?.let { map["brandName"]  = it }
      ?: map.remove("brandName")
    p?.d?.let { map["advertiserName"]  = it }
    ?: map.remove("advertiserName")
    p?.e?.let { map["campaignName"]  = it }
    ?: map.remove("campaignName")

    // Example: with no adEvent.n the sequence is 0, giving fallback false and "N/A"; a sequence of
    // 2 gives true and 2.
    val fallback = adEvent.n ?: PTAdEvent.Fallback(0)
    val sequence = fallback.a

    Log.d("ConvivaPlugin", "${sequence != 0} | $sequence")
    map["fallback"] = sequence != 0
    map["AdFallbackSequence"] = if(sequence != 0) sequence else "N/A"

    return map
  }

  override fun onAdStatusChanged(playing: Boolean, adEvent: PTAdEvent){
  }

  override fun onAdSkipped(adEvent: PTAdEvent) {
    val adId = adEvent.f
    val creativeId = adEvent.e ?: "void"
    Log.d("_Conviva_ = ", "onAdLoaded --> $adId (adId) --> $creativeId (creativeId)")
    // Each loaded ad gets its own ad session: the previous one is released before a new one tied
    // to the current videoAnalytics is built.
    adAnalytics?.release()
    adAnalytics = ConvivaAnalytics.buildAdAnalytics(context, videoAnalytics)
    val adInfo = adEvent.p
    updateAdPlayerInfo(adInfo)
    adAnalytics?.reportAdStarted(buildAdMetadata(adEvent))
  }

//endregion

  //region ConvivaPlugin

  fun finalizeSession() {
    Log.d("_Conviva_ = ", "finalizeSession")
    // With the flag cleared, later gated callbacks send nothing to the released sessions.
    sessionActive = false
    videoAnalytics?.reportPlaybackEnded()
    videoAnalytics?.release()
    adAnalytics?.release()
  }

  fun startAdBreak() {
    try {
      // The flag keeps onAdStarted and onAdPaused from starting a second break while ads run. Only onContentStarted clears it.
      if (!adBreakStarted) {
        Log.d("_Conviva_ = ", "AdBreakStarted -- ClientSide")
        adBreakStarted = true
        videoAnalytics?.reportAdBreakStarted(
          ConvivaSdkConstants.AdPlayer.SEPARATE,
          ConvivaSdkConstants.AdType.CLIENT_SIDE
        )
      }
    }
    catch (e:Exception){
      // Failures are recorded to Crashlytics rather than rethrown, so an ad callback never throws
      // from here.
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  fun initVideoAnalytics() {
    Log.d("_Conviva_ = ", "initVideoAnalitics")
    // A second call first stops and releases the old sessions so a new one can be opened.
    if (videoAnalytics != null) {
      videoAnalytics?.reportPlaybackMetric(
        "Conviva.playback_state",
        ConvivaSdkConstants.PlayerState.STOPPED
      )
      videoAnalytics?.release()
      adAnalytics?.release()
    }
    videoAnalytics = ConvivaAnalytics.buildVideoAnalytics(context)
    adAnalytics = ConvivaAnalytics.buildAdAnalytics(context, videoAnalytics)
    if (videoAnalytics != null) {
      Log.d("_Conviva_ = ", "setMetadata")
      val map = HashMap<String?, Any?>()
      // config.j is copied first, so the keys set below take precedence over its entries.
      map.putAll(config.j?: HashMap())
      map["appVersion"] = config.e ?: ""
      config.g?.let { map["userAccess"] = it }
      map["packages"]     = config.p
      map["startover"]    = config.h
      map["streamProtocol"] = config.i
      // toString on a missing entry gives the text "null", so the key is always present.
      map["c3.cm.contentType"] = config.j?.get("contentType").toString()
      map["content_form"] = config.n?.get("content_form").toString()

      // Only the host of config.f is kept, e.g. a value with no scheme makes URL throw and the raw
      // text is used as is.
      val fqdn = (config.f ?: "").let { streamUrl ->
        try {
          URL(streamUrl).host
        } catch (e: Exception) {
          streamUrl
        }
      }

      map["c3.sh"] = fqdn
      config.l?.let { map["Conviva.assetName"] = it.toString() }
      // deviceAssetPlay is set only when all three parts are non-null; otherwise any copy from
      // config.j is removed.
      if(config.t?.primary!=null && config.t?.secondary!=null && config.t?.tertiary!=null ) map["deviceAssetPlay"] = config.t.toString() else map.remove("deviceAssetPlay")
      map["Conviva.playerName"] = config.d
      // Parsed as a Double then truncated, e.g. "3600.9" gives 3600; a missing or non-numeric
      // value gives 0.
      map["Conviva.duration"] = config.m?.toDoubleOrNull()?.toInt() ?: 0
      map["Conviva.framework"] = "Conviva Plugin"
      map["Conviva.frameworkVersion"] = "0.0.1"
      map["Conviva.streamUrl"] = config.f ?: ""
      map["Conviva.isLive"] = config.k ?: "false"
      if (config.c == null || config.c.isNullOrBlank() || config.c!!.isEmpty()) map.remove("Conviva.viewerId") else map["Conviva.viewerId"] =
        config.c

      videoAnalytics?.reportPlaybackRequested(map)
    }

    // Set even when buildVideoAnalytics returned null; the callbacks then pass the gate but their
    // safe calls do nothing.
    sessionActive = true
  }

  /** Starts the session's reporting as playing, as PluginManagerI3 does right after initVideoAnalytics. */
  fun startSession() = resumePlayback()

  fun resumePlayback() {
    Log.d("_Conviva_ = ", "change program play  -- Play")
    if (needsBitrateRestore) {
      Log.d("_Conviva_ = ", "restoreBitrate  -- video: $videoBitrate | audio: $audioBitrate")
      // Sends the sums last cached by onFormatChanged, so bitrates reported before a program
      // change are sent again with the new PLAYING state.
      reportBitrates(videoBitrate + audioBitrate, videoAvgBitrate + audioAvgBitrate)
      needsBitrateRestore = false
    }
    paused = false
    videoAnalytics?.reportPlaybackMetric(
      "Conviva.playback_state",
      ConvivaSdkConstants.PlayerState.PLAYING
    )

  }

  fun reportBitrates(bitrate: Int, avgBitrate: Int) {
      videoAnalytics?.reportPlaybackMetric("Conviva.playback_bitrate", bitrate)
      videoAnalytics?.reportPlaybackMetric("Conviva.playback_avg_bitrate", avgBitrate)
  }

  fun updateAdPlayerInfo(adInfo: PTAdEvent.PlayerInfo?) {
    // adPlayerInfo is one shared map that persists across calls: a non-null adInfo sets the two
    // framework keys to null, a null adInfo empties it, and the same map is passed to the current
    // adAnalytics.
    val map = adPlayerInfo
    adInfo?.apply {
      map["Conviva.framework"] = null
      map["Conviva.frameworkVersion"] = null
    }
      ?: map.clear()
    adAnalytics?.setAdPlayerInfo(map)
  }

  //endregion

  companion object {

  }
}
