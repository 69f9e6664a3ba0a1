/*
 * Registers the version-control dispatcher as a single shared instance that can be looked up by
 * its interface type.
 */
package com.velrilix.controlversion.library.di.modules

import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcher
import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcherImpl
import com.velrilix.controlversion.library.mapper.VersionControlResultMapper
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCase
import org.koin.dsl.bind
import org.koin.dsl.module

internal val dispatcherModule = module {
    // Both constructor arguments are resolved from the same Koin application, and bind lets
    // callers ask for VersionControlDispatcher instead of the implementation class.
    single { VersionControlDispatcherImpl(get<GetVersionControlUseCase>(), get<VersionControlResultMapper>()) } bind VersionControlDispatcher::class
}
