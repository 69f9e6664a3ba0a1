/*
 * Converts stations between StationBO and StationVO, handing the location to UbicationMapper and
 * each frequency entry to FrequencyMapper.
 */
package com.dorroria.europafmradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.UbicationMapper

class StationMapperImpl(private val ubicationMapper: UbicationMapper,
												private val frequencyMapper: FrequencyMapper) : StationMapper {
	/**
	 * Trims the name, so " Radio " becomes "Radio". A null frequencies list becomes an empty list,
	 * never null.
	 */
	override fun map(input: StationBO): StationVO =
			StationVO(input.stationId,
					input.name.trim(),
					input.frequency,
					ubicationMapper.toUbicationVO(input.ubication),
					input.frequencies?.map(frequencyMapper::map) ?: emptyList(),
					input.username)

	/**
	 * Copies only id, name, frequency and username, so ubication and frequencies fall back to
	 * StationBO's defaults.
	 */
	override fun mapReverse(input: StationVO): StationBO =
			StationBO(
					input.stationId,
					input.name,
					input.frequency,
					username = input.username,
			)
}
