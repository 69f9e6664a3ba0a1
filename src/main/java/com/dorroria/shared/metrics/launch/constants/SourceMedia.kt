/*
 * Enumerates launch source media, each carrying a fixed text label in value.
 */
package com.dorroria.shared.metrics.launch.constants

enum class SourceMedia(val value: String) {
    ORGANIC("None | Organico"),
    NOTIFICATION("None | Notificaciones"),
    DEEPLINK("None | Deeplink")
}
