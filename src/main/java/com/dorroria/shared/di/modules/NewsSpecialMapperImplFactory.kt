/*
 * Builds NewsSpecialMapperImpl for Koin with no constructor arguments, and the companion holds the
 * one factory object that definitions refer to.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.NewsSpecialMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NewsSpecialMapperImplFactory : Function2<Scope, ParametersHolder,
    NewsSpecialMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * Each call constructs a fresh mapper, and neither argument is consulted.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): NewsSpecialMapperImpl =
      NewsSpecialMapperImpl()

  companion object {
    val instance: NewsSpecialMapperImplFactory = NewsSpecialMapperImplFactory()
  }
}
