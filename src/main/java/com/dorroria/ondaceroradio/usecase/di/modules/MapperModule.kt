/*
 * Registers the use-case layer's mappers with the Koin container. Each one is a singleton that can
 * be found under its implementation class and under the interface named by `bind`. Loading the
 * module only records how to build each mapper. Nothing is constructed until the first request,
 * and at that point the `get()` arguments pull in other singletons, which may include mappers
 * declared here. Because resolution is lazy, the order of entries does not matter. The dependency
 * graph must still have no cycles, and every requested type must be bound in some loaded module,
 * or the failure shows up at runtime rather than at compile time.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.AdsControlMapper
import com.dorroria.ondaceroradio.usecase.mapper.AdsControlMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapper
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingTypeMapper
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingTypeMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapper
import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapper
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapper
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapper
import com.dorroria.ondaceroradio.usecase.mapper.CheckUrlMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ComscoreMapper
import com.dorroria.ondaceroradio.usecase.mapper.ComscoreMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ContactDataMapper
import com.dorroria.ondaceroradio.usecase.mapper.ContactDataMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ContactItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.ContactItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapper
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.EventMapper
import com.dorroria.ondaceroradio.usecase.mapper.EventMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FreeWheelMapper
import com.dorroria.ondaceroradio.usecase.mapper.FreeWheelMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.FrequencyMapper
import com.dorroria.ondaceroradio.usecase.mapper.FrequencyMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.OblazoPushMapper
import com.dorroria.ondaceroradio.usecase.mapper.OblazoPushMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.LinkMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LiveItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.LiveItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapper
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsSpecialMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsSpecialMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.OmnitureMapper
import com.dorroria.ondaceroradio.usecase.mapper.OmnitureMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PaginatedListBaseAudioMapper
import com.dorroria.ondaceroradio.usecase.mapper.PaginatedListBaseAudioMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PlayerRrssMapper
import com.dorroria.ondaceroradio.usecase.mapper.PlayerRrssMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ProgramTabMapper
import com.dorroria.ondaceroradio.usecase.mapper.ProgramTabMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapper
import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapper
import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapper
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchItemMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapper
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SourceMapper
import com.dorroria.ondaceroradio.usecase.mapper.SourceMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SpecialMapper
import com.dorroria.ondaceroradio.usecase.mapper.SpecialMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapper
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.mapper.StationMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapper
import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapper
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.UbicationMapper
import com.dorroria.ondaceroradio.usecase.mapper.UbicationMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper
import com.dorroria.ondaceroradio.usecase.mapper.UserMapperImpl

import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * `internal` limits this value to its own Kotlin compilation module. Code in that same module
 * therefore has to pass it to the container at startup, and none of these definitions can be
 * resolved before that happens.
 */
