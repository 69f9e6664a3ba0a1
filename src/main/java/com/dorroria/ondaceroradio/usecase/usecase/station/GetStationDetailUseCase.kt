/*
 * Declares a station-detail use-case interface with no members.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

interface GetStationDetailUseCase {

}
