/*
 * Registers the app's use-case implementations with the Koin dependency-injection container so
 * that callers can inject them by their interface type. When the module block runs, it records 72
 * declarations. Each one wraps an implementation's constructor with new, which asks the container
 * for every constructor argument, and then binds the built object to its interface. Every entry is
 * a single, so one Koin container holds at most one instance of each implementation. That instance
 * is shared by every consumer that asks for either the interface or the implementation class. The
 * module has no effect until it is loaded into a started Koin application that also has
 * definitions for whatever those constructors take.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.checkurl.CheckUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.CheckProgramIsFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.CheckProgramIsFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.RemoveFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.favorites.RemoveFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.lastbulletin.GetLastBulletinUseCase
import com.dorroria.ondaceroradio.usecase.usecase.lastbulletin.GetLastBulletinUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCase
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.DeleteLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.DeleteLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsBlocksUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsBlocksUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetCountPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetCountPlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.UpdatePlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.UpdatePlaylistItemsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetOnDemandProgramsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetOnDemandProgramsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramByIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramByIdUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetRatingConfigUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.GetSavedRatingEventsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCase
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionsListUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateFirstRunSettingsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateFirstRunSettingsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.GetAllSettingsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.GetAllSettingsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.CheckStationIsSelectedUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.CheckStationIsSelectedUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.DeleteSelectedStationsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.DeleteSelectedStationsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationOrDefaultUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationOrDefaultUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationDetailUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetStartoverTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetStartoverTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.CreateUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.FindUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.GetAllUsersUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.GetAllUsersUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.RemoveUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.RemoveUserUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.user.UpdateUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.user.UpdateUserUseCaseImpl

import org.koin.core.module.dsl.new
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The lambda given to module runs right away and only records definitions; no implementation is
 * constructed here. The order of entries does not affect resolution. Each instance is built on
 * first request, and its constructor dependencies are looked up at that moment, so entries can be
 * reordered or appended without breaking lookups.
 */
