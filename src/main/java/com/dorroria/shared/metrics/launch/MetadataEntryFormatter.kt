/*
 * Formats one map entry as key=value, with no escaping of either part.
 */
package com.dorroria.shared.metrics.launch

internal object MetadataEntryFormatter: (Map.Entry<String, String>) -> String {
    override fun invoke(entry: Map.Entry<String, String>): String {
        return "${entry.key}=${entry.value}"
    }
}
