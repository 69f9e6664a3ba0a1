/*
 * Gives Koin a function that builds AudioProgressMapperImpl with no constructor arguments, so
 * nothing needs to be bound before it.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AudioProgressMapperDefinition : Function2<Scope, ParametersHolder, AudioProgressMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): AudioProgressMapperImpl {
        return AudioProgressMapperImpl()
    }

    companion object {
        /**
         * One shared instance of this builder, which keeps no fields.
         */
        val instance = AudioProgressMapperDefinition()
    }
}
