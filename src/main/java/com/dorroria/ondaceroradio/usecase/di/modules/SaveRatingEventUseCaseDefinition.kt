/*
 * Produces SaveRatingEventUseCaseImpl for Koin, resolving its three dependencies from the scope by
 * inferred type in constructor order; the ParametersHolder argument is ignored.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveRatingEventUseCaseDefinition : (Scope, ParametersHolder) -> SaveRatingEventUseCaseImpl {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SaveRatingEventUseCaseImpl =
        SaveRatingEventUseCaseImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
