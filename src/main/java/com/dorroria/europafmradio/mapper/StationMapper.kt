/*
 * Contract for converting stations both ways: map turns a StationBO into a StationVO, and
 * mapReverse turns it back.
 */
package com.dorroria.europafmradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.shared.entity.StationVO

interface StationMapper {
	fun map(input: StationBO) : StationVO
	fun mapReverse(input: StationVO) : StationBO
}
