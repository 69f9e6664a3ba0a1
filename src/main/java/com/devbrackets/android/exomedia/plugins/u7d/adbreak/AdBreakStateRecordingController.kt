/*
 * Implements the memberless controller interface and has no state or behaviour of its own.
 */
package com.devbrackets.android.exomedia.plugins.u7d.adbreak

class AdBreakStateRecordingController : AdBreakStateController {

    companion object
}
