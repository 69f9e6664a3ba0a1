/*
 * Converts stations between DTO and BO form. The DTO-to-BO direction checks the required fields
 * first, logs incomplete input and returns null for it. Otherwise it hands location data to the
 * injected UbicationMapper and each frequency to FrequencyMapper. The reverse direction sets only
 * the id, name, frequency, username and front page URL.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.entity.StationBO

class StationMapperImpl(
    val ubicationMapper: UbicationMapper,
    val frequencyMapper: FrequencyMapper
) : StationMapper {

    /**
     * This direction never yields null.
     */
    override fun mapToDTO(input: StationBO) : StationDTO {
        return StationDTO(
            stationId = input.stationId,
            name = input.name.trim(),
            frequency = input.frequency,
            username = input.username,
            frontPageUrl = input.frontPageUrl
        )
    }

    override fun mapToBO(input: StationDTO) : StationBO? {
        // The name is trimmed before it is checked, so a name of only spaces counts as empty. For
        // example, name "  " with stationId "5" and frequency "91.2" is logged and skipped.
        if (input.stationId.isNullOrEmpty() || input.name?.trim().isNullOrEmpty() || input.frequency.isNullOrEmpty()) {
            logErrorWithOptionalMessage(StationMapperInputException("StationMapperInputException: Some of the required input params (stationId, name, frequency) are null this object will be skipped"))
            return null
        }
        // After the check above, none of the ?: fallbacks can apply; they only satisfy the
        // non-null parameter types.
        return StationBO(
            stationId = input.stationId ?: "",
            name = input.name?.trim() ?: "",
            frequency = input.frequency ?: "",
            ubication = ubicationMapper.mapUbication(input.ubication),
            username = input.username,
            frequencies = input.frequencies?.sortedBy {
                    // Sorting uses the trimmed name, so leading spaces do not change the order; a
                    // null frequencies list stays null rather than becoming empty.
                    it.name.trim()
                }?.map {
                    frequencyMapper.mapFrequency(it)
                },
            frontPageUrl = input.frontPageUrl
        )
    }

    companion object

    /**
     * Created in mapToBO only to be passed to logErrorWithOptionalMessage; mapToBO itself does not
     * throw it.
     */
    class StationMapperInputException(message: String) : Exception(message)
}
