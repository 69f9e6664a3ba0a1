/*
 * Registers one shared VersionControlResultMapperImpl with Koin, resolved by the
 * VersionControlResultMapper interface so consumers depend only on the interface.
 */
package com.velrilix.controlversion.library.di.modules

import com.velrilix.controlversion.library.mapper.VersionControlResultMapper
import com.velrilix.controlversion.library.mapper.VersionControlResultMapperImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val mapperModule = module {


    single { VersionControlResultMapperImpl() } bind VersionControlResultMapper::class

}
