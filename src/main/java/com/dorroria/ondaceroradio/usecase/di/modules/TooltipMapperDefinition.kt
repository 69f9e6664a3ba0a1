/*
 * Koin builder that makes TooltipMapperImpl from its no-argument constructor; it depends on no
 * other binding.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TooltipMapperDefinition : Function2<Scope, ParametersHolder, TooltipMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): TooltipMapperImpl {
        // A new mapper is created on each call.
        return TooltipMapperImpl()
    }

    companion object {
        val instance = TooltipMapperDefinition()
    }
}
