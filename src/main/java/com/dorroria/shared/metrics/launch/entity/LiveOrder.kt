/*
 * Three ordinal values that AudioDataMetrics can carry as liveOrder.
 */
package com.dorroria.shared.metrics.launch.entity

enum class LiveOrder {
    FIRST,
    SECOND,
    THIRD
}
