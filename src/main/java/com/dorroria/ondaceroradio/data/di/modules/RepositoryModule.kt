/*
 * Registers each data-layer repository implementation in a Koin module as one shared instance,
 * also exposed under its repository interface. Koin builds a repository the first time something
 * requests it and fills every constructor argument with get(), which looks up a definition by the
 * parameter's declared type. For a repository to be created, each data source, mapper or other
 * dependency it asks for must be defined in a module loaded into the same Koin application.
 * Otherwise resolution fails when that repository is first requested.
 */
package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepository
import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import com.dorroria.ondaceroradio.data.repository.AudioProgressRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.data.repository.AudioRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepository
import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.CheckUrlRepository
import com.dorroria.ondaceroradio.data.repository.CheckUrlRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.data.repository.FavoritesRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.LastBulletinRepository
import com.dorroria.ondaceroradio.data.repository.LastBulletinRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.LiveRepository
import com.dorroria.ondaceroradio.data.repository.LiveRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.MetricsRepository
import com.dorroria.ondaceroradio.data.repository.MetricsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.data.repository.NewsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.data.repository.PlaylistRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.data.repository.ProgramRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.data.repository.PropertyRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.RatingEventRepository
import com.dorroria.ondaceroradio.data.repository.RatingEventRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.ScheduleRepository
import com.dorroria.ondaceroradio.data.repository.ScheduleRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.SearchRepository
import com.dorroria.ondaceroradio.data.repository.SearchRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.data.repository.SelectedStationRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.data.repository.SettingsRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.StationRepository
import com.dorroria.ondaceroradio.data.repository.StationRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.TooltipRepository
import com.dorroria.ondaceroradio.data.repository.TooltipRepositoryImpl
import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.data.repository.UsersRepositoryImpl
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each entry pairs single with bind, so one instance answers requests for both the Impl class and
 * its interface. Without bind, classes that inject the interface could not resolve it.
 */
val repositoryModule = module {
    single {
        // Named arguments must match the constructor's parameter names, so renaming a constructor
        // parameter needs the same rename here or the module no longer compiles.
        CallUrlHitsRepositoryImpl(
            callUrlHitsDataSourceCloud = get()
        )
    } bind CallUrlHitsRepository::class
    single {
        PropertyRepositoryImpl(
            propertyDataSourceCloud = get()
        )
    } bind PropertyRepository::class
    single {
        StationRepositoryImpl(
            stationDataSourceCloud = get()
        )
    } bind StationRepository::class
    single {
        ProgramRepositoryImpl(
            programDataSourceCloud = get()
        )
    } bind ProgramRepository::class
    single {
        // get() chooses each argument by its declared type, so these two parameters resolve to
        // different definitions only because their types differ. Two unqualified parameters of one
        // type would receive the same definition.
        AudioRepositoryImpl(
            audioDataSourceCloud = get(),
            contentLinkDataSourceCloud = get()
        )
    } bind AudioRepository::class
    single {
        // Local-backed repositories get a mapper alongside their data source. Because each entry
        // is single, a repository and any state it holds are shared by every class that injects it
        // for as long as the Koin application lives.
        FavoritesRepositoryImpl(
            favoritesDataSourceLocal = get(),
            favoriteMapper = get()
        )
    } bind FavoritesRepository::class
    single {
        PlaylistRepositoryImpl(
            playlistDataSourceLocal = get(),
            playlistItemMapper = get()
        )
    } bind PlaylistRepository::class

    single {
        SettingsRepositoryImpl(
            settingsDataSourceLocal = get(),
            settingsMapper = get()
        )
    } bind SettingsRepository::class
    single {
        UsersRepositoryImpl(
            usersDataSourceLocal = get(),
            userMapper = get()
        )
    } bind UsersRepository::class
    single {
        LoggedUserRepositoryImpl(
            loggedUserDataSourceLocal = get(),
            loggedUserMapper = get()
        )
    } bind LoggedUserRepository::class
    single {
        SelectedStationRepositoryImpl(
            selectedStationDataSourceLocal = get(),
            selectedStationMapper = get()
        )
    } bind SelectedStationRepository::class
    single {
        // Both cloud sources are resolved by type when the repository is first built, and both
        // must be defined for that to succeed.
        LiveRepositoryImpl(
            liveFirestoreDataSourceCloud = get(),
            liveDataSourceCloud = get()
        )
    } bind LiveRepository::class
    single {
        MetricsRepositoryImpl(
            metricsApiDB = get()
        )
    } bind MetricsRepository::class
    single {
        // get() finds an Android Context only if one was registered with the container, usually
        // through androidContext at startup. Since this is a singleton, the Context it receives is
        // kept for the life of the Koin application.
        AdvertisingIdRepositoryImpl(
            context = get(),
            hmsServices = get()
        )
    } bind AdvertisingIdRepository::class
    single {
        NewsRepositoryImpl(
            newsDataSourceCloud = get()
        )
    } bind NewsRepository::class
    single {
        CheckUrlRepositoryImpl(
            checkUrlSourceCloud = get()
        )
    } bind CheckUrlRepository::class
    single {
        SearchRepositoryImpl(
            searchDataSourceCloud = get()
        )
    } bind SearchRepository::class
    single {
        // These parameter names are generic, so the data source and mapper that get resolved
        // follow only from the types in AudioProgressRepositoryImpl's constructor.
        AudioProgressRepositoryImpl(
            dataSourceLocal = get(),
            mapper = get()
        )
    } bind AudioProgressRepository::class
    single {
        ScheduleRepositoryImpl(
            scheduleDataSourceCloud = get()
        )
    } bind ScheduleRepository::class

    single {
        LastBulletinRepositoryImpl(
            lastBulletinDataSource = get()
        )
    } bind LastBulletinRepository::class
    single {
        // This local-backed entry takes only its data source and no mapper.
        TooltipRepositoryImpl(
            tooltipDataSourceLocal = get()
        )
    } bind TooltipRepository::class
    single {
        // A new repository is registered the same way, with a single block plus bind, and its
        // dependencies must resolve by type like those above.
        RatingEventRepositoryImpl(
            ratingEventsDataSourceLocal = get(),
            ratingEventMapper = get()
        )
    } bind RatingEventRepository::class
}
