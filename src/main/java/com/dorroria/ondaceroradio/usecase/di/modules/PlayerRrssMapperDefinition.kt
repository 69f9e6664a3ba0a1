/*
 * Gives Koin a new PlayerRrssMapperImpl on each invocation; the constructor has no parameters, so
 * the scope is not consulted.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.PlayerRrssMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlayerRrssMapperDefinition : Function2<Scope, ParametersHolder, PlayerRrssMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PlayerRrssMapperImpl = PlayerRrssMapperImpl()
}
