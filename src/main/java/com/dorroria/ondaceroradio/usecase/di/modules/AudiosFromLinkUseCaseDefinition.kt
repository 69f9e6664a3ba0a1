/*
 * Supplies Koin with a GetAudiosFromLinkUseCaseImpl, filling its four constructor arguments from
 * the given scope; the ParametersHolder is never read.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AudiosFromLinkUseCaseDefinition : (Scope, ParametersHolder) -> GetAudiosFromLinkUseCaseImpl {

    /**
     * Each scope.get() infers its type from the matching constructor parameter, so a missing
     * binding fails at creation time.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetAudiosFromLinkUseCaseImpl = GetAudiosFromLinkUseCaseImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
