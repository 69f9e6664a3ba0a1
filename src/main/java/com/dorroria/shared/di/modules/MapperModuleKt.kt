/*
 * Registers mapper implementations as Koin singletons, each also bound to its interface so that
 * consumers can inject the interface type. A mapper with constructor parameters gets its
 * collaborators from the same container through get(), whose target type Koin infers from that
 * parameter's declared type. These definitions can be resolved only after the module has been
 * loaded into a Koin application.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.AdsControlMapper
import com.dorroria.shared.mapper.AdsControlMapperImpl
import com.dorroria.shared.mapper.AudioPlayerMapper
import com.dorroria.shared.mapper.AudioPlayerMapperImpl
import com.dorroria.shared.mapper.BaseAudioMapper
import com.dorroria.shared.mapper.BaseAudioMapperImpl
import com.dorroria.shared.mapper.BroadcastMapper
import com.dorroria.shared.mapper.BroadcastMapperImpl
import com.dorroria.shared.mapper.ComscoreMapper
import com.dorroria.shared.mapper.ComscoreMapperImpl
import com.dorroria.shared.mapper.ContactDataMapper
import com.dorroria.shared.mapper.ContactDataMapperImpl
import com.dorroria.shared.mapper.ContactItemMapper
import com.dorroria.shared.mapper.ContactItemMapperImpl
import com.dorroria.shared.mapper.ConvivaMapper
import com.dorroria.shared.mapper.ConvivaMapperImpl
import com.dorroria.shared.mapper.DateMapper
import com.dorroria.shared.mapper.DateMapperImpl
import com.dorroria.shared.mapper.EventMapper
import com.dorroria.shared.mapper.EventMapperImpl
import com.dorroria.shared.mapper.FreewheelMapper
import com.dorroria.shared.mapper.FreewheelMapperImpl
import com.dorroria.shared.mapper.ImageLinkMapper
import com.dorroria.shared.mapper.ImageLinkMapperImpl
import com.dorroria.shared.mapper.LinkMapper
import com.dorroria.shared.mapper.LinkMapperImpl
import com.dorroria.shared.mapper.LiveItemMapper
import com.dorroria.shared.mapper.LiveItemMapperImpl
import com.dorroria.shared.mapper.LiveMapper
import com.dorroria.shared.mapper.LiveMapperImpl
import com.dorroria.shared.mapper.LoggedUserMapper
import com.dorroria.shared.mapper.LoggedUserMapperImpl
import com.dorroria.shared.mapper.NewsBlockBaseMapper
import com.dorroria.shared.mapper.NewsBlockBaseMapperImpl
import com.dorroria.shared.mapper.NewsBlockItemMapper
import com.dorroria.shared.mapper.NewsBlockItemMapperImpl
import com.dorroria.shared.mapper.NewsItemBaseMapper
import com.dorroria.shared.mapper.NewsItemBaseMapperImpl
import com.dorroria.shared.mapper.NewsItemMapper
import com.dorroria.shared.mapper.NewsItemMapperImpl
import com.dorroria.shared.mapper.NewsMenuBaseMapper
import com.dorroria.shared.mapper.NewsMenuBaseMapperImpl
import com.dorroria.shared.mapper.NewsMenuItemMapper
import com.dorroria.shared.mapper.NewsMenuItemMapperImpl
import com.dorroria.shared.mapper.NewsSpecialMapper
import com.dorroria.shared.mapper.NewsSpecialMapperImpl
import com.dorroria.shared.mapper.OmnitureMapper
import com.dorroria.shared.mapper.OmnitureMapperImpl
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapperImpl
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.mapper.PaginationMapperImpl
import com.dorroria.shared.mapper.PlayerRrssMapper
import com.dorroria.shared.mapper.PlayerRrssMapperImpl
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.mapper.ProgramMapperImpl
import com.dorroria.shared.mapper.ProgramSectionMapper
import com.dorroria.shared.mapper.ProgramSectionMapperImpl
import com.dorroria.shared.mapper.ProgramTabMapper
import com.dorroria.shared.mapper.ProgramTabMapperImpl
import com.dorroria.shared.mapper.PropertyMapper
import com.dorroria.shared.mapper.PropertyMapperImpl
import com.dorroria.shared.mapper.PropertySearchMapper
import com.dorroria.shared.mapper.PropertySearchMapperImpl
import com.dorroria.shared.mapper.RatingConfigMapper
import com.dorroria.shared.mapper.RatingConfigMapperImpl
import com.dorroria.shared.mapper.RatingEventMapper
import com.dorroria.shared.mapper.RatingEventMapperImpl
import com.dorroria.shared.mapper.ScheduleMapper
import com.dorroria.shared.mapper.ScheduleMapperImpl
import com.dorroria.shared.mapper.SearchMapper
import com.dorroria.shared.mapper.SearchMapperImpl
import com.dorroria.shared.mapper.SearchResultMapper
import com.dorroria.shared.mapper.SearchResultMapperImpl
import com.dorroria.shared.mapper.SettingsMapper
import com.dorroria.shared.mapper.SettingsMapperImpl
import com.dorroria.shared.mapper.SourceMapper
import com.dorroria.shared.mapper.SourceMapperImpl
import com.dorroria.shared.mapper.SpecialMapper
import com.dorroria.shared.mapper.SpecialMapperImpl
import com.dorroria.shared.mapper.StationDetailMapper
import com.dorroria.shared.mapper.StationDetailMapperImpl
import com.dorroria.shared.mapper.UbicationMapper
import com.dorroria.shared.mapper.UbicationMapperImpl
import com.dorroria.shared.mapper.UserMapper
import com.dorroria.shared.mapper.UserMapperImpl

import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * A mapper gets the mappers it uses from the graph with get(), resolved when it is first created,
 * so the order of the lines does not affect resolution. None is marked createdAtStart, so Koin
 * builds each instance on its first request.
 */
