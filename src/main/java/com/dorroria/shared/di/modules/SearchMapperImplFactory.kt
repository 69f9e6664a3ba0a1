/*
 * Creates SearchMapperImpl for Koin from three mappers looked up in the given scope, and the
 * companion instance is the factory object a definition uses.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.BaseAudioMapper
import com.dorroria.shared.mapper.NewsItemMapper
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.mapper.SearchMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SearchMapperImplFactory : Function2<Scope, ParametersHolder, SearchMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * Lookups run in argument order: ProgramMapper, then BaseAudioMapper, then NewsItemMapper. The
   * first one missing from p1 makes get throw.
   */
  override
  fun invoke(p1: Scope, p2: ParametersHolder): SearchMapperImpl = SearchMapperImpl(p1.get<ProgramMapper>(),
      p1.get<BaseAudioMapper>(), p1.get<NewsItemMapper>()
      )

  companion object {
    val instance: SearchMapperImplFactory = SearchMapperImplFactory()
  }
}
