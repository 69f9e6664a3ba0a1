/*
 * Wires analytics and ad plugins into an EMVideoView according to the flags of a PluginsConfig,
 * and later rewinds or tears them down. A caller sets videoView, and optionally pluginsConfig, and
 * then calls attachPlugins. attachPlugins picks one of the heartbeat, Omniture or Launch plugins,
 * may add the VAST reader and Conviva plugins, runs setupComscorePlugin, and tells the view to
 * open media last. applyPluginConfig later restarts the Conviva session and rewinds heartbeat
 * state, working on the objects attachPlugins stored in this instance's fields and in the
 * companion. releaseInstance clears the companion's shared instance.
 */
package com.devbrackets.android.exomedia.exomediademo.manager

import android.util.Log

import com.adobe.primetime.va.simple.MediaHeartbeat
import com.devbrackets.android.exomedia.exomediademo.utils.PluginsConfig
import com.devbrackets.android.exomedia.plugins.AdPluginType
import com.devbrackets.android.exomedia.plugins.comscore.ComscorePlugin
import com.devbrackets.android.exomedia.plugins.conviva.ConvivaPlugin
import com.devbrackets.android.exomedia.plugins.heartbeat.CreateHeartbeatData
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatPlayerObserver
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatPlugin
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatTracker
import com.devbrackets.android.exomedia.plugins.launch.LaunchPlugin
import com.devbrackets.android.exomedia.plugins.omniture.OmniturePlugin
import com.devbrackets.android.exomedia.plugins.vastreader.VastAdStatusListener
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderPlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

import java.util.HashMap

class PluginManagerI3 {

    /**
     * attachPlugins fills this from PluginsConfig.getInstance() when it is still null;
     * setupComscorePlugin dereferences it with !!, so it must be set before that method is called
     * directly.
     */
    var pluginsConfig: PluginsConfig? = null
    /**
     * This is the plugin attached to the view; a second, separate HeartbeatPlugin built from the
     * same data sits in heartbeatObserver.plugin, and applyPluginConfig rewinds both.
     */
    var heartbeatPlugin: HeartbeatPlugin? = null
    var convivaPlugin: ConvivaPlugin? = null
    /**
     * Must be set before attachPlugins or setupComscorePlugin, and before applyPluginConfig while
     * heartbeatPlugin is set, because all of them dereference it with !!.
     */
    var videoView: EMVideoView? = null
    var heartbeatObserver: HeartbeatPlayerObserver? = null

    companion object {

        /**
         * Shared across instances: attachPlugins replaces it, applyPluginConfig re-registers it,
         * and releaseInstance does not reset it.
         */
        @JvmField
        var heartbeatTracker: HeartbeatTracker? = null
        @JvmField
        var instance: PluginManagerI3? = null

        /**
         * Does nothing when instance is null; otherwise it ends the Conviva session before
         * dropping the references, so the session is closed while the plugin is still reachable.
         */
        @JvmStatic
        fun releaseInstance() {
            Log.i("PluginManagerI3", "pluginmanager onDestroy -> finalize")
            instance?.let {
                it.convivaPlugin?.finalizeSession()
                it.convivaPlugin = null
                it.videoView = null
                it.pluginsConfig = null
                instance = null
            }
        }
    }

    /**
     * Resets plugin state for new media without re-attaching any plugin. When a Conviva plugin
     * exists, its session is always finalized first; it is restarted only when pluginsConfig has
     * vastReaderEnabled set, and otherwise stays finalized.
     */
    fun applyPluginConfig() {
        convivaPlugin?.let {
            it.finalizeSession()
            pluginsConfig?.let { config ->
                if (config.vastReaderEnabled) {
                    // Throws if vastReaderEnabled is true but convivaConfig is null.
                    val convivaConfig = config.convivaConfig!!;
                    it.config = convivaConfig
                    it.needsBitrateRestore = true
                    it.initVideoAnalytics()
                    // parseBoolean is true only for "true" in any letter case, so "TRUE" starts a
                    // session while "yes" or null does not.
                    if (java.lang.Boolean.parseBoolean(convivaConfig.autoStartSession)) {
                        it.startSession()
                    }
                }
            }
        }

        // RESET OMNITURE
        pluginsConfig?.let {
            // The reset runs only under omnitureEnabled, the same flag that makes attachPlugins
            // create the heartbeat objects.
            if (it.omnitureEnabled) {
                // Calls attach and then detach on the plugin; videoView must be non-null here or
                // !! throws.
                heartbeatPlugin?.let { heartbeat ->
                    heartbeat.onPluginAttached(videoView!!)
                    heartbeat.onViewDetached(videoView!!)
                }
                // This one fresh data object is handed to both the observer's plugin and
                // heartbeatPlugin below, so they share it.
                val data = CreateHeartbeatData.createData(it.heartbeatData)
                heartbeatObserver?.let { observer ->
                    Log.d("HERTBET", "resetHeartbeatPlugin() getVideoName" + data.contentId)
                    val observerPlugin = observer.plugin!!
                    observerPlugin.data = data
                    observerPlugin.playStartTime = 0L
                    observerPlugin.playhead = 0L
                }
                // Re-registers the shared tracker with its observer and gives it a new
                // MediaHeartbeat.
                heartbeatTracker?.let { tracker ->
                    tracker.playerObserver!!.addObserver(tracker)
                    tracker.heartbeat = MediaHeartbeat(tracker, null)
                }

                heartbeatPlugin?.let { plugin ->
                    plugin.data = data
                    plugin.playStartTime = 0L
                    plugin.playhead = 0L
                    // Set on the shared object, so the observer's plugin also sees hasDuration as
                    // false.
                    data.hasDuration = false
                    plugin.observer?.let { playerObserver ->
                        plugin.playhead = 0L
                        plugin.playStartTime = 0L
                        // videoLoad runs before onMediaPrepared, with playhead and start time
                        // already zeroed.
                        playerObserver.videoLoad(data);
                    }
                    plugin.onMediaPrepared(videoView!!)
                }
            }
        }
    }

