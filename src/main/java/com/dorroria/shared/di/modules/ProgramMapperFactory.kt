package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.ProgramMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a ProgramMapperImpl on each call and resolves its four constructor dependencies from the
 * given Koin scope by each parameter's inferred type.
 */
internal object ProgramMapperFactory : Function2<Scope, ParametersHolder, ProgramMapperImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ProgramMapperImpl = ProgramMapperImpl(scope.get(), scope.get(), scope.get(), scope.get())
}
