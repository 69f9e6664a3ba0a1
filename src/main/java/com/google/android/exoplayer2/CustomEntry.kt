package com.google.android.exoplayer2

import com.google.android.exoplayer2.metadata.Metadata
import kotlinx.parcelize.Parcelize

/**
 * A metadata entry made by the player itself (MetadataParser, from HLS date ranges); its text is
 * what DefaultMetadataListener reads.
 */
@Parcelize
class CustomEntry(private val text: String) : Metadata.Entry {
    override fun toString(): String = text
}
