/*
 * Builds ScheduleMapperImpl for Koin by resolving a BroadcastMapper and a DateMapper from the
 * scope and passing them to its constructor in that order.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ScheduleMapperDefinition : Function2<Scope, ParametersHolder, ScheduleMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): ScheduleMapperImpl {
        // An unbound BroadcastMapper or DateMapper makes Koin throw before the constructor runs.
        return ScheduleMapperImpl(_this.get<BroadcastMapper>(), _this.get<DateMapper>())
    }

    companion object {
        val instance = ScheduleMapperDefinition()
    }
}
