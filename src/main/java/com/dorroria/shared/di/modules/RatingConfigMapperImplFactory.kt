/*
 * Builds RatingConfigMapperImpl for Koin with an empty constructor call, and the companion keeps a
 * single factory object.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.RatingConfigMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RatingConfigMapperImplFactory : Function2<Scope, ParametersHolder,
    RatingConfigMapperImpl> {
  /**
   * Each invoke yields a separate mapper.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): RatingConfigMapperImpl =
      RatingConfigMapperImpl(         )


  companion object {
    val instance : RatingConfigMapperImplFactory = RatingConfigMapperImplFactory()
  }
}
