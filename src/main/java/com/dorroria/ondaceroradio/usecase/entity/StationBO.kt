/*
 * Describes a station; every field has a default, so StationBO() with no arguments is valid.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class StationBO(
    val stationId: String = "no informado",
    val name: String = "no informado",
    val frequency: String = "no informado",
    val ubication: UbicationBO? = null,
    var username: String? = null,
    val frequencies: List<FrequencyBO>? = null,
    val frontPageUrl: String? = null
) {
    companion object {
    }
}
