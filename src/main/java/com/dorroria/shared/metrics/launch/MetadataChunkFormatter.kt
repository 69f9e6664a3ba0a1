/*
 * Joins entries into one string of key=value pairs split by single spaces, e.g. a→1, b→2 give a=1
 * b=2.
 */
package com.dorroria.shared.metrics.launch

internal object MetadataChunkFormatter: (List<Map.Entry<String, String>>) -> Any {
    override fun invoke(pageChunk: List<Map.Entry<String, String>>): Any {
        return pageChunk.joinToString(separator = " ", transform = MetadataEntryFormatter)
    }

}
