/*
 * Creates NewsItemMapperImpl for Koin, giving it the BaseAudioMapper resolved from the scope, and
 * the companion instance is the shared factory.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.BaseAudioMapper
import com.dorroria.shared.mapper.NewsItemMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NewsItemMapperImplFactory : Function2<Scope, ParametersHolder, NewsItemMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * p1 must hold a BaseAudioMapper definition, or get throws.
   */
  override
  fun invoke(p1: Scope, p2: ParametersHolder): NewsItemMapperImpl = NewsItemMapperImpl(p1.get<BaseAudioMapper>()
      )

  companion object {
    val instance: NewsItemMapperImplFactory = NewsItemMapperImplFactory()
  }
}
