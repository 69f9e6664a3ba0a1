/*
 * Builds AdsControlMapperImpl for Koin without taking anything from the scope, and the companion
 * instance is the reusable factory object.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.AdsControlMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Function2 shape matches Koin's definition lambda, a Scope receiver plus a ParametersHolder,
 * so the instance can stand in for a definition.
 */
internal class AdsControlMapperImplFactory : Function2<Scope, ParametersHolder, AdsControlMapperImpl>
    {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  override fun invoke(p1: Scope, p2: ParametersHolder): AdsControlMapperImpl =
      AdsControlMapperImpl()

  companion object {
    val instance: AdsControlMapperImplFactory = AdsControlMapperImplFactory()
  }
}
