/*
 * Koin builder that constructs StationDetailMapperImpl with a ContactDataMapper taken from the
 * scope it is invoked in.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.ContactDataMapper
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StationDetailMapperDefinition : Function2<Scope, ParametersHolder, StationDetailMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): StationDetailMapperImpl {
        // If ContactDataMapper is not bound, the get call throws and this definition yields no
        // mapper.
        return StationDetailMapperImpl(_this.get<ContactDataMapper>())
    }

    companion object {
        val instance = StationDetailMapperDefinition()
    }
}
