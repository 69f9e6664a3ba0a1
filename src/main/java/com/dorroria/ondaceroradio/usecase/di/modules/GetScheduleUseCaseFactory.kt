/*
 * Creates GetScheduleUseCaseImpl from a ScheduleRepository plus the schedule, broadcast and date
 * mappers, all resolved from the Koin scope passed in.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.ScheduleRepository
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapper
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetScheduleUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Four lookups run per call in constructor order. The parameters holder is ignored, so every
     * instance is configured only by what the scope holds.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        GetScheduleUseCaseImpl(
            scope.get<ScheduleRepository>(),
            scope.get<ScheduleMapper>(),
            scope.get<BroadcastMapper>(),
            scope.get<DateMapper>()
        )

    companion object {
        internal val getScheduleUseCaseFactory = GetScheduleUseCaseFactory()
    }
}
