/*
 * Registers every mapper implementation as a Koin singleton bound to its mapper interface, so
 * callers ask for the interface and receive one shared instance. The leaf mappers take no
 * arguments. The composite mappers get their collaborators through get(), which Koin resolves by
 * the constructor parameter's type when the composite is first requested. Because nothing is built
 * at start, the order of definitions in this block does not matter, but every type a composite
 * asks for must be defined in a loaded module by that time.
 */
package com.dorroria.shared.di.modules

import com.dorroria.shared.mapper.AudioPlayerMapper
import com.dorroria.shared.mapper.AudioPlayerMapperImpl
import com.dorroria.shared.mapper.BaseAudioMapper
import com.dorroria.shared.mapper.BaseAudioMapperImpl
import com.dorroria.shared.mapper.ComscoreMapper
import com.dorroria.shared.mapper.ComscoreMapperImpl
import com.dorroria.shared.mapper.ContactDataMapper
import com.dorroria.shared.mapper.ContactDataMapperImpl
import com.dorroria.shared.mapper.ConvivaMapper
import com.dorroria.shared.mapper.ConvivaMapperImpl
import com.dorroria.shared.mapper.DateMapper
import com.dorroria.shared.mapper.DateMapperImpl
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
import com.dorroria.shared.mapper.OmnitureMapper
import com.dorroria.shared.mapper.OmnitureMapperImpl
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapperImpl
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.mapper.PaginationMapperImpl
import com.dorroria.shared.mapper.PlayerRrssMapper
import com.dorroria.shared.mapper.PlayerRrssMapperImpl
import com.dorroria.shared.mapper.ProgramSectionMapper
import com.dorroria.shared.mapper.ProgramSectionMapperImpl
import com.dorroria.shared.mapper.SearchResultMapper
import com.dorroria.shared.mapper.SearchResultMapperImpl
import com.dorroria.shared.mapper.SettingsMapper
import com.dorroria.shared.mapper.SettingsMapperImpl
import com.dorroria.shared.mapper.SourceMapper
import com.dorroria.shared.mapper.SourceMapperImpl
import com.dorroria.shared.mapper.StationDetailMapper
import com.dorroria.shared.mapper.StationDetailMapperImpl
import com.dorroria.shared.mapper.UserMapper
import com.dorroria.shared.mapper.UserMapperImpl
import org.koin.dsl.module

/**
 * With createdAtStart = false, each instance is built on first request rather than when Koin
 * starts. With override = false, a second definition of the same interface in another loaded
 * module makes Koin reject the module instead of replacing the binding.
 */
val mapperModule = module(createdAtStart = false, override = false) {
    single<UserMapper> {
        UserMapperImpl()
    }

    single<LoggedUserMapper> {
        LoggedUserMapperImpl()
    }

    single<SettingsMapper> {
        SettingsMapperImpl()
    }

    // LiveMapper is declared before LiveItemMapper but still resolves, since get() runs lazily on
    // first request, after all definitions are registered.
    single<LiveMapper> {
        LiveMapperImpl(liveItemMapper = get())
    }

    // The date, link and image-link mappers, and the four analytics and ad mappers, are the same
    // singletons that AudioPlayerMapper and the other composites receive, so any state inside them
    // is shared.
    single<LiveItemMapper> {
        LiveItemMapperImpl(
            imageLinkMapper = get(),
            linkMapper = get(),
            dateMapper = get(),
            freewheel = get(),
            conviva = get(),
            omniture = get(),
            comscore = get()
        )
    }

    // programMapper, baseAudioMapper and newsItemMapper are matched by parameter type. If no
    // loaded definition matches one of them, Koin fails when this mapper is first requested.
    single<SearchResultMapper> {
        SearchResultMapperImpl(
            programMapper = get(),
            baseAudioMapper = get(),
            newsItemMapper = get()
        )
    }

    // linkTypeMapper is resolved by its parameter type, like the other arguments here.
    single<BaseAudioMapper> {
        BaseAudioMapperImpl(
            imageLinkMapper = get(),
            dateMapper = get(),
            linkTypeMapper = get()
        )
    }

    single<DateMapper> {
        DateMapperImpl()
    }

    single<LinkMapper> {
        LinkMapperImpl()
    }

    single<ImageLinkMapper> {
        ImageLinkMapperImpl()
    }

    single<PaginatedListBaseAudioMapper> {
        PaginatedListBaseAudioMapperImpl(baseAudioMapper = get())
    }

    single<StationDetailMapper> {
        StationDetailMapperImpl(contactDataMapper = get())
    }

    single<ContactDataMapper> {
        ContactDataMapperImpl()
    }

    // This is the widest composite. Making any of its seven dependencies depend back on
    // AudioPlayerMapper would form a cycle that Koin cannot resolve.
    single<AudioPlayerMapper> {
        AudioPlayerMapperImpl(
            sourceMapper = get(),
            omnitureMapper = get(),
            comscoreMapper = get(),
            freewheelMapper = get(),
            convivaMapper = get(),
            linkMapper = get(),
            playerRrssMapper = get()
        )
    }

    single<SourceMapper> {
        SourceMapperImpl()
    }

    single<OmnitureMapper> {
        OmnitureMapperImpl()
    }

    single<ComscoreMapper> {
        ComscoreMapperImpl()
    }

    single<FreewheelMapper> {
        FreewheelMapperImpl()
    }

    single<ConvivaMapper> {
        ConvivaMapperImpl()
    }

    single<PlayerRrssMapper> {
        PlayerRrssMapperImpl()
    }

    // This mapper reuses the shared LinkMapper and ImageLinkMapper instead of creating its own
    // copies.
    single<ProgramSectionMapper> {
        ProgramSectionMapperImpl(
            linkMapper = get(),
            imageLinkMapper = get()
        )
    }

    // This is a leaf mapper with no constructor arguments, so it can be resolved on its own.
    single<PaginationMapper> {
        PaginationMapperImpl()
    }
}
