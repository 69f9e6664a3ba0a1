package com.devbrackets.android.exomedia.service

import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.plugins.PluginAbstractInfo
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * What AudioService plays and how it shows it: the media item, the notification (icon, title,
 * text, colour, close button, stop instead of pause), the activity the notification opens and the
 * plugins. The app builds it with [Builder]; the media session parts are set by the service.
 */
@Parcelize
class AudioServiceConfig(
    val activityClassName: String?,
    @JvmField val smallIcon: Int,
    @JvmField val firstItem: MediaItemBasic,
    val notificationTitle: String?,
    val notificationText: String?,
    @JvmField val notificationColor: Int,
    val mediaButtonsEnabled: Boolean,
    val notificationActionsEnabled: Boolean,
    val pluginsAbstractInfos: List<PluginAbstractInfo>
) : Parcelable, Serializable {

    constructor(builder: Builder) : this(
        builder.a, builder.b, builder.c, builder.d, builder.e, builder.f, builder.g, builder.h, builder.i
    )

    @IgnoredOnParcel
    @Transient
    var mediaSessionConnector: MediaSessionConnector? = null

    @IgnoredOnParcel
    @Transient
    var playbackPreparer: MediaSessionConnector.PlaybackPreparer? = null

    @IgnoredOnParcel
    @Transient
    var playlist: List<MediaMetadataCompat?> = emptyList()

    // The names the binder and the notification read these by.
    val mediaItem: MediaItemBasic get() = firstItem
    val notificationIcon: Int get() = smallIcon
    val preparer: MediaSessionConnector.PlaybackPreparer? get() = playbackPreparer
    val currentPlaylistItems: List<MediaMetadataCompat?> get() = playlist

    /**
     * a the activity class name, b the small icon, c the media item, d the title, e the text, f the
     * colour, g stop as the primary button (live), h the close button, i the plugins.
     */
    class Builder {
        var a: String? = null
        var b: Int = 0
        lateinit var c: MediaItemBasic
        var d: String? = null
        var e: String? = null
        var f: Int = 0
        var g: Boolean = false
        var h: Boolean = false
        var i: List<PluginAbstractInfo> = ArrayList()

        fun build() = AudioServiceConfig(this)
    }
}
