/*
 * Implements the empty station-detail interface, keeping an injected cloud property data source
 * and a detail mapper as private fields.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapper

class GetStationDetailUseCaseImpl(private val propertyDataSourceCloud: PropertyDataSourceCloud,
                                  private val stationDetailMapper: StationDetailMapper) :
        GetStationDetailUseCase {

}
