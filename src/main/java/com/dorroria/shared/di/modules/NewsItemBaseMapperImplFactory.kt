/*
 * Creates NewsItemBaseMapperImpl for Koin from a NewsSpecialMapper and a NewsItemMapper taken from
 * the scope, and the companion instance is the shared factory.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.NewsItemBaseMapperImpl
import com.dorroria.shared.mapper.NewsItemMapper
import com.dorroria.shared.mapper.NewsSpecialMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NewsItemBaseMapperImplFactory : Function2<Scope, ParametersHolder,
    NewsItemBaseMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * The special mapper is fetched first, then the item mapper. Either lookup throws if p1 lacks
   * that type.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): NewsItemBaseMapperImpl =
      NewsItemBaseMapperImpl(p1.get<NewsSpecialMapper>(), p1.get<NewsItemMapper>()
      )

  companion object {
    val instance: NewsItemBaseMapperImplFactory = NewsItemBaseMapperImplFactory()
  }
}
