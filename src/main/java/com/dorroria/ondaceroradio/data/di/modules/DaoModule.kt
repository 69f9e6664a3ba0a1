/*
 * Registers Koin singletons that bind each DAO from the shared AppDatabase to its ApiDB interface,
 * so callers inject the interface directly.
 */
package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.data.db.AppDatabase
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB
import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB
import com.dorroria.ondaceroradio.data.db.users.UserApiDB

import org.koin.dsl.module

/**
 * AppDatabase is not defined here; get<AppDatabase>() resolves it from another loaded module, and
 * Koin throws if no module provides it.
 */
val daoModule = module {
    // Each single is built lazily on first request and then cached, so all consumers of an
    // interface share one DAO instance.
    single<UserApiDB> { get<AppDatabase>().usersDao() }
    single<LoggedUserApiDB> { get<AppDatabase>().loggedUserDao() }
    single<FavoritesApiDB> { get<AppDatabase>().favoritesDao() }
    single<PlaylistItemsApiDB> { get<AppDatabase>().playlistDao() }
    single<SettingsApiDB> { get<AppDatabase>().settingsDao() }
    single<SelectedStationApiDB> { get<AppDatabase>().selectedStationDao() }
    single<MetricsApiDB> { get<AppDatabase>().metricsDao() }
    single<AudioProgressApiDB> { get<AppDatabase>().audioProgressDao() }
    single<TooltipScreenApiDB> { get<AppDatabase>().tooltipScreenDao() }
    single<RatingEventApiDB> { get<AppDatabase>().ratingEventsDao() }
}
