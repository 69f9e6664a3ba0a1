/*
 * Builds a LiveItemMapperImpl from seven mappers resolved out of the Koin scope. Besides image
 * link, link and date mappers, it requests several of the same mapper types that
 * AudioPlayerMapperDefinition uses.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.ComscoreMapper
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.FreeWheelMapper
import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.LiveItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.OmnitureMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LiveItemMapperDefinition : Function2<Scope, ParametersHolder, LiveItemMapperImpl> {
    /**
     * Arguments are matched to the constructor by position, so the order of these seven lookups
     * must not change. A missing binding for any type makes Koin throw before the mapper is
     * created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = LiveItemMapperImpl(
        scope.get<ImageLinkMapper>(),
        scope.get<LinkMapper>(),
        scope.get<DateMapper>(),
        scope.get<FreeWheelMapper>(),
        scope.get<ConvivaMapper>(),
        scope.get<OmnitureMapper>(),
        scope.get<ComscoreMapper>()
    )
}
