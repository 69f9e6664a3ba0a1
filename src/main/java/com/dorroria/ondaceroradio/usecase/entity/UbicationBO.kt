/*
 * Gives a location as a region and a province, both required.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class UbicationBO(
    val region: String,
    val province: String
)
