/*
 * Creates an AdvertisingTypeMapperImpl for Koin; it has no dependencies, so nothing is read from
 * the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingTypeMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Function2 of Scope and ParametersHolder has the same shape as a Koin definition lambda, so
 * this object can be registered in its place.
 */
internal object AdvertisingTypeMapperDefinition : Function2<Scope, ParametersHolder, AdvertisingTypeMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AdvertisingTypeMapperImpl()
}
