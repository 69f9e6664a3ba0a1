/*
 * Builds GetStationDetailUseCaseImpl for Koin; unlike the other property factories, it resolves
 * PropertyDataSourceCloud directly rather than a repository, alongside StationDetailMapper.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapper
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationDetailUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetStationDetailUseCaseImpl]
 */
internal class GetStationDetailFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Shared stateless instance.
         */
        val instance = GetStationDetailFactory()
    }

    /**
     * The data source and mapper come from the scope in that order.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetStationDetailUseCaseImpl(
            s.get(clazz = PropertyDataSourceCloud::class),
            s.get(clazz = StationDetailMapper::class)
        )
}
