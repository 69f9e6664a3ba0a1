/*
 * Builds PropertySearchMapperImpl for Koin without resolving anything from the scope, and the
 * companion instance is the factory object to register.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.PropertySearchMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PropertySearchMapperImplFactory : Function2<Scope, ParametersHolder,
    PropertySearchMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * Nothing is looked up, so this call cannot fail on a missing definition.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): PropertySearchMapperImpl =
      PropertySearchMapperImpl()

  companion object {
    val instance: PropertySearchMapperImplFactory = PropertySearchMapperImplFactory()
  }
}
