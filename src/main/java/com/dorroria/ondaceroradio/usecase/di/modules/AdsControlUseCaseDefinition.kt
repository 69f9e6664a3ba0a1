/*
 * Builds a GetAdsControlUseCaseImpl for Koin as a reusable definition object, resolving both
 * constructor arguments from the calling scope and ignoring any passed parameters.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdsControlUseCaseDefinition : (Scope, ParametersHolder) -> GetAdsControlUseCaseImpl {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAdsControlUseCaseImpl =
        GetAdsControlUseCaseImpl(
            scope.get(),
            scope.get()
        )
}
