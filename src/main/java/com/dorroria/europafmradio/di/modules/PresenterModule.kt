/*
 * Registers presenter implementations in a Koin module, so that screens and dialogs can ask for a
 * presenter by its interface and receive a newly built Impl. Every entry is a factory, so no
 * presenter instance is kept or shared between callers, and each request runs the lambda again.
 * Constructor arguments come from get(), which Koin resolves by the parameter type the compiler
 * infers from the Impl constructor. This module therefore works only when loaded together with
 * modules that define those dependency types. A missing definition surfaces when the presenter is
 * requested, not at compile time.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.customview.selectstationview.SelectStationPresenter
import com.dorroria.europafmradio.ui.customview.selectstationview.SelectStationPresenterImpl
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailPresenter
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailPresenterImpl
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenter
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.europafmradio.ui.main.BottomBarHidePresenter
import com.dorroria.europafmradio.ui.main.BottomBarHidePresenterImpl
import com.dorroria.europafmradio.ui.main.MainPresenter
import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.main.home.HomePresenter
import com.dorroria.europafmradio.ui.main.home.HomePresenterImpl
import com.dorroria.europafmradio.ui.main.news.NewsPresenter
import com.dorroria.europafmradio.ui.main.news.NewsPresenterImpl
import com.dorroria.europafmradio.ui.main.news.newssection.NewsSectionPresenter
import com.dorroria.europafmradio.ui.main.news.newssection.NewsSectionPresenterImpl
import com.dorroria.europafmradio.ui.main.ondemand.OnDemandPresenter
import com.dorroria.europafmradio.ui.main.ondemand.OnDemandPresenterImpl
import com.dorroria.europafmradio.ui.main.ondemand.programs.OnDemandProgramsPresenter
import com.dorroria.europafmradio.ui.main.ondemand.programs.OnDemandProgramsPresenterImpl
import com.dorroria.europafmradio.ui.main.schedule.SchedulePresenter
import com.dorroria.europafmradio.ui.main.schedule.SchedulePresenterImpl
import com.dorroria.europafmradio.ui.main.schedule.scheduleday.ScheduleDayPresenter
import com.dorroria.europafmradio.ui.main.schedule.scheduleday.ScheduleDayPresenterImpl
import com.dorroria.europafmradio.ui.newsdetail.NewsDetailPresenter
import com.dorroria.europafmradio.ui.newsdetail.NewsDetailPresenterImpl
import com.dorroria.europafmradio.ui.player.audio.AudioFullPlayerPresenter
import com.dorroria.europafmradio.ui.player.audio.AudioFullPlayerPresenterImpl
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenter
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.europafmradio.ui.player.live.LiveFullPlayerPresenter
import com.dorroria.europafmradio.ui.player.live.LiveFullPlayerPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailPresenter
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.fullprograms.FullProgramsPresenter
import com.dorroria.europafmradio.ui.programdetail.fullprograms.FullProgramsPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosPresenter
import com.dorroria.europafmradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.programsections.ProgramSectionsPresenter
import com.dorroria.europafmradio.ui.programdetail.programsections.ProgramSectionsPresenterImpl
import com.dorroria.europafmradio.ui.search.SearchPresenter
import com.dorroria.europafmradio.ui.search.SearchPresenterImpl
import com.dorroria.europafmradio.ui.search.searchtab.SearchTabPresenter
import com.dorroria.europafmradio.ui.search.searchtab.SearchTabPresenterImpl
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailPresenter
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailPresenterImpl
import com.dorroria.europafmradio.ui.settings.SettingsPresenter
import com.dorroria.europafmradio.ui.settings.SettingsPresenterImpl
import com.dorroria.europafmradio.ui.startup.StartupPresenter
import com.dorroria.europafmradio.ui.startup.StartupPresenterImpl
import com.dorroria.europafmradio.ui.startup.deeplink.service.DeeplinkPresenter
import com.dorroria.europafmradio.ui.startup.deeplink.service.DeeplinkPresenterImpl
import com.dorroria.europafmradio.ui.stationselector.StationSelectorPresenter
import com.dorroria.europafmradio.ui.stationselector.StationSelectorPresenterImpl
import com.dorroria.shared.ui.audiosleep.AudioSleepPresenter
import com.dorroria.shared.ui.audiosleep.AudioSleepPresenterImpl

import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Dependency injection module for Presenters.
 */
