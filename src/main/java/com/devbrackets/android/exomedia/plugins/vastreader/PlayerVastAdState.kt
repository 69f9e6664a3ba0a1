package com.devbrackets.android.exomedia.plugins.vastreader

/**
 * Callback that receives the ad state as a free-form string.
 */
interface PlayerVastAdState {
    fun onAdState(state: String)
}
