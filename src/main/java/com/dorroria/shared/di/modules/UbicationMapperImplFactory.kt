/*
 * Builds UbicationMapperImpl for Koin with no dependencies, and the companion instance is the
 * factory object handed to a definition.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.UbicationMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UbicationMapperImplFactory : Function2<Scope, ParametersHolder, UbicationMapperImpl>
    {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * The scope is not queried, so construction never depends on other definitions.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): UbicationMapperImpl =
      UbicationMapperImpl()

  companion object {
    val instance: UbicationMapperImplFactory = UbicationMapperImplFactory()
  }
}
