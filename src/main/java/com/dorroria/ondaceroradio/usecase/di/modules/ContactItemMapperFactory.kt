/*
 * Koin factory lambda that creates a contact item mapper with no dependencies.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.ContactItemMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The passed parameters are ignored.
 */
val contactItemMapperFactory: Scope.(ParametersHolder) -> ContactItemMapperImpl = {
    ContactItemMapperImpl()
}
