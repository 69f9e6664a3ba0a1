/*
 * Creates EventMapperImpl for Koin, resolving an ImageLinkMapper and a LinkMapper from the scope,
 * and the companion instance is the shared factory.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.EventMapperImpl
import com.dorroria.shared.mapper.ImageLinkMapper
import com.dorroria.shared.mapper.LinkMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EventMapperImplFactory : Function2<Scope, ParametersHolder, EventMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * Both dependencies must be resolvable from p1, or get throws before the constructor runs.
   */
  override
  fun invoke(p1: Scope, p2: ParametersHolder): EventMapperImpl = EventMapperImpl(p1.get<ImageLinkMapper>(),
      p1.get<LinkMapper>()
      )

  companion object {
    val instance: EventMapperImplFactory = EventMapperImplFactory()
  }
}
