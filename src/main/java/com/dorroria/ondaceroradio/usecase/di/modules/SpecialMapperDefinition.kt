/*
 * Creates SpecialMapperImpl for Koin, injecting the ImageLinkMapper resolved from the calling
 * scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.SpecialMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SpecialMapperDefinition : Function2<Scope, ParametersHolder, SpecialMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): SpecialMapperImpl {
        // The ImageLinkMapper must be resolvable here; without it Koin throws and no
        // SpecialMapperImpl is built.
        return SpecialMapperImpl(_this.get<ImageLinkMapper>())
    }

    companion object {
        val instance = SpecialMapperDefinition()
    }
}
