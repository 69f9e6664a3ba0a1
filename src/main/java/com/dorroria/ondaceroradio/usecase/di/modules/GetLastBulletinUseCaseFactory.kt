/*
 * Produces a GetLastBulletinUseCaseImpl from the LastBulletinRepository and BaseAudioMapper
 * registered in the Koin scope it is given.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.LastBulletinRepository
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper
import com.dorroria.ondaceroradio.usecase.usecase.lastbulletin.GetLastBulletinUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetLastBulletinUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Both lookups run on every call, so a new use case is built each time unless the caller keeps
     * the result.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        GetLastBulletinUseCaseImpl(
            scope.get<LastBulletinRepository>(),
            scope.get<BaseAudioMapper>()
        )

    companion object {
        internal val getLastBulletinUseCaseFactory = GetLastBulletinUseCaseFactory()
    }
}