val presenterModule = module {
    // The thirteen get() calls line up with the constructor's thirteen parameters, and the
    // compiler checks that count. Each get() takes its type from the parameter in its position, so
    // adding a constructor parameter needs one more get() here, while reordering parameters needs
    // no change. bind adds StartupPresenter as a second type for this definition, so callers can
    // request either the interface or StartupPresenterImpl itself.
    factory { StartupPresenterImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } bind StartupPresenter::class
    factory { InitialConfigPresenterImpl(get(), get(), get(), get(), get(), get()) } bind InitialConfigPresenter::class
    factory { SelectStationPresenterImpl(get(), get(), get(), get(), get()) } bind SelectStationPresenter::class
    // Because this is a factory rather than a single, opening the audio player twice yields two
    // separate presenters. Any state a presenter holds lasts only as long as the caller that
    // obtained it.
    factory { AudioFullPlayerPresenterImpl(get(), get()) } bind AudioFullPlayerPresenter::class
    factory { LiveFullPlayerPresenterImpl(get(), get(), get(), get()) } bind LiveFullPlayerPresenter::class
    factory { MainPresenterImpl(get(), get()) } bind MainPresenter::class
    factory { HomePresenterImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } bind HomePresenter::class
    factory { NewsPresenterImpl(get(), get(), get(), get(), get(), get()) } bind NewsPresenter::class
    factory { OnDemandPresenterImpl(get(), get(), get()) } bind OnDemandPresenter::class
    // Built with no arguments, so this entry does not depend on any other definition in the Koin
    // graph.
    factory { BottomPlayerPresenterImpl() } bind BottomPlayerPresenter::class
    factory { SettingsPresenterImpl(get(), get(), get(), get(), get(), get()) } bind SettingsPresenter::class
    factory { OnDemandProgramsPresenterImpl(get(), get(), get(), get()) } bind OnDemandProgramsPresenter::class
    // Each of the nine dependencies must be resolvable in the same Koin graph when this presenter
    // is requested. Any of them that is itself declared as a factory is also built anew for this
    // presenter.
    factory { NewsSectionPresenterImpl(get(), get(), get(), get(), get(), get(), get(), get(), get()) } bind NewsSectionPresenter::class
    factory { StationSelectorPresenterImpl(get(), get(), get(), get()) } bind StationSelectorPresenter::class
    factory { ProgramDetailPresenterImpl(get(), get(), get(), get()) } bind ProgramDetailPresenter::class
    factory { SectionDetailPresenterImpl(get(), get(), get(), get(), get(), get(), get(), get(), get()) } bind SectionDetailPresenter::class
    // Like the other no-argument entries, this one could stay a plain constructor call.
    // Registering it here still lets callers receive it through the NewsDetailPresenter interface.
    factory { NewsDetailPresenterImpl() } bind NewsDetailPresenter::class
    factory { FullProgramsPresenterImpl(get(), get(), get(), get()) } bind FullProgramsPresenter::class
    factory { ProgramNotedAudiosPresenterImpl(get(), get(), get(), get()) } bind ProgramNotedAudiosPresenter::class
    factory { ProgramSectionsPresenterImpl(get(), get()) } bind ProgramSectionsPresenter::class
    factory { ContactDetailPresenterImpl() } bind ContactDetailPresenter::class
    // AudioSleepPresenter and its Impl come from com.dorroria.shared rather than this app's ui
    // packages. Within this module it is bound the same way as the rest.
    factory { AudioSleepPresenterImpl() } bind AudioSleepPresenter::class
    factory { SearchTabPresenterImpl(get()) } bind SearchTabPresenter::class
    // Ten parameters are resolved by type in one go. If any one of them has no definition, the
    // whole search presenter cannot be created.
    factory { SearchPresenterImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } bind SearchPresenter::class
    // Signal and schedule presenters each take five resolved dependencies. Their argument counts
    // must follow their constructors whenever those change.
    factory { SignalPresenterImpl(get(), get(), get(), get(), get()) } bind SignalPresenter::class
    factory { SchedulePresenterImpl(get(), get(), get(), get(), get()) } bind SchedulePresenter::class
    factory { ScheduleDayPresenterImpl() } bind ScheduleDayPresenter::class
    factory { BottomBarHidePresenterImpl() } bind BottomBarHidePresenter::class
    // The single argument is resolved from the graph by its parameter type, just as in
    // SearchTabPresenterImpl above.
    factory { DeeplinkPresenterImpl(get()) } bind DeeplinkPresenter::class
    factory { TooltipPresenterImpl(get(), get(), get(), get(), get()) } bind TooltipPresenter::class
    // Koin resolves definitions lazily, at the moment a presenter is requested. Because of this,
    // the order of entries in this block does not matter, and a new presenter can be added
    // anywhere inside it.
    factory { RatingPresenterImpl(get(), get(), get(), get(), get()) } bind RatingPresenter::class
}
