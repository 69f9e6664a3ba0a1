/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer, so it can be passed wherever
 * io.reactivex expects one, such as a subscribe callback. The caseId fixed at construction only
 * decides whether EuropaFMLaunchMgr.cachedSource is read first; every branch then passes the value
 * to the handler unchanged.
 */
package com.dorroria.europafmradio

import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import io.reactivex.functions.Consumer

class Function1Consumer<T1>(private val caseId: Int, private val handler: (T1) -> Unit) : Consumer<T1> {
    override fun accept(value: T1) {
        // Any caseId outside 0 to 28, including negative ones, falls to else and still runs the
        // handler, so no id is rejected.
        when (this.caseId) {
            0 -> handler(value)
            1 -> handler(value)
            2 -> handler(value)
            3 -> {
                // Cases 3 through 6 evaluate this property and discard its value before the
                // handler runs.
                EuropaFMLaunchMgr.cachedSource
                handler(value)
            }
            4 -> {
                EuropaFMLaunchMgr.cachedSource
                handler(value)
            }
            5 -> {
                EuropaFMLaunchMgr.cachedSource
                handler(value)
            }
            6 -> {
                EuropaFMLaunchMgr.cachedSource
                handler(value)
            }
            7 -> handler(value)
            8 -> handler(value)
            9 -> handler(value)
            10 -> handler(value)
            11 -> handler(value)
            12 -> handler(value)
            13 -> handler(value)
            14 -> handler(value)
            15 -> handler(value)
            16 -> handler(value)
            17 -> handler(value)
            18 -> handler(value)
            19 -> handler(value)
            20 -> handler(value)
            21 -> handler(value)
            22 -> handler(value)
            23 -> handler(value)
            24 -> handler(value)
            25 -> handler(value)
            26 -> handler(value)
            27 -> handler(value)
            28 -> handler(value)
            else -> handler(value)
        }
    }
}
