package com.devbrackets.android.exomedia.plugins

/**
 * One ad event as the ad plugins hand it to EMVideoView and the analytics plugins. Kotlin code
 * builds it by the field names; Java readers use the short names (type, duration, id, name,
 * position, offset) and ConvivaPlugin the one-letter ones, in field order.
 */
class PTAdEvent(
    @JvmField val ad_pod_type: String = "",
    @JvmField val ad_pod_size: Int = 0,
    @JvmField val ad_pod_position: Int = 0,
    /** milliseconds */
    @JvmField val ad_duration: Int = 0,
    @JvmField val creative_id: Long = 0L,
    @JvmField val ad_id: Int = 0,
    @JvmField val final_error_message: String = "",
    @JvmField val other_error_message: String = "",
    @JvmField val bitrate: Int = 0,
    @JvmField val deal_id: String = "",
    @JvmField val format: String = "",
    @JvmField val ad_break_id: String? = null,
    @JvmField val conviva: PixelConviva? = null,
    @JvmField val fallback: Fallback? = null,
    @JvmField val break_index: Int = 0,
    @JvmField val player_info: PlayerInfo? = null
) {
    @JvmField val type: String = ad_pod_type
    @JvmField val duration: Int = ad_duration
    @JvmField val id: Int = ad_id
    @JvmField val name: String? = conviva?.title
    @JvmField val position: String = ad_pod_type
    @JvmField val offset: Long = ad_pod_position.toLong()

    // The names the comScore and VAST reader plugins read.
    val adType get() = ad_pod_type
    val secondsUntilAdEnds get() = ad_duration / 1000
    val adPosition get() = ad_pod_position
    val totalAds get() = ad_pod_size

    val a get() = ad_pod_type
    val b get() = ad_pod_size
    val c get() = ad_pod_position
    val d get() = ad_duration
    val e: String? get() = creative_id.toString()
    val f get() = ad_id
    val g: String? get() = final_error_message
    val h: String? get() = other_error_message
    val i get() = bitrate
    val j: String? get() = deal_id
    val k: String? get() = format
    val l get() = ad_break_id
    val m get() = conviva
    val n get() = fallback
    val o get() = break_index
    val p get() = player_info

    /** The ad's names as Conviva reports them; a is the creative's title. */
    class PixelConviva(
        val title: String?,
        val placement: String? = null,
        val brand: String? = null,
        val advertiser: String? = null,
        val campaign: String? = null
    ) {
        val a get() = title
        val b get() = placement
        val c get() = brand
        val d get() = advertiser
        val e get() = campaign
    }

    /** The fallback sequence of the ad; 0 means the ad is no fallback. */
    class Fallback(val sequence: Int) {
        val a get() = sequence
    }

    /** The ad player as Conviva reports it. */
    class PlayerInfo
}
