package com.dorroria.europafmradio.metrics.comscore

import com.dorroria.shared.entity.ComscoreVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import io.didomi.sdk.Didomi

/**
 * Builds the comScore labels for this app.
 */
interface ComscoreManager {
    fun sendViewEvent()

    /**
     * return content type. It decides whether it is a VOD or a LIVE (streaming) content.
     */
    fun getContentType(vo: ComscoreVO?, currentMediaItem: MediaItemBasic): Int

    /**
     * builds the content metadata once the consent string is available and passes it to [completion].
     */
    fun fetchContentMetadata(
        didomi: Didomi,
        vo: ComscoreVO?,
        mediaItemBasic: MediaItemBasic,
        completion: (Map<String, String>) -> Unit
    )

    /** [fetchContentMetadata] with the consent tool's instance, as the player asks for it. */
    fun getContentMetadata(vo: ComscoreVO?, mediaItemBasic: MediaItemBasic, completion: (HashMap<String, String>) -> Unit) =
        fetchContentMetadata(Didomi.getInstance(), vo, mediaItemBasic) { completion(HashMap(it)) }
}