internal val useCaseMapperModule = module {
    // `single` caches the first instance it builds and returns that same object for every later
    // request. Each mapper is therefore shared by all callers, and by all threads that ask for it.
    // `bind` adds SearchMapper as a second lookup type for that one instance, so requesting either
    // SearchMapper or SearchMapperImpl yields the same object.
    single { SearchMapperImpl(get()) } bind SearchMapper::class
    // Only the implementation class and the interface passed to `bind` are registered. If
    // SearchResultMapperImpl implemented a further interface, requests for that type would not
    // resolve unless it were bound as well.
    single { SearchResultMapperImpl(get()) } bind SearchResultMapper::class
    // If any of these three dependencies, directly or through its own arguments, requested
    // SearchItemMapper again, it would form a cycle. The container cannot build a cycle and fails
    // on the first request.
    single { SearchItemMapperImpl(get(), get(), get()) } bind SearchItemMapper::class
    // Each `get()` is resolved from the type of the matching constructor parameter. The calls
    // must stay in step with the mapper's constructor, and every parameter type must be bound
    // somewhere in the container. Adding or removing a constructor parameter means adding or
    // removing a `get()` here.
    single { StationDetailMapperImpl(get()) } bind StationDetailMapper::class
    // PropertyMapperImpl is built with no arguments, so this entry takes nothing from the
    // container. If a constructor parameter is added, this lambda stops compiling until a matching
    // `get()` is passed.
    single { PropertyMapperImpl() } bind PropertyMapper::class
    single { ContactDataMapperImpl(get()) } bind ContactDataMapper::class
    single { ContactItemMapperImpl() } bind ContactItemMapper::class
    single { ImageLinkMapperImpl() } bind ImageLinkMapper::class
    single { LinkMapperImpl() } bind LinkMapper::class
    // These four `get()` calls fill the four constructor parameters. If two of those parameters
    // have the same type, both receive the one cached instance bound to that type, not two
    // separate objects.
    single { ProgramMapperImpl(get(), get(), get(), get()) } bind ProgramMapper::class
    single { ProgramTabMapperImpl() } bind ProgramTabMapper::class
    // The single argument is resolved when this mapper is first requested. It may be defined
    // further down this list, or in another module, because lookup goes by type and not by
    // position in the file.
    single { PaginatedListBaseAudioMapperImpl(get()) } bind PaginatedListBaseAudioMapper::class
    single { BaseAudioMapperImpl(get(), get(), get()) } bind BaseAudioMapper::class
    single { DateMapperImpl() } bind DateMapper::class
    single { UserMapperImpl() } bind UserMapper::class
    single { LoggedUserMapperImpl() } bind LoggedUserMapper::class
    single { PlaylistMapperImpl(get()) } bind PlaylistMapper::class
    single { FavoriteMapperImpl() } bind FavoriteMapper::class
    single { SettingsMapperImpl() } bind SettingsMapper::class
    single { UbicationMapperImpl() } bind UbicationMapper::class
    single { StationMapperImpl(get(), get()) } bind StationMapper::class
    single { ProgramSectionMapperImpl(get(), get()) } bind ProgramSectionMapper::class
    single { LiveMapperImpl(get()) } bind LiveMapper::class
    // These seven arguments are resolved only when LiveItemMapper is first requested. A missing
    // binding for any one of them goes unnoticed until then. A test that resolves this mapper, or
    // checks the loaded modules, finds the gap before a user does.
    single { LiveItemMapperImpl(get(), get(), get(), get(), get(), get(), get()) } bind LiveItemMapper::class
    single { SourceMapperImpl() } bind SourceMapper::class
    single { OmnitureMapperImpl() } bind OmnitureMapper::class
    single { ComscoreMapperImpl() } bind ComscoreMapper::class
    single { FreeWheelMapperImpl() } bind FreeWheelMapper::class
    single { PlayerRrssMapperImpl() } bind PlayerRrssMapper::class
    // AudioPlayerMapperImpl also takes seven arguments. Each `get()` infers its type from the
    // parameter in its position, so reordering the constructor's parameters needs no edit here as
    // long as there are still seven.
    single { AudioPlayerMapperImpl(get(), get(), get(), get(), get(), get(), get()) } bind AudioPlayerMapper::class
    single { AdvertisingTypeMapperImpl() } bind AdvertisingTypeMapper::class
    single { AdvertisingIdMapperImpl(get()) } bind AdvertisingIdMapper::class
    single { NewsMenuBaseMapperImpl(get()) } bind NewsMenuBaseMapper::class
    single { NewsMenuItemMapperImpl() } bind NewsMenuItemMapper::class
    single { NewsBlockBaseMapperImpl(get()) } bind NewsBlockBaseMapper::class
    single { NewsBlockItemMapperImpl(get()) } bind NewsBlockItemMapper::class
    // If building either dependency throws, the exception surfaces at the request for
    // NewsBaseMapper, or at whatever requested it in turn. It does not surface when this module is
    // loaded.
    single { NewsBaseMapperImpl(get(), get()) } bind NewsBaseMapper::class
    single { NewsSpecialMapperImpl(get()) } bind NewsSpecialMapper::class
    single { NewsItemMapperImpl() } bind NewsItemMapper::class
    single { PropertyCoverMapperImpl() } bind PropertyCoverMapper::class
    single { SuperHighlightsMapperImpl() } bind SuperHighlightsMapper::class
    // Both arguments are resolved from bindings that already exist at request time. If they are
    // singletons built earlier for another mapper, this mapper receives those same shared
    // instances.
    single { CheckUrlMapperImpl(get(), get()) } bind CheckUrlMapper::class
    single { OblazoPushMapperImpl() } bind OblazoPushMapper::class
    single { ConvivaMapperImpl() } bind ConvivaMapper::class
    single { AudioProgressMapperImpl() } bind AudioProgressMapper::class
    single { ScheduleMapperImpl(get(), get()) } bind ScheduleMapper::class
    // BroadcastMapperImpl takes three container-resolved arguments. Like the other mappers, it is
    // built only when first requested, and building it also forces creation of any of those three
    // that do not exist yet.
    single { BroadcastMapperImpl(get(), get(), get()) } bind BroadcastMapper::class
    // SpecialMapperImpl takes one container-resolved argument. If a constructor parameter's type
    // changes, the binding it resolves to changes with it, with no edit to this line.
    single { SpecialMapperImpl(get()) } bind SpecialMapper::class
    // The lambdas from here to the end of the list, except EventMapperImpl's, ask the container
    // for nothing. Building these mappers never forces another definition in this module to be
    // created.
    single { PropertySearchMapperImpl() } bind PropertySearchMapper::class
    single { FrequencyMapperImpl() } bind FrequencyMapper::class
    single { TooltipMapperImpl() } bind TooltipMapper::class
    single { RatingConfigMapperImpl() } bind RatingConfigMapper::class
    single { RatingEventMapperImpl() } bind RatingEventMapper::class
    // EventMapperImpl is the last entry here that takes container-resolved arguments. Its two
    // dependencies are created on demand the first time EventMapper or EventMapperImpl is
    // requested.
    single { EventMapperImpl(get(), get()) } bind EventMapper::class
    // Like every entry in this module, AdsControlMapperImpl is built lazily on first request,
    // because no definition here is marked to be created at start.
    single { AdsControlMapperImpl() } bind AdsControlMapper::class
}
