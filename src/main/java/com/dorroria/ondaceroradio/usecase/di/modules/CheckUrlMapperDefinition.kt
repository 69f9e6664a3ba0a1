package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.OblazoPushMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramTabMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for CheckUrlMapperImpl.
 */
internal class CheckUrlMapperDefinition : Function2<Scope, ParametersHolder, CheckUrlMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): CheckUrlMapperImpl {
        // OblazoPushMapper and ProgramTabMapper must both be bound, and in this argument
        // order; a missing binding makes Koin throw here.
        return CheckUrlMapperImpl(_this.get<OblazoPushMapper>(), _this.get<ProgramTabMapper>())
    }

    companion object {
        val instance = CheckUrlMapperDefinition()
    }
}
