/*
 * Koin definition object producing GetProgramByIdUseCaseImpl from two scope-resolved dependencies;
 * being a function type lets it stand in for a definition lambda.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramByIdUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProgramByIdUseCaseDefinition : (Scope, ParametersHolder) -> GetProgramByIdUseCaseImpl {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetProgramByIdUseCaseImpl =
        GetProgramByIdUseCaseImpl(
            scope.get(),
            scope.get()
        )
}
