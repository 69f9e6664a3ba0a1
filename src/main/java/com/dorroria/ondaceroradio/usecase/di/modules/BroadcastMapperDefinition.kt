/*
 * Builds BroadcastMapperImpl for Koin by resolving its three mapper dependencies from the calling
 * scope and passing them to the constructor.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.EventMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.mapper.SpecialMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BroadcastMapperDefinition : Function2<Scope, ParametersHolder, BroadcastMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): BroadcastMapperImpl {
        // The get calls run left to right as ProgramMapper, SpecialMapper, then EventMapper,
        // matching the constructor order; if any of them is unbound, Koin throws before the
        // constructor runs.
        return BroadcastMapperImpl(_this.get<ProgramMapper>(), _this.get<SpecialMapper>(), _this.get<EventMapper>())
    }

    companion object {
        val instance = BroadcastMapperDefinition()
    }
}
