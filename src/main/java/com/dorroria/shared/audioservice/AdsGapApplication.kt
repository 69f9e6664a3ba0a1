/*
 * An Application base class on MultiDexApplication that holds a mutable Long, adsGapTime, starting
 * at 0.
 */
package com.dorroria.shared.audioservice

import androidx.multidex.MultiDexApplication

open class AdsGapApplication: MultiDexApplication() {
    var adsGapTime = 0L

    companion object
}
