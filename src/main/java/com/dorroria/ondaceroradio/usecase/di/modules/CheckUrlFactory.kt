/*
 * Supplies CheckUrlUseCaseImpl to Koin, resolving CheckUrlRepository and then CheckUrlMapper from
 * the scope passed in at call time.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.CheckUrlRepository
import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapper
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [CheckUrlUseCaseImpl]
 */
internal class CheckUrlFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Reused wherever this factory is referenced.
         */
        val instance = CheckUrlFactory()
    }

    /**
     * The return type is inferred as the concrete class, narrowing the Any declared by Function2.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        CheckUrlUseCaseImpl(
            s.get(clazz = CheckUrlRepository::class),
            s.get(clazz = CheckUrlMapper::class),
        )
}
