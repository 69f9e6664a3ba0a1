package com.devbrackets.android.exomedia.plugins.conviva

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What ConvivaPlugin reports about a session, handed to the service inside PluginCreateConviva.
 * The fields keep the one-letter names their readers use.
 */
@Parcelize
data class ConvivaConfig(
    /** customer key */
    val a: String?,
    /** gateway URL */
    val b: String?,
    /** viewer id */
    val c: String?,
    /** player name */
    val d: String?,
    /** app version */
    val e: String?,
    /** stream URL */
    val f: String?,
    /** user access */
    val g: String?,
    /** start-over, "true" or "false" */
    val h: String?,
    /** stream protocol */
    val i: String?,
    /** content metadata (episodeName, CMSID, contentType …) */
    val j: HashMap<String, String>?,
    /** live, "true" or "false" */
    val k: String?,
    /** asset name */
    val l: String?,
    /** duration in seconds */
    val m: String?,
    /** ad metadata (content_form …) */
    val n: HashMap<String, String>?,
    /** ad server URL */
    val o: String?,
    /** packages */
    val p: String?,
    /** the device's asset-play flags */
    val t: ConvivaDeviceAssetPlay?,
    /** "true" starts the session as soon as the plugin is attached */
    val autoStartSession: String? = null
) : Parcelable {

    /** Collects the version and source URL for the constructor; it builds nothing itself. */
    class Builder(
        val customerKey: String?,
        val gatewayUrl: String?,
        val playerName: String?,
        val isLive: String?,
        val assetName: String?,
        val viewerId: String?,
        val contentMetadata: HashMap<String, String>?,
        val adMetadata: HashMap<String, String>?,
        val streamProtocol: String?
    ) {
        var a: String? = null
        var b: String? = null
    }
}
