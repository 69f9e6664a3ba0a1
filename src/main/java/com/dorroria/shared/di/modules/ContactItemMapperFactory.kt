/*
 * Supplies a Koin-compatible definition function that builds a fresh ContactItemMapperImpl on each
 * call, ignoring the scope and parameters.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.ContactItemMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContactItemMapperFactory : Function2<Scope, ParametersHolder, ContactItemMapperImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ContactItemMapperImpl = ContactItemMapperImpl()
}
