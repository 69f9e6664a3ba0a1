/*
 * Wraps one integer gap as an ads-control value with data-class equality.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class AdsControlBO(
    val gap: Int
)
