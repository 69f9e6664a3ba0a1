/*
 * Koin factory lambda that builds the contact data mapper from a resolved item mapper.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.ContactDataMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ContactItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolution fails unless the scope can provide a ContactItemMapper.
 */
val contactDataMapperFactory: Scope.(ParametersHolder) -> ContactDataMapperImpl = {
    ContactDataMapperImpl(get<ContactItemMapper>())
}
