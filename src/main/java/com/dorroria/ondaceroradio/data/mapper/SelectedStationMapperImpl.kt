/*
 * Converts between StationDTO and SelectedStationDAO. A DTO is rejected if it lacks any of
 * stationId, name, frequency or username. Instead of throwing, such DTOs are logged and mapped to
 * null, so callers must handle a null result. The reverse conversion has no checks.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO
import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.extension.logErrorWithMessage

class SelectedStationMapperImpl : SelectedStationMapper {

    companion object {
        private const val SELECTED_STATION_MAPPER_INPUT_EXCEPTION_MESSAGE =
            "SelectedStationMapperInputException: Some of the required input params (stationId, name, frequency, username) are null this object will be skipped"

    }

    /**
     * It is only created to carry the message into the error log and is never thrown here.
     */
    class SelectedStationMapperInputException(
        msg: String
    ) :
        Exception(msg)

    override fun toSelectedStationDAO(input: StationDTO): SelectedStationDAO? {
        /**
         * These properties are copied into locals so the isNullOrEmpty checks below smart-cast
         * them to non-null String for the DAO constructor.
         */
        val stationId = input.stationId
        val stationName = input.name
        val stationFrequency = input.frequency
        val stationUserName = input.username
        /**
         * An empty string is rejected just like null. For example, a stationId of "" yields null
         * even when the other three fields are set.
         */
        if (stationId.isNullOrEmpty() || stationName.isNullOrEmpty() || stationFrequency.isNullOrEmpty() || stationUserName.isNullOrEmpty()) {
            // The receiver is this mapper, so the log names its class. Message and methodName are
            // left at their null defaults, and the exception text carries the reason.
            logErrorWithMessage(
                SelectedStationMapperInputException(SELECTED_STATION_MAPPER_INPUT_EXCEPTION_MESSAGE)
            )
            return null
        }
        /**
         * A missing frontPageUrl is stored as an empty string, so it comes back from toStationDTO
         * as "" rather than null.
         */
        return SelectedStationDAO(
            stationId,
            stationName,
            stationFrequency,
            stationUserName,
            input.frontPageUrl ?: ""
        )
    }

    override fun toStationDTO(input: SelectedStationDAO): StationDTO {
        return StationDTO(
            input.stationId,
            input.name,
            input.frequency,
            input.username,
            frontPageUrl = input.frontPageUrl
        )
    }
}
