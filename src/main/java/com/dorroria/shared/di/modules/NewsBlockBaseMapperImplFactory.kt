/*
 * Creates NewsBlockBaseMapperImpl for Koin, handing it the NewsBlockItemMapper found in the scope,
 * and the companion instance is the reusable factory.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.NewsBlockBaseMapperImpl
import com.dorroria.shared.mapper.NewsBlockItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NewsBlockBaseMapperImplFactory : Function2<Scope, ParametersHolder,
    NewsBlockBaseMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * The item mapper is looked up only when Koin calls invoke, and get throws if p1 has no
   * definition for it.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): NewsBlockBaseMapperImpl =
      NewsBlockBaseMapperImpl(p1.get<NewsBlockItemMapper>()
      )

  companion object {
    val instance: NewsBlockBaseMapperImplFactory = NewsBlockBaseMapperImplFactory()
  }
}
