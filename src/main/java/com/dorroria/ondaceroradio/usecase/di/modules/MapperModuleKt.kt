/*
 * Declares a Koin module that registers each use-case mapper implementation as an application-wide
 * singleton, so Koin builds the mappers and injects their dependencies by type.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.DateMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PaginatedListBaseAudioMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramTabMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.StationMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.UbicationMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.UserMapperImpl
import org.koin.dsl.module

/**
 * Each single is created lazily on first request and then reused, so the order of declarations
 * here does not matter. Each definition is keyed by its concrete Impl class, so callers must ask
 * for that class.
 */
val mapperModule = module {
    single { SearchMapperImpl(get()) }
    single { SearchResultMapperImpl(get()) }
    // Each get() resolves one constructor argument by type from the loaded modules. A missing
    // definition shows up only when this mapper is first requested.
    single { ProgramMapperImpl(get(), get(), get(), get()) }
    single { ProgramTabMapperImpl() }
    single { PaginatedListBaseAudioMapperImpl(get()) }
    single { BaseAudioMapperImpl(get(), get(), get()) }
    // Definitions with empty constructors need nothing else to be loaded.
    single { DateMapperImpl() }
    single { UserMapperImpl() }
    single { LoggedUserMapperImpl() }
    single { PlaylistMapperImpl(get()) }
    single { FavoriteMapperImpl() }
    single { SettingsMapperImpl() }
    single { UbicationMapperImpl() }
    single { StationMapperImpl(get(), get()) }
    single { ProgramSectionMapperImpl(get(), get()) }
    single { LiveMapperImpl(get()) }
}
