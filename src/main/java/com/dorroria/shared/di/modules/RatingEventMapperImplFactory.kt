/*
 * Builds RatingEventMapperImpl for Koin without reading the scope, and the companion instance is
 * the factory object a definition would use.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.RatingEventMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RatingEventMapperImplFactory : Function2<Scope, ParametersHolder,
    RatingEventMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * A fresh mapper is created on each call, with no lookups.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): RatingEventMapperImpl =
      RatingEventMapperImpl()

  companion object {
    val instance: RatingEventMapperImplFactory = RatingEventMapperImplFactory()
  }
}
