/*
 * Declares a Koin module that binds each use-case interface to its implementation as a singleton,
 * so callers request the interface type and receive one shared instance. Every constructor
 * argument is filled by get(), which Koin resolves from the parameter's declared type against
 * definitions in the modules loaded alongside this one. Each implementation is created lazily, the
 * first time its interface is requested, so a missing dependency surfaces at that moment rather
 * than when this module value is built. The module has no effect until it is handed to Koin at
 * startup.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.agenda.*
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.*
import com.dorroria.ondaceroradio.usecase.usecase.cache.*
import com.dorroria.ondaceroradio.usecase.usecase.cleardata.*
import com.dorroria.ondaceroradio.usecase.usecase.favorites.*
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.*
import com.dorroria.ondaceroradio.usecase.usecase.playlist.*
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.*
import com.dorroria.ondaceroradio.usecase.usecase.programs.*
import com.dorroria.ondaceroradio.usecase.usecase.search.*
import com.dorroria.ondaceroradio.usecase.usecase.sections.*
import com.dorroria.ondaceroradio.usecase.usecase.station.*
import com.dorroria.ondaceroradio.usecase.usecase.translations.*
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.*
import com.dorroria.ondaceroradio.usecase.usecase.useraccount.*
import org.koin.dsl.module

/**
 * Every entry uses single, so one implementation object serves all callers for the life of the
 * Koin context, and any state an implementation holds is shared by all of them.
 */