val useCaseModule = module {
  // single builds the object the first time it is requested and returns that same object
  // afterwards. No createdAtStart flag is set, so a failing constructor shows up at the first
  // injection site, not at startup. new(::CallUrlHitsUseCaseImpl) fills each constructor parameter
  // through get(). Every parameter type must therefore have a definition in the loaded modules, or
  // resolution throws.
  single { new(::CallUrlHitsUseCaseImpl) } bind CallUrlHitsUseCase::class
  // bind adds the interface as a secondary type of the same definition, whose primary type is the
  // Impl class. Without it, injecting SearchTermTypeUseCase would fail even though injecting
  // SearchTermTypeUseCaseImpl would still work.
  single { new(::SearchTermTypeUseCaseImpl) } bind SearchTermTypeUseCase::class
  // Because every entry is a singleton, any state an implementation keeps in its own fields is
  // shared by every consumer for the life of the container. An implementation that needs one
  // object per caller would have to be declared with factory instead of single.
  single { new(::GetProgrammationUrlUseCaseImpl) } bind GetProgrammationUrlUseCase::class
  single { new(::GetOnDemandTabsUrlUseCaseImpl) } bind GetOnDemandTabsUrlUseCase::class
  single { new(::GetStationDetailUseCaseImpl) } bind GetStationDetailUseCase::class
  single { new(::GetStationProgramsFromUrlUseCaseImpl) } bind GetStationProgramsFromUrlUseCase::class
  single { new(::GetOnDemandProgramsUseCaseImpl) } bind GetOnDemandProgramsUseCase::class
  single { new(::GetProgramByIdUseCaseImpl) } bind GetProgramByIdUseCase::class
  // Within this module, each interface is bound by exactly one definition and no qualifier is
  // used. A constructor parameter or get() call of type GetAudiosFromLinkUseCase therefore
  // resolves to this entry without a named lookup.
  single { new(::GetAudiosFromLinkUseCaseImpl) } bind GetAudiosFromLinkUseCase::class
  single { new(::GetProgramSectionDetailUseCaseImpl) } bind GetProgramSectionDetailUseCase::class
  single { new(::GetProgramSectionsListUseCaseImpl) } bind GetProgramSectionsListUseCase::class
  single { new(::GetStationsUseCaseImpl) } bind GetStationsUseCase::class
  // This entry uses the method-call form .bind(...) on a continuation line instead of the infix
  // form used elsewhere. Both forms register the same secondary type, so the two styles can be
  // mixed freely.
  single { new(::GetSelectedStationOrDefaultUseCaseImpl) }
    .bind(GetSelectedStationOrDefaultUseCase::class)
  single { new(::SearchTermAllUseCaseImpl) } bind SearchTermAllUseCase::class
  // Suppose an implementation here takes another use-case interface as a constructor parameter.
  // new resolves that parameter to the single instance declared in this module, so the caller and
  // every other consumer hold the same object.
  single { new(::GetSelectedStationUseCaseImpl) } bind GetSelectedStationUseCase::class
  single { new(::CheckStationIsSelectedUseCaseImpl) } bind CheckStationIsSelectedUseCase::class
  single { new(::SaveSelectedStationUseCaseImpl) } bind SaveSelectedStationUseCase::class
  single { new(::DeleteSelectedStationsUseCaseImpl) } bind DeleteSelectedStationsUseCase::class
  single { new(::GetProgramDetailUseCaseImpl) } bind GetProgramDetailUseCase::class
  // The implementation class remains the primary type of each definition, so code can also inject
  // AddFavoriteUseCaseImpl directly. It receives the same instance that consumers of
  // AddFavoriteUseCase get.
  single { new(::AddFavoriteUseCaseImpl) } bind AddFavoriteUseCase::class
  single { new(::GetAllFavoritesUseCaseImpl) } bind GetAllFavoritesUseCase::class
  single { new(::RemoveFavoriteUseCaseImpl) } bind RemoveFavoriteUseCase::class
  single { new(::CheckProgramIsFavoriteUseCaseImpl) } bind CheckProgramIsFavoriteUseCase::class
  single { new(::AddPlaylistItemUseCaseImpl) } bind AddPlaylistItemUseCase::class
  single { new(::GetCountPlaylistItemsUseCaseImpl) } bind GetCountPlaylistItemsUseCase::class
  single { new(::GetPlaylistItemsUseCaseImpl) } bind GetPlaylistItemsUseCase::class
  single { new(::RemovePlaylistItemUseCaseImpl) } bind RemovePlaylistItemUseCase::class
  single { new(::UpdatePlaylistItemsUseCaseImpl) } bind UpdatePlaylistItemsUseCase::class
  // If two implementations in this block ever took each other's interfaces as constructor
  // parameters, new would need each one finished before building the other. Resolution of either
  // could then not complete, because plain constructor injection gives Koin no point at which to
  // break the cycle.
  single { new(::CreateFirstRunSettingsUseCaseImpl) } bind CreateFirstRunSettingsUseCase::class
  single { new(::CreateSettingUseCaseImpl) } bind CreateSettingUseCase::class
  single { new(::FindSettingUseCaseImpl) } bind FindSettingUseCase::class
  single { new(::GetAllSettingsUseCaseImpl) } bind GetAllSettingsUseCase::class
  single { new(::UpdateSettingUseCaseImpl) } bind UpdateSettingUseCase::class
  // The user entries and the logged-user entries further down are independent singletons. This
  // module links them only through whatever shared dependency types their constructors resolve to.
  single { new(::CreateUserUseCaseImpl) } bind CreateUserUseCase::class
  single { new(::FindUserUseCaseImpl) } bind FindUserUseCase::class
  single { new(::GetAllUsersUseCaseImpl) } bind GetAllUsersUseCase::class
  single { new(::RemoveUserUseCaseImpl) } bind RemoveUserUseCase::class
  single { new(::UpdateUserUseCaseImpl) } bind UpdateUserUseCase::class
  single { new(::AddLoggedUserUseCaseImpl) } bind AddLoggedUserUseCase::class
  single { new(::DeleteLoggedUserUseCaseImpl) } bind DeleteLoggedUserUseCase::class
  // This is the second entry written in the continuation-line .bind(...) form. It registers
  // FindLoggedUserOrCreateUseCase exactly as the infix entries around it register their
  // interfaces.
  single { new(::FindLoggedUserOrCreateUseCaseImpl) }
    .bind(FindLoggedUserOrCreateUseCase::class)
  single { new(::GetLoggedUserUseCaseImpl) } bind GetLoggedUserUseCase::class
  single { new(::UpdateLoggedUserUseCaseImpl) } bind UpdateLoggedUserUseCase::class
  // Adding a use case needs both imports and one line in this block. An interface whose
  // implementation is never registered still compiles, but it fails only when Koin is first asked
  // for it at runtime.
  single { new(::GetLiveSignalUseCaseImpl) } bind GetLiveSignalUseCase::class
  single { new(::GetAudioForPlayerUseCaseImpl) } bind GetAudioForPlayerUseCase::class
  single { new(::NewUserUseCaseImpl) } bind NewUserUseCase::class
  single { new(::AdvertisingIdUseCaseImpl) } bind AdvertisingIdUseCase::class
  single { new(::GetNewsMenuItemsUseCaseImpl) } bind GetNewsMenuItemsUseCase::class
  single { new(::GetNewsBlocksUseCaseImpl) } bind GetNewsBlocksUseCase::class
  single { new(::GetNewsItemsUseCaseImpl) } bind GetNewsItemsUseCase::class
  // The URL getters here and the two near the top of the block follow the same pattern. If any of
  // their constructors needs a value the container cannot supply, the error appears only when a
  // screen first injects that getter.
  single { new(::GetNewsTabsUrlUseCaseImpl) } bind GetNewsTabsUrlUseCase::class
  single { new(::GetSearchTabsUrlUseCaseImpl) } bind GetSearchTabsUrlUseCase::class
  single { new(::GetCoverUrlsUseCaseImpl) } bind GetCoverUrlsUseCase::class
  single { new(::GetSuperHighlightsUrlsUseCaseImpl) } bind GetSuperHighlightsUrlsUseCase::class
  single { new(::GetStationsUrlUseCaseImpl) } bind GetStationsUrlUseCase::class
  single { new(::CheckUrlUseCaseImpl) } bind CheckUrlUseCase::class
  // The container keeps one instance for its own lifetime. Stopping Koin and starting it again, as
  // tests often do, produces fresh instances of these audio-progress use cases. Within one running
  // container, the same object persists across all injections.
  single { new(::GetAllAudioProgressUseCaseImpl) } bind GetAllAudioProgressUseCase::class
  single { new(::SaveAudioProgressUseCaseImpl) } bind SaveAudioProgressUseCase::class
  single { new(::GetScheduleUseCaseImpl) } bind GetScheduleUseCase::class
  single { new(::GetLastBulletinUseCaseImpl) } bind GetLastBulletinUseCase::class
  single { new(::GetScheduleByUrlUseCaseImpl) } bind GetScheduleByUrlUseCase::class
  single { new(::GetConvivaEnabledUseCaseImpl) } bind GetConvivaEnabledUseCase::class
  single { new(::GetFreewheelEnabledUseCaseImpl) } bind GetFreewheelEnabledUseCase::class
  // Koin makes a single's creation produce one instance even when several threads ask for it at
  // once. Mutable fields inside an implementation, such as in these tooltip use cases, get no such
  // protection from this module.
  single { new(::GetScreenTooltipUseCaseImpl) } bind GetScreenTooltipUseCase::class
  single { new(::SaveTooltipUseCaseImpl) } bind SaveTooltipUseCase::class
  single { new(::DisableAllTooltipsUseCaseImpl) } bind DisableAllTooltipsUseCase::class
  single { new(::EnableAllTooltipsUseCaseImpl) } bind EnableAllTooltipsUseCase::class
  single { new(::GetStartoverTooltipsUseCaseImpl) } bind GetStartoverTooltipsUseCase::class
  // The rating config, the read and the save objects are three separate singletons. They share no
  // state through this module, only through any common dependencies their constructors resolve to.
  single { new(::GetRatingConfigUseCaseImpl) } bind GetRatingConfigUseCase::class
  single { new(::GetSavedRatingEventsUseCaseImpl) } bind GetSavedRatingEventsUseCase::class
  single { new(::SaveRatingEventUseCaseImpl) } bind SaveRatingEventUseCase::class
  // Like every other entry, the ads-control binding has no qualifier and no scope. It lives for
  // the whole container rather than per screen or per session, and it is dropped only when Koin is
  // stopped or this module is unloaded.
  single { new(::GetAdsControlUseCaseImpl) } bind GetAdsControlUseCase::class
}
