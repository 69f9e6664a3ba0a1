/*
 * Koin definition function that returns a new ContactDetailPresenterImpl each time it runs, with
 * no dependencies taken from the scope or parameters.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContactDetailPresenterDefinition :
    Function2<Scope, ParametersHolder, ContactDetailPresenterImpl> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = ContactDetailPresenterImpl()
}
