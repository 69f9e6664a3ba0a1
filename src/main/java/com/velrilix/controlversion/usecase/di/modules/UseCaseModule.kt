/*
 * Registers the version-control use case as a Koin singleton bound to its interface type.
 */
package com.velrilix.controlversion.usecase.di.modules

import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCase
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCaseImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val useCaseModule = module {
    single {
        // Koin resolves each get() by parameter type, so all three dependencies must be declared
        // in loaded modules.
        GetVersionControlUseCaseImpl(
            get(),
            get(),
            get()
        )
    }  bind GetVersionControlUseCase::class
}