val useCaseModule = module {
    // The five get() calls fill SearchTermAllUseCaseImpl's constructor parameters in order, each
    // resolved by that parameter's type. Reordering the constructor therefore needs no change here
    // as long as the parameter count stays the same.
    single<SearchTermAllUseCase> {
        SearchTermAllUseCaseImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<SearchTermTypeUseCase> {
        SearchTermTypeUseCaseImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single<GetSearchCategoriesUseCase> {
        GetSearchCategoriesUseCaseImpl(
            get()
        )
    }
    // The definition is registered under GetStationsUseCase only, so code that asks Koin for
    // GetStationsUseCaseImpl directly finds no definition.
    single<GetStationsUseCase> {
        GetStationsUseCaseImpl(
            get(),
            get(),
            get()
        )
    }
    single<GetSelectedStationOrDefaultUseCase> {
        GetSelectedStationOrDefaultUseCaseImpl(
            get(),
            get()
        )
    }
    single<GetSelectedStationUseCase> {
        GetSelectedStationUseCaseImpl(
            get(),
            get()
        )
    }
    single<SaveSelectedStationUseCase> {
        SaveSelectedStationUseCaseImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    single<CheckStationIsSelectedUseCase> {
        CheckStationIsSelectedUseCaseImpl(get())
    }
    single<DeleteSelectedStationsUseCase> {
        DeleteSelectedStationsUseCaseImpl(get())
    }
    single<CallUrlHitsUseCase> {
        CallUrlHitsUseCaseImpl(get())
    }
    // The lambda runs once, on first resolution; later requests for SaveAudioProgressUseCase
    // return that same object without calling the constructor again.
    single<SaveAudioProgressUseCase> {
        SaveAudioProgressUseCaseImpl(
            get(),
            get(),
            get()
        )
    }
    single<GetAudioProgressByIdUseCase> {
        GetAudioProgressByIdUseCaseImpl(get())
    }
    single<GetAllAudioProgressUseCase> {
        GetAllAudioProgressUseCaseImpl(get())
    }
    single<DeleteAllAudioProgressUseCase> {
        DeleteAllAudioProgressUseCaseImpl(get())
    }
    single<SaveLoggedUserUseCase> {
        SaveLoggedUserUseCaseImpl(get(), get(), get())
    }
    single<RefreshLoggedUserUseCase> { RefreshLoggedUserUseCaseImpl(get(), get(), get()) }
    single<GetLoggedUserUseCase> { GetLoggedUserUseCaseImpl(get(), get()) }
    single<AddEmailToUserUseCase> { AddEmailToUserUseCaseImpl(get(), get(), get(), get()) }
    single<GetUserAccountUseCase> { GetUserAccountUseCaseImpl(get()) }
    single<DeleteUserAccountUseCase> { DeleteUserAccountUseCaseImpl(get()) }
    single<AddFavoriteUseCase> { AddFavoriteUseCaseImpl(get()) }
    single<DeleteFavoriteUseCase> { DeleteFavoriteUseCaseImpl(get()) }
    single<GetAllFavoritesUseCase> { GetAllFavoritesUseCaseImpl(get()) }
    single<GetFavoriteByItemIdUseCase> { GetFavoriteByItemIdUseCaseImpl(get()) }
    // Here the bound type and the implementation class have different names; lookups must use
    // GetTranslationUseCase, the type given to single.
    single<GetTranslationUseCase> { GetTranslationsUseCaseImpl(get()) }
    single<SaveCacheDueDateUseCase> { SaveCacheDueDateUseCaseImpl(get(), get()) }
    single<GetCacheDueDateUseCase> { GetCacheDueDateUseCaseImpl(get()) }
    single<GetCurrentShowUseCase> { GetCurrentShowUseCaseImpl(get(), get()) }
    // Each of the three agenda use cases takes three dependencies. Because get() picks a
    // definition by type alone, two constructor parameters of the same type would both resolve to
    // the same definition.
    single<GetAgendaProgramDetailUseCase> {
        GetAgendaProgramDetailUseCaseImpl(
            get(),
            get(),
            get()
        )
    }
    single<GetAgendaProgramsUseCase> {
        GetAgendaProgramsUseCaseImpl(
            get(),
            get(),
            get()
        )
    }
    single<GetAgendaProgramsByStationUseCase> {
        GetAgendaProgramsByStationUseCaseImpl(
            get(),
            get(),
            get()
        )
    }
    // Playlist and playlist-item use cases mostly take one dependency; a type added to any of
    // these constructors needs a matching definition in a loaded module, or resolution fails when
    // the use case is first requested.
    single<AddPlaylistUseCase> { AddPlaylistUseCaseImpl(get()) }
    single<GetPlaylistUseCase> { GetPlaylistUseCaseImpl(get()) }
    single<GetAllPlaylistsUseCase> { GetAllPlaylistsUseCaseImpl(get(), get()) }
    single<GetAllPlaylistsDummyUseCase> { GetAllPlaylistsDummyUseCaseImpl(get(), get()) }
    single<UpdatePlaylistUseCase> { UpdatePlaylistUseCaseImpl(get()) }
    single<DeletePlaylistUseCase> { DeletePlaylistUseCaseImpl(get()) }
    single<GetPlaylistItemsUseCase> { GetPlaylistItemsUseCaseImpl(get()) }
    single<AddPlaylistItemsUseCase> { AddPlaylistItemsUseCaseImpl(get()) }
    single<DeleteAllPlaylistItemsUseCase> { DeleteAllPlaylistItemsUseCaseImpl(get()) }
    single<DeletePlaylistItemUseCase> { DeletePlaylistItemUseCaseImpl(get()) }
    single<GetProgramSectionItemsUseCase> { GetProgramSectionItemsUseCaseImpl(get(), get()) }
    single<GetProgramSectionsListUseCase> { GetProgramSectionsListUseCaseImpl(get(), get(), get()) }
    single<GetProgramSectionDetailUseCase> { GetProgramSectionDetailUseCaseImpl(get(), get(), get()) }
    single<GetProgramAvailablePagesUseCase> { GetProgramAvailablePagesUseCaseImpl(get(), get()) }
    single<GetProgramDetailUseCase> { GetProgramDetailUseCaseImpl(get(), get(), get()) }
    single<GetAllProgramSectionsUseCase> { GetAllProgramSectionsUseCaseImpl(get(), get(), get()) }
    // Like every entry here, this use case is built on first request, and its four dependencies
    // are created at that moment if they have not been created already.
    single<ClearAllDataUseCase> { ClearAllDataUseCaseImpl(get(), get(), get(), get()) }
}
