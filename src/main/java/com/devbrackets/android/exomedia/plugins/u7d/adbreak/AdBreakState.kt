/*
 * Four ad-break states; ordinal and compareTo follow this declaration order.
 */
package com.devbrackets.android.exomedia.plugins.u7d.adbreak

enum class AdBreakState {
    NO_AD_RUNNING,
    START_AD,
    RUNNING_AD,
    FINISHED_AD
}
