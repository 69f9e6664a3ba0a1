/*
 * Creates EventMapperImpl for Koin, resolving an ImageLinkMapper and a LinkMapper from the scope
 * and passing them in that order.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.EventMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EventMapperDefinition : Function2<Scope, ParametersHolder, EventMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): EventMapperImpl {
        // Both types must be resolvable from this scope; otherwise Koin raises an exception and no
        // mapper is built.
        return EventMapperImpl(_this.get<ImageLinkMapper>(), _this.get<LinkMapper>())
    }

    companion object {
        val instance = EventMapperDefinition()
    }
}
