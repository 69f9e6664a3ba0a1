/*
 * Builds a Koin module that registers nine mapper implementations as singletons, each also
 * resolvable through its interface. The module is built when a MapperModule is constructed, and
 * `module` exposes that same instance. The constructor's base URL reaches only the playlist item
 * mapper.
 */
package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.data.mapper.AudioProgressMapper
import com.dorroria.ondaceroradio.data.mapper.AudioProgressMapperImpl
import com.dorroria.ondaceroradio.data.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.data.mapper.FavoriteMapperImpl
import com.dorroria.ondaceroradio.data.mapper.LoggedUserMapper
import com.dorroria.ondaceroradio.data.mapper.LoggedUserMapperImpl
import com.dorroria.ondaceroradio.data.mapper.PlaylistItemMapper
import com.dorroria.ondaceroradio.data.mapper.PlaylistItemMapperImpl
import com.dorroria.ondaceroradio.data.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.data.mapper.RatingEventMapperImpl
import com.dorroria.ondaceroradio.data.mapper.SelectedStationMapper
import com.dorroria.ondaceroradio.data.mapper.SelectedStationMapperImpl
import com.dorroria.ondaceroradio.data.mapper.SettingsMapper
import com.dorroria.ondaceroradio.data.mapper.SettingsMapperImpl
import com.dorroria.ondaceroradio.data.mapper.TooltipMapper
import com.dorroria.ondaceroradio.data.mapper.TooltipMapperImpl
import com.dorroria.ondaceroradio.data.mapper.UserMapper
import com.dorroria.ondaceroradio.data.mapper.UserMapperImpl
import org.koin.dsl.bind
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * baseUrl has a default, so a caller that passes none still gets a working playlist item mapper.
 */
class MapperModule(val baseUrl: String = "https://api.station.example/") {
    /** The module under the name the app loads it by. */
    val module: Module get() = mapperModule


    /**
     * The `module` getter above reads this property only when accessed, never during construction,
     * so its earlier position causes no uninitialised read.
     */
    val mapperModule = module {
        // Each `single` creates its instance on first resolution and reuses it afterwards, and
        // `bind` lets callers request it by interface.
        single { LoggedUserMapperImpl() } bind LoggedUserMapper::class
        single { FavoriteMapperImpl() } bind FavoriteMapper::class
        single { SettingsMapperImpl() } bind SettingsMapper::class
        // baseUrl is read when this mapper is first resolved, from the MapperModule instance that
        // built the module.
        single { PlaylistItemMapperImpl(baseUrl) } bind PlaylistItemMapper::class
        single { UserMapperImpl() } bind UserMapper::class
        single { SelectedStationMapperImpl() } bind SelectedStationMapper::class
        single { AudioProgressMapperImpl() } bind AudioProgressMapper::class
        single { TooltipMapperImpl() } bind TooltipMapper::class
        single { RatingEventMapperImpl() } bind RatingEventMapper::class
    }
}
