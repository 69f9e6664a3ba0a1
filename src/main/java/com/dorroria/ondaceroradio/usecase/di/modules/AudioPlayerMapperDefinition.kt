/*
 * Assembles an AudioPlayerMapperImpl by resolving seven mapper interfaces from the Koin scope and
 * passing them straight to its constructor. Each lookup is by type, so the result depends on
 * whichever implementations the modules bind to those interfaces.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ComscoreMapper
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapper
import com.dorroria.ondaceroradio.usecase.mapper.FreeWheelMapper
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.OmnitureMapper
import com.dorroria.ondaceroradio.usecase.mapper.PlayerRrssMapper
import com.dorroria.ondaceroradio.usecase.mapper.SourceMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AudioPlayerMapperDefinition : Function2<Scope, ParametersHolder, AudioPlayerMapperImpl> {
    /**
     * The arguments are positional and must follow the constructor's parameter order. Lookups run
     * top to bottom, so the first type with no binding makes Koin throw and stops construction.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AudioPlayerMapperImpl(
        scope.get<OmnitureMapper>(),
        scope.get<SourceMapper>(),
        scope.get<ComscoreMapper>(),
        scope.get<FreeWheelMapper>(),
        scope.get<ConvivaMapper>(),
        scope.get<LinkMapper>(),
        scope.get<PlayerRrssMapper>()
    )
}
