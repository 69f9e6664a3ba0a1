/*
 * Registers the two business-object mappers as Koin singletons, each bound to its interface type.
 */
package com.velrilix.controlversion.usecase.di.modules

import com.velrilix.controlversion.usecase.mapper.VersionControlBOMapper
import com.velrilix.controlversion.usecase.mapper.VersionControlBOMapperImpl
import com.velrilix.controlversion.usecase.mapper.VersionControlValueBOMapper
import com.velrilix.controlversion.usecase.mapper.VersionControlValueBOMapperImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val mapperModule = module {
    // The one get() is not provided here, so some other loaded module must declare it or
    // resolution fails.
    single { VersionControlBOMapperImpl(get()) } bind VersionControlBOMapper::class
    single { VersionControlValueBOMapperImpl() } bind VersionControlValueBOMapper::class
}