    /**
     * Runs only when launchEnabled is set. Missing content metadata, missing ad metadata and a
     * zero buffer size are filled with defaults written back into pluginsConfig, so a second call
     * skips them. It then configures the shared ComscorePlugin and adds it to the view, and throws
     * if pluginsConfig or videoView is null.
     */
    fun setupComscorePlugin() {
        pluginsConfig!!.let {
            if (it.launchEnabled) {
                // These locals are read before the defaults are written; the plugin below reads
                // it.customParams again, so it gets the default map when one was just created.
                val customParams = it.customParams
                val adParameters = it.adParameters
                val bufferSizeMs = it.bufferSizeMs

                if (customParams == null) {
                    // default Comscore content metadata
                    Log.i("ComscoreHelper", "getDefaultContentMetadata")
                    val contentMetadata = HashMap<String, String>()
                    contentMetadata["c2"] = "YOUR_COMSCORE_C2_ID"
                    contentMetadata["c3"] = "ExampleBrand"
                    contentMetadata["c4"] = "*null"
                    contentMetadata["ns_st_st"] = "*null"
                    contentMetadata["ns_st_pu"] = "EXAMPLE_PUBLISHER"
                    contentMetadata["ns_st_pr"] = "*null"
                    contentMetadata["ns_st_ep"] = "*null"
                    contentMetadata["ns_st_sn"] = "*null"
                    contentMetadata["ns_st_en"] = "*null"
                    contentMetadata["ns_st_ge"] = "*null"
                    contentMetadata["ns_st_ty"] = "*null"
                    contentMetadata["ns_st_ti"] = "*null"
                    contentMetadata["ns_st_ia"] = "*null"
                    contentMetadata["ns_st_ce"] = "*null"
                    contentMetadata["ns_st_ddt"] = "*null"
                    contentMetadata["ns_st_tdt"] = "*null"
                    contentMetadata["ns_st_stc"] = "*null"
                    contentMetadata["ns_st_tm"] = "*null"
                    contentMetadata["fp_offset"] = "*null"
                    it.customParams = contentMetadata
                    it.launchEnabled = true
                }
                if (adParameters == null) {
                    // default Comscore ad metadata
                    val adMetadata = HashMap<String, String>()
                    adMetadata["c3"] = "ExampleBrand"
                    adMetadata["ns_st_ge"] = "*null"
                    adMetadata["ns_st_ty"] = "*null"
                    adMetadata["ns_st_ti"] = "*null"
                    adMetadata["ns_st_ia"] = "*null"
                    adMetadata["ns_st_ce"] = "*null"
                    adMetadata["ns_st_ddt"] = "*null"
                    adMetadata["ns_st_tdt"] = "*null"
                    adMetadata["ns_st_stc"] = "*null"
                    adMetadata["ns_st_tm"] = "*null"
                    adMetadata["fp_offset"] = "*null"
                    it.adParameters = adMetadata
                }
                // Only exactly zero is replaced; any other value, negative included, is kept.
                if (bufferSizeMs == 0) {
                    it.bufferSizeMs = 231
                }

                // The null check is repeated inside the lock so two racing callers create one
                // instance. The initialized flag is used only at that first creation; later calls
                // reuse the instance as it is.
                if (ComscorePlugin.instance == null) {
                    synchronized(ComscorePlugin::class.java) {
                        if (ComscorePlugin.instance == null) {
                            ComscorePlugin.instance = ComscorePlugin(it.initialized)
                        }
                    }
                }

                // Metadata, duration and listener are overwritten on every call, so the shared
                // instance carries the latest config.
                val plugin = ComscorePlugin.instance!!
                plugin.contentMetadata = it.customParams
                plugin.contentDuration = it.maxBufferMs
                plugin.adListener = it.freewheelAdListener
                videoView!!.addPlugin(plugin)
            }
        }
    }

