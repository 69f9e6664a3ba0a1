/*
 * Routes each refreshed HLS manifest to the handler for the configured source type, but only while
 * the player is playing. USP playlists pass through ManifestGenerator, then go to the registered
 * change listener and then to UspManager. MEDIATAILOR playlists go to FastChannelManager together
 * with the listener given to setup. sourceType, the change listener and isStartOver sit in the
 * companion, so all instances share them and they take effect for every later manifest.
 */
package com.google.android.exoplayer2

import android.content.Context
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.google.android.exoplayer2.source.hls.HlsManifest
import javax.inject.Singleton

@Singleton
class ManifestManager() {
    companion object {
        private var sourceType = SourceType.UNKNOWN
        private var manifestChangedListener: ((tags: List<String>) -> Unit)? = null

        @JvmStatic
        var isStartOver: Boolean = false

        @JvmStatic
        fun notifyManifestChanged(listener: ((tags: List<String>) -> Unit)) {
            // Only one listener is kept; a new call replaces the previous one.
            this.manifestChangedListener = listener
        }

        @JvmStatic
        fun setSourceType(sourceType: String?) {
            // Matches enum names exactly and case-sensitively. A null or unknown name gives
            // UNKNOWN, which makes manageManifest ignore manifests.
            ManifestManager.sourceType = SourceType.values().firstOrNull { it.name == sourceType } ?: SourceType.UNKNOWN
        }
    }

    private val uspManager = UspManager()
    private val fastChannelManager = FastChannelManager()
    private val manifestGenerator : ManifestGenerator = ManifestGenerator()
    private var metadataListener : MetadataListener? = null


    private fun isScteManifest(manifest: Any?, player: ExoPlayer): Boolean {
        return manifest != null && manifest is HlsManifest && player.isPlaying
    }

    fun manageManifest(manifest: Any?, player: ExoPlayer, exoMediaPlayer: ExoMediaPlayer) {
        when(sourceType) {
            SourceType.USP -> {
                if(isScteManifest(manifest,player)) {
                    val tags = (manifest as HlsManifest).mediaPlaylist.tags
                    val finalTags = manifestGenerator.getTags(tags, player.getCurrentPosition(), isStartOver)
                    manifestChangedListener?.invoke(finalTags)
                    uspManager.manageManifest(finalTags, player, exoMediaPlayer)
                }
            }
            SourceType.MEDIATAILOR -> {
                if(isScteManifest(manifest,player)) {
                    // Until setup has stored a listener, MEDIATAILOR manifests are skipped.
                    metadataListener?.let {
                        fastChannelManager.manageManifest((manifest as HlsManifest).mediaPlaylist, it)
                    }
                }
            }
            else -> {}
        }
    }

    fun notifySeek() {
        uspManager.notifySeek()
    }

    fun setup(context: Context, metadataListener: MetadataListener){
        // UspManager receives the value isStartOver has at the time of this call.
        uspManager.setup(context, metadataListener, isStartOver)
        this.metadataListener = metadataListener
    }

}
