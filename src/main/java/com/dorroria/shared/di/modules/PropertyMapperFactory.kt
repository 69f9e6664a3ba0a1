/*
 * Provides a Koin definition function that returns a fresh PropertyMapperImpl on each call without
 * using the scope or parameters.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.PropertyMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PropertyMapperFactory : Function2<Scope, ParametersHolder, PropertyMapperImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PropertyMapperImpl = PropertyMapperImpl()
}
