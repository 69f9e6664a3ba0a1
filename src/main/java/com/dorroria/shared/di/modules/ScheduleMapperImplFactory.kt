/*
 * Creates ScheduleMapperImpl for Koin from a BroadcastMapper and a DateMapper resolved out of the
 * scope, and the companion instance is the shared factory.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.BroadcastMapper
import com.dorroria.shared.mapper.DateMapper
import com.dorroria.shared.mapper.ScheduleMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ScheduleMapperImplFactory : Function2<Scope, ParametersHolder, ScheduleMapperImpl> {
  @Suppress(
      "UNCHECKED_CAST",
      "USELESS_CAST",
  )
  /**
   * The BroadcastMapper is resolved before the DateMapper, and a missing definition for either
   * makes get throw.
   */
  override
  fun invoke(p1: Scope, p2: ParametersHolder): ScheduleMapperImpl = ScheduleMapperImpl(p1.get<BroadcastMapper>(),
      p1.get<DateMapper>()
      )

  companion object {
    val instance: ScheduleMapperImplFactory = ScheduleMapperImplFactory()
  }
}
