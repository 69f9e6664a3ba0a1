/*
 * Creates NewsBlockItemMapperImpl for Koin, passing it the LinkMapper resolved from the scope, and
 * the companion instance is the factory object a definition uses.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.LinkMapper
import com.dorroria.shared.mapper.NewsBlockItemMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NewsBlockItemMapperImplFactory : Function2<Scope, ParametersHolder,
    NewsBlockItemMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * The LinkMapper must be registered in the scope this resolves from, otherwise get throws.
   */
  override
  fun invoke(p1: Scope, p2: ParametersHolder): NewsBlockItemMapperImpl =
      NewsBlockItemMapperImpl(p1.get<LinkMapper>()
      )

  companion object {
    val instance: NewsBlockItemMapperImplFactory = NewsBlockItemMapperImplFactory()
  }
}
