/*
 * Assembles a SearchItemMapperImpl from a ProgramMapper, a BaseAudioMapper and a NewsItemMapper,
 * each resolved by type from the Koin scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchItemMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchItemMapperDefinition : Function2<Scope, ParametersHolder, SearchItemMapperImpl> {
    /**
     * The three lookups are passed by position, so their order must match the constructor. Koin
     * throws on the first type with no binding.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SearchItemMapperImpl(
        scope.get<ProgramMapper>(),
        scope.get<BaseAudioMapper>(),
        scope.get<NewsItemMapper>()
    )
}
