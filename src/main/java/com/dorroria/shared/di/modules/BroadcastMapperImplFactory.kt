/*
 * Creates BroadcastMapperImpl for Koin from three mappers looked up in the resolving scope, and
 * the companion instance is the factory object that a definition uses.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.BroadcastMapperImpl
import com.dorroria.shared.mapper.EventMapper
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.mapper.SpecialMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BroadcastMapperImplFactory : Function2<Scope, ParametersHolder,
    BroadcastMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * Arguments resolve left to right. If p1 has no definition for any requested type, get throws
   * and no mapper is built.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): BroadcastMapperImpl =
      BroadcastMapperImpl(p1.get<ProgramMapper>(), p1.get<SpecialMapper>(), p1.get<EventMapper>()
      )

  companion object {
    val instance: BroadcastMapperImplFactory = BroadcastMapperImplFactory()
  }
}
