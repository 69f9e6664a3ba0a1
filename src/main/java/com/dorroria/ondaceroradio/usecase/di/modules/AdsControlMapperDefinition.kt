/*
 * Supplies Koin with a builder that constructs AdsControlMapperImpl from its no-argument
 * constructor, taking no dependencies from the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.AdsControlMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AdsControlMapperDefinition : Function2<Scope, ParametersHolder, AdsControlMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): AdsControlMapperImpl {
        return AdsControlMapperImpl()
    }

    companion object {
        /**
         * Holds no state, so one shared object can serve every resolution.
         */
        val instance = AdsControlMapperDefinition()
    }
}