    /**
     * Precondition: videoView is set. Plugins are added in a fixed order, and onPluginOpenMedia is
     * called last, after every plugin is in place.
     */
    fun attachPlugins(adPluginType: AdPluginType) {

        if (pluginsConfig == null) {
            pluginsConfig = PluginsConfig.getInstance()
        }

        val pluginsConfig = pluginsConfig!!
        val videoView = videoView!!

        //HEARTBEAT
        if (pluginsConfig.omnitureEnabled) {
            if (pluginsConfig.omnitureEnabled) {
                val data = CreateHeartbeatData.createData(pluginsConfig.heartbeatData)

                // The new observer starts with every state flag false; the HeartbeatPlugin stored
                // on it is a different object from the heartbeatPlugin built below.
                heartbeatObserver = HeartbeatPlayerObserver()
                heartbeatObserver!!.adActive = false
                heartbeatObserver!!.paused = false
                heartbeatObserver!!.buffering = false
                heartbeatObserver!!.seeking = false
                heartbeatObserver!!.adBreakActive = false
                heartbeatObserver!!.videoLoaded = false
                heartbeatObserver!!.plugin = HeartbeatPlugin(heartbeatObserver!!, data, videoView)

                heartbeatTracker = HeartbeatTracker()
                heartbeatTracker!!.playerObserver = heartbeatObserver!!

                // The tracker is registered with the observer before its MediaHeartbeat is
                // created.
                heartbeatObserver!!.addObserver(heartbeatTracker!!);

                heartbeatTracker!!.heartbeat = MediaHeartbeat(heartbeatTracker, null);
                heartbeatPlugin = HeartbeatPlugin(heartbeatObserver!!, data, videoView)

                videoView.addPlugin(heartbeatPlugin!!);
            }
        } else if (pluginsConfig.adsEnabled) {
            //OMNITURE
            val omnitureData = pluginsConfig.omnitureData
            // The Omniture singleton is reused; both branches reset openDepth to 0 and replace the
            // static data.
            var omniturePlugin = OmniturePlugin.instance
            if (omniturePlugin == null) {
                omniturePlugin = OmniturePlugin().apply {
                    openDepth = 0
                }
                OmniturePlugin.data = omnitureData
                OmniturePlugin.instance = omniturePlugin
            } else {
                omniturePlugin.openDepth = 0
                OmniturePlugin.data = omnitureData
            }
            videoView.addPlugin(OmniturePlugin.instance!!)
        } else {
            //LAUNCH PLUGIN
            pluginsConfig.launchData?.let {
                // Removes the launch plugin the view reports, so the new one built from launchData
                // replaces it instead of being added beside it.
                val launchPlugin = videoView.getLaunchPlugin()
                launchPlugin?.let { plugin ->
                    videoView.pluginList.remove(plugin)
                }
                videoView.addPlugin(LaunchPlugin(it))
            }
        }

        // The VAST reader is added only when adPluginType is not OTHER and heartbeatEnabled is
        // set.
        if (adPluginType != AdPluginType.OTHER) {
            //VAST READER PLUGIN
            if (pluginsConfig.heartbeatEnabled) {

                // Creates the singleton lazily under a lock, checking again inside it; each call
                // rebinds the view, a new status listener and the reader data.
                val eulerPlugin = (VastReaderPlugin.instance ?: synchronized(VastReaderPlugin) {
                    VastReaderPlugin.instance ?: VastReaderPlugin().also { VastReaderPlugin.instance = it }
                }).apply {
                    this.videoView = videoView
                    statusListener = VastAdStatusListener(videoView)
                    readerData = pluginsConfig.vastReaderData
                }
                videoView.addPlugin(eulerPlugin)
            }
        }

        if (pluginsConfig.vastReaderEnabled) {
            //CONVIVA PLUGIN
            val needsRestore = videoView.isPendingReleaseByBackground()
            pluginsConfig.convivaConfig?.let {
                if (!needsRestore) {
                    convivaPlugin = ConvivaPlugin(videoView.context, it).apply {
                        initVideoAnalytics()
                    }
                } else {
                    convivaPlugin?.finalizeSession()
                    convivaPlugin = ConvivaPlugin(videoView.context, it).apply {
                        initVideoAnalytics()
                        startSession()
                    }
                }
            }
            // If convivaConfig is null, no new plugin is built, and a plugin left from an earlier
            // call is added again.
            convivaPlugin?.let { videoView.addPlugin(it) }
        }

        // Uses the pluginsConfig field, which is non-null by this point.
        setupComscorePlugin();

        videoView.onPluginOpenMedia()
    }
}