val mapperModule = module {
    // single keeps one instance per Koin context, and bind adds the interface as a second type
    // key. Looking up StationDetailMapper or StationDetailMapperImpl therefore returns the same
    // object. The single get() is resolved by the constructor parameter's type. If no loaded
    // definition matches that type, the failure appears only when this mapper is first requested,
    // not when the module loads.
    single { StationDetailMapperImpl(get()) } bind StationDetailMapper::class
    // Each get() fills one constructor parameter in order, so the number of get() calls must match
    // the constructor's arity or the file will not compile. Changing a constructor signature means
    // editing this line too.
    single { SearchResultMapperImpl(get(), get(), get()) } bind SearchResultMapper::class
    single { SearchMapperImpl(get(), get(), get()) } bind SearchMapper::class
    // A mapper with no parameters is built by a plain constructor call on first request. Because
    // it is a singleton, any state it holds is shared by every consumer that injects
    // UbicationMapper.
    single { UbicationMapperImpl() } bind UbicationMapper::class
    single { PropertyMapperImpl() } bind PropertyMapper::class
    single { ContactItemMapperImpl() } bind ContactItemMapper::class
    single { ContactDataMapperImpl(get()) } bind ContactDataMapper::class
    single { ImageLinkMapperImpl() } bind ImageLinkMapper::class
    single { LinkMapperImpl() } bind LinkMapper::class
    // Four parameters are resolved here, and any dependency not yet built is created recursively
    // before ProgramMapperImpl itself.
    single { ProgramMapperImpl(get(), get(), get(), get()) } bind ProgramMapper::class
    // All three dependencies must have definitions loaded in the same Koin context as this one,
    // because get() searches only that context.
    single { BaseAudioMapperImpl(get(), get(), get()) } bind BaseAudioMapper::class
    single { DateMapperImpl() } bind DateMapper::class
    single { PaginationMapperImpl() } bind PaginationMapper::class
    // Receives one mapper through get(), so building the paginated list mapper may first build
    // that dependency.
    single { PaginatedListBaseAudioMapperImpl(get()) } bind PaginatedListBaseAudioMapper::class
    single { UserMapperImpl() } bind UserMapper::class
    single { LoggedUserMapperImpl() } bind LoggedUserMapper::class
    single { SettingsMapperImpl() } bind SettingsMapper::class
    // Two dependencies are resolved by type. If two loaded definitions shared one of those types,
    // the parameter would receive whichever definition Koin keeps for that key.
    single { ProgramSectionMapperImpl(get(), get()) } bind ProgramSectionMapper::class
    single { LiveMapperImpl(get()) } bind LiveMapper::class
    // Seven dependencies make this one of the widest definitions. The first request for
    // LiveItemMapper can therefore create several other singletons in one call chain, which moves
    // their construction cost to that moment.
    single { LiveItemMapperImpl(get(), get(), get(), get(), get(), get(), get()) } bind LiveItemMapper::class
    // This has the same seven-parameter shape as the previous line, so the first lookup of
    // AudioPlayerMapper creates every dependency that does not exist yet.
    single { AudioPlayerMapperImpl(get(), get(), get(), get(), get(), get(), get()) } bind AudioPlayerMapper::class
    // The definitions that follow with no get() calls have no container dependencies, so their
    // creation order never matters.
    single { SourceMapperImpl() } bind SourceMapper::class
    single { OmnitureMapperImpl() } bind OmnitureMapper::class
    single { ComscoreMapperImpl() } bind ComscoreMapper::class
    single { FreewheelMapperImpl() } bind FreewheelMapper::class
    single { PlayerRrssMapperImpl() } bind PlayerRrssMapper::class
    single { ProgramTabMapperImpl() } bind ProgramTabMapper::class
    // Like the other news definitions below, this one takes its collaborator through get(), so
    // each news mapper is created only when something first asks for it.
    single { NewsMenuBaseMapperImpl(get()) } bind NewsMenuBaseMapper::class
    single { NewsMenuItemMapperImpl() } bind NewsMenuItemMapper::class
    single { NewsBlockBaseMapperImpl(get()) } bind NewsBlockBaseMapper::class
    single { NewsBlockItemMapperImpl(get()) } bind NewsBlockItemMapper::class
    // Two parameters are resolved by type, and a failed lookup in either one aborts creation of
    // this mapper.
    single { NewsItemBaseMapperImpl(get(), get()) } bind NewsItemBaseMapper::class
    single { NewsSpecialMapperImpl() } bind NewsSpecialMapper::class
    single { NewsItemMapperImpl(get()) } bind NewsItemMapper::class
    // Two get() calls supply the schedule mapper's collaborators, which are resolved on its first
    // request.
    single { ScheduleMapperImpl(get(), get()) } bind ScheduleMapper::class
    single { SpecialMapperImpl(get()) } bind SpecialMapper::class
    // Three dependencies are resolved here, and any that have already been created are reused
    // rather than rebuilt.
    single { BroadcastMapperImpl(get(), get(), get()) } bind BroadcastMapper::class
    single { ConvivaMapperImpl() } bind ConvivaMapper::class
    single { PropertySearchMapperImpl() } bind PropertySearchMapper::class
    single { RatingConfigMapperImpl() } bind RatingConfigMapper::class
    single { RatingEventMapperImpl() } bind RatingEventMapper::class
    // Two get() calls supply the event mapper's parameters, and neither is resolved until
    // EventMapper is first requested.
    single { EventMapperImpl(get(), get()) } bind EventMapper::class
    // A parameterless singleton bound to AdsControlMapper, and the last definition in the module.
    single { AdsControlMapperImpl() } bind AdsControlMapper::class
}
