/*
 * Registers the app's mappers as Koin singletons, each exposed under its interface through bind,
 * so consumers can inject the interface rather than the implementation class. Each instance is
 * created once, on first request, and then reused.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.mapper.ContactDataMapperImpl
import com.dorroria.europafmradio.mapper.FrequencyMapper
import com.dorroria.europafmradio.mapper.FrequencyMapperImpl
import com.dorroria.europafmradio.mapper.PropertyCoverMapper
import com.dorroria.europafmradio.mapper.PropertyCoverMapperImpl
import com.dorroria.europafmradio.mapper.StationMapper
import com.dorroria.europafmradio.mapper.StationMapperImpl
import com.dorroria.europafmradio.mapper.SuperHighlightsMapper
import com.dorroria.europafmradio.mapper.SuperHighlightsMapperImpl
import com.dorroria.shared.mapper.ContactDataMapper
import com.dorroria.shared.mapper.TooltipMapper
import com.dorroria.shared.mapper.TooltipMapperImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val appMapperModule = module {
    single { PropertyCoverMapperImpl() } bind PropertyCoverMapper::class
    // The get() argument is resolved by type from any loaded module, including this one, so a
    // matching definition must exist or resolution fails at creation.
    single { ContactDataMapperImpl(get()) } bind ContactDataMapper::class
    // Both constructor arguments come from get() and are resolved by their parameter types when
    // this singleton is first created.
    single { StationMapperImpl(get(), get()) } bind StationMapper::class
    single { FrequencyMapperImpl() } bind FrequencyMapper::class
    // Implementation and interface both come from the shared package and are registered here
    // alongside the app's own mappers.
    single { TooltipMapperImpl() } bind TooltipMapper::class
    single { SuperHighlightsMapperImpl() } bind SuperHighlightsMapper::class
}
