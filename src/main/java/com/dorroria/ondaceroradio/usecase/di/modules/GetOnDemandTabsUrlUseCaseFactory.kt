/*
 * Builds a GetOnDemandTabsUrlUseCaseImpl from the PropertyRepository and PropertyMapper resolved
 * in the given Koin scope. invoke discards the parameters holder and delegates to the private
 * helper.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCaseImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetOnDemandTabsUrlUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        @JvmField
        val instance = GetOnDemandTabsUrlUseCaseFactory()
    }

    override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return getOnDemandTabsUrlUseCaseFactory(scope)
    }
}

/**
 * The helper is private and file-level, so only the factory object can call it.
 */
private fun getOnDemandTabsUrlUseCaseFactory(scope: Scope): GetOnDemandTabsUrlUseCaseImpl =
    GetOnDemandTabsUrlUseCaseImpl(
        scope.get<PropertyRepository>(),
        scope.get<PropertyMapper>()
    )
