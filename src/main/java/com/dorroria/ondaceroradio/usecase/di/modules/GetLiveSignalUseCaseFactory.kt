/*
 * Builds a GetLiveSignalUseCaseImpl from the LiveRepository and LiveMapper found in the given Koin
 * scope. The class has the shape of a Koin definition, taking a scope plus parameters, but it uses
 * only the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.LiveRepository
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapper
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetLiveSignalUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = GetLiveSignalUseCaseFactory()
    }

    /**
     * Returned as Any to satisfy Function2; the concrete type is visible only in the helper.
     */
    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return getLiveSignalUseCaseFactory(scope)
    }
}

private fun getLiveSignalUseCaseFactory(scope: Scope): GetLiveSignalUseCaseImpl =
    GetLiveSignalUseCaseImpl(
        scope.get<LiveRepository>(),
        scope.get<LiveMapper>()
    )
