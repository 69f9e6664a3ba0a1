/*
 * Registers one shared VersionControlRepositoryImpl, exposed under its VersionControlRepository
 * interface, with its constructor argument resolved by Koin.
 */
package com.velrilix.controlversion.data.di.modules

import com.velrilix.controlversion.data.repository.VersionControlRepository
import com.velrilix.controlversion.data.repository.VersionControlRepositoryImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val repositoryModule = module {
    single { VersionControlRepositoryImpl(get()) } bind VersionControlRepository::class
}
