/*
 * Creates NewsMenuBaseMapperImpl for Koin with the NewsMenuItemMapper resolved from the scope, and
 * the companion instance is the shared factory object.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.NewsMenuBaseMapperImpl
import com.dorroria.shared.mapper.NewsMenuItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NewsMenuBaseMapperImplFactory : Function2<Scope, ParametersHolder,
    NewsMenuBaseMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * The item mapper is fetched on every invoke, and get throws if p1 has none.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): NewsMenuBaseMapperImpl = NewsMenuBaseMapperImpl(p1.get<NewsMenuItemMapper>()
      )

  companion object {
    val instance: NewsMenuBaseMapperImplFactory = NewsMenuBaseMapperImplFactory()
  }
}
