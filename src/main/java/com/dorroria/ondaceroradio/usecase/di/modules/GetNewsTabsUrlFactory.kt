/*
 * Supplies GetNewsTabsUrlUseCaseImpl to Koin, resolving PropertyRepository and PropertyMapper from
 * the invoking scope; GetStationsUrlFactory uses the same two types.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetNewsTabsUrlUseCaseImpl]
 */
internal class GetNewsTabsUrlFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Stateless shared factory object.
         */
        val instance = GetNewsTabsUrlFactory()
    }

    /**
     * The inferred return type is the concrete use case, which still satisfies the Any in
     * Function2.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetNewsTabsUrlUseCaseImpl(
            s.get(clazz = PropertyRepository::class),
            s.get(clazz = PropertyMapper::class),
        )
}
