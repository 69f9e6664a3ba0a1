/*
 * Creates SpecialMapperImpl for Koin with the ImageLinkMapper resolved from the scope, and the
 * companion instance is the reusable factory.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.ImageLinkMapper
import com.dorroria.shared.mapper.SpecialMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SpecialMapperImplFactory : Function2<Scope, ParametersHolder, SpecialMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * The ImageLinkMapper is fetched from p1 on each call, and get throws if it is not registered
   * there.
   */
  override
  fun invoke(p1: Scope, p2: ParametersHolder): SpecialMapperImpl = SpecialMapperImpl(p1.get<ImageLinkMapper>()
      )

  companion object {
    val instance: SpecialMapperImplFactory = SpecialMapperImplFactory()
  }
}
