/*
 * Builds a NewsPresenterImpl from a Koin Scope: invoke resolves three use cases, for news menu
 * items, news tab URLs and the selected station, and three mappers, then passes all six to the
 * presenter constructor in that order. The factory keeps no state, so its one companion instance
 * can serve every call.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.mapper.StationMapper
import com.dorroria.europafmradio.ui.main.news.NewsPresenterImpl
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.mapper.NewsMenuBaseMapper
import com.dorroria.shared.mapper.PropertyMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create a NewsPresenterImpl
 */
internal class NewsPresenterFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Any {

        // If any of these six types has no Koin definition, get throws and presenter creation
        // fails before the constructor runs.
        val getNewsMenuItemsUseCase = scope.get<GetNewsMenuItemsUseCase>()
        val getNewsTabsUrlUseCase = scope.get<GetNewsTabsUrlUseCase>()
        val getSelectedStationUseCase = scope.get<GetSelectedStationUseCase>()
        val newsMenuBaseMapper = scope.get<NewsMenuBaseMapper>()
        val propertyMapper = scope.get<PropertyMapper>()
        val stationMapper = scope.get<StationMapper>()
        return NewsPresenterImpl(
            getNewsMenuItemsUseCase,
            getNewsTabsUrlUseCase,
            getSelectedStationUseCase,
            newsMenuBaseMapper,
            propertyMapper,
            stationMapper
        )
    }

    companion object {
        val instance = NewsPresenterFactory()
    }
}
