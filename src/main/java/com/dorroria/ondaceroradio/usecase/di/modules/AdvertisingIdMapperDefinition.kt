/*
 * Builds an AdvertisingIdMapperImpl for Koin by taking its single collaborator, an
 * AdvertisingTypeMapper, from the scope that runs this definition.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingTypeMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdvertisingIdMapperDefinition : Function2<Scope, ParametersHolder, AdvertisingIdMapperImpl> {
    /**
     * Resolution is by type; if nothing is bound to AdvertisingTypeMapper, Koin throws here and no
     * mapper is created.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AdvertisingIdMapperImpl(
        scope.get<AdvertisingTypeMapper>()
    )
}
