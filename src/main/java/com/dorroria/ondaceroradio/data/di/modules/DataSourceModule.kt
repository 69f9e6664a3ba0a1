/*
 * Registers the app's cloud and local data sources with Koin so other code can ask for them by
 * interface. Each entry builds its implementation class once, filling its constructor arguments
 * from the container, and exposes it under its interface type as well. Every dependency passed to
 * these constructors must be defined in another Koin module loaded alongside this one; this block
 * defines only the data sources themselves.
 */
package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.data.datasource.cloud.AudioDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.AudioDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.CallUrlHitsDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.CallUrlHitsDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.CheckUrlSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.CheckUrlSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.ContentLinkDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ContentLinkDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.LastBulletinDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LastBulletinDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.NewsDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.NewsDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.ProgramDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ProgramDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.ScheduleDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.ScheduleDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.SearchDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.SearchDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.cloud.StationDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.StationDataSourceCloudImpl
import com.dorroria.ondaceroradio.data.datasource.local.AudioProgressDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.AudioProgressDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.FavoritesDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.FavoritesDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.LoggedUserDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.LoggedUserDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.PlaylistDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.PlaylistDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.RatingEventsDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.RatingEventsDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.SelectedStationDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.SelectedStationDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.SettingsDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.SettingsDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.TooltipDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.TooltipDataSourceLocalImpl
import com.dorroria.ondaceroradio.data.datasource.local.UsersDataSourceLocal
import com.dorroria.ondaceroradio.data.datasource.local.UsersDataSourceLocalImpl
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin runs each definition's lambda only when that type is first requested, not when the module
 * loads. So the order of entries here does not decide creation order, and one data source could
 * depend on another defined further down.
 */
val dataSourceModule = module {

    // single keeps one instance per Koin container, so every caller shares the same object and any
    // state it holds. bind adds the interface as a second key, so the object resolves both as the
    // interface and as the concrete Impl class.
    single {
        // get() picks the definition from the constructor parameter's type. If no matching
        // definition exists, resolution fails at runtime the first time this data source is
        // requested, not at startup.
        CallUrlHitsDataSourceCloudImpl(get())
    } bind CallUrlHitsDataSourceCloud::class

    single {
        PropertyDataSourceCloudImpl(get())
    } bind PropertyDataSourceCloud::class

    single {
        ContentLinkDataSourceCloudImpl(get())
    } bind ContentLinkDataSourceCloud::class

    single {
        StationDataSourceCloudImpl(get())
    } bind StationDataSourceCloud::class

    // Even the local data sources are singletons, so any cached state inside them, such as a
    // selected station, is shared across every screen that injects this interface.
    single {
        SelectedStationDataSourceLocalImpl(get())
    } bind SelectedStationDataSourceLocal::class

    single {
        ProgramDataSourceCloudImpl(get())
    } bind ProgramDataSourceCloud::class

    single {
        AudioDataSourceCloudImpl(get())
    } bind AudioDataSourceCloud::class

    single {
        FavoritesDataSourceLocalImpl(get())
    } bind FavoritesDataSourceLocal::class

    single {
        PlaylistDataSourceLocalImpl(get())
    } bind PlaylistDataSourceLocal::class

    single {
        SettingsDataSourceLocalImpl(get())
    } bind SettingsDataSourceLocal::class

    single {
        UsersDataSourceLocalImpl(get())
    } bind UsersDataSourceLocal::class

    single {
        LoggedUserDataSourceLocalImpl(get())
    } bind LoggedUserDataSourceLocal::class

    // Each get() here is resolved separately by the type of its constructor parameter. This
    // constructor needs two different types, and both must be registered elsewhere.
    single {
        LiveFirestoreDataSourceCloudImpl(get(), get())
    } bind LiveFirestoreDataSourceCloud::class

    single {
        LiveDataSourceCloudImpl(get())
    } bind LiveDataSourceCloud::class

    single {
        NewsDataSourceCloudImpl(get())
    } bind NewsDataSourceCloud::class

    single {
        CheckUrlSourceCloudImpl(get())
    } bind CheckUrlSourceCloud::class

    single {
        SearchDataSourceCloudImpl(get())
    } bind SearchDataSourceCloud::class

    // Any class that resolves AudioProgressDataSourceLocal gets this same shared instance.
    single {
        AudioProgressDataSourceLocalImpl(get())
    } bind AudioProgressDataSourceLocal::class

    single {
        ScheduleDataSourceCloudImpl(get())
    } bind ScheduleDataSourceCloud::class

    single {
        LastBulletinDataSourceCloudImpl(get())
    } bind LastBulletinDataSourceCloud::class

    // The two get() calls are matched by the types of the two constructor parameters, not by their
    // position in the call.
    single {
        TooltipDataSourceLocalImpl(get(), get())
    } bind TooltipDataSourceLocal::class

    // To swap this implementation, for example with a fake in tests, register another definition
    // bound to RatingEventsDataSourceLocal. Callers that ask only for the interface then need no
    // change.
    single {
        RatingEventsDataSourceLocalImpl(get())
    } bind RatingEventsDataSourceLocal::class

}
