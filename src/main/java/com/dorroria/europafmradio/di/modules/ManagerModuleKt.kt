/*
 * Registers the app's manager objects with Koin so that other classes can resolve them by type.
 * Most entries are singletons, created on first request and then reused, and several are also
 * registered under an interface through `bind`. `EuropaFMLaunchMgr` and `ComscoreManager` are
 * shared: the same instances feed the presenters and the audio service manager.
 * `AudioServiceManager` receives many collaborators as bound function references rather than whole
 * objects, so it only sees the single operations it calls.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.EuropaFmPresenter
import com.dorroria.europafmradio.EuropaFmPresenterImpl
import com.dorroria.europafmradio.mapper.StationMapper
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.comscore.ComscoreManagerImpl
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.lifecycle.LaunchLifecyclePresenterImpl
import com.dorroria.europafmradio.ui.customview.tooltip.TooltipManager
import com.dorroria.europafmradio.ui.customview.tooltip.TooltipManagerImpl
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.data.datasource.shop.HMSCrashServices
import com.dorroria.ondaceroradio.data.datasource.shop.HMSCrashServicesImpl
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.mapper.AdsControlMapper
import com.dorroria.shared.mapper.AudioPlayerMapper
import com.dorroria.shared.mapper.ConvivaMapper
import com.dorroria.shared.mapper.LiveMapper
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.dorroria.shared.metrics.launch.lifecycle.LaunchLifecyclePresenter
import com.oblazo.android.R
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val managersModule = module {
  single {
    // Each `get<X>()::method` resolves `X` once, when this singleton is built, and binds the
    // callback to that instance. Both `ComscoreManager` references therefore point at the same
    // singleton, and so do both `EuropaFMLaunchMgr` references.
    AudioServiceManager(
      get<GetAudioForPlayerUseCase>(),
      get<CallUrlHitsUseCase>(),
      get<SaveAudioProgressUseCase>(),
      get<GetLiveSignalUseCase>(),
      get<GetConvivaEnabledUseCase>(),
      get<GetFreewheelEnabledUseCase>(),
      get<GetAdsControlUseCase>(),
      get<SignalPresenter>()::updateWifiReproductionSetting,
      get<LiveMapper>(),
      get<AudioPlayerMapper>(),
      get<ConvivaMapper>(),
      get<AdsControlMapper>(),
      get<AdvertisingIdUseCase>(),
      get<CmpManager>()::getCmpConsentString,
      androidContext().resources?.getString(R.string.app_name),
      get<ComscoreManager>()::getContentType,
      get<ComscoreManager>()::getContentMetadata,
      get<EuropaFMLaunchMgr>()::getMetadataForAudioPlayer,
      get<EuropaFMLaunchMgr>()::trackEvent,
      get<RatingPresenterImpl>()::saveRatingEvent
    )
  }

  // The `bind` makes `get<EuropaFmPresenter>()` return this same instance, not a second one.
  single {
    EuropaFmPresenterImpl(
      get<NewUserUseCase>(),
      get<AdvertisingIdUseCase>(),
      get<EuropaFMLaunchMgr>()
    )
  } bind EuropaFmPresenter::class

  single {
    HMSCrashServicesImpl(get<HMSServices>())
  } bind HMSCrashServices::class

  // A single shared instance, so the presenter, the lifecycle presenter and the audio service
  // manager all track events through one object.
  single {
    EuropaFMLaunchMgr(
      get<NewUserUseCase>(),
      get<AdvertisingIdUseCase>(),
      get<GetSelectedStationUseCase>(),
      get<StationMapper>(),
      androidContext().getString(R.string.app_name)
    )
  }

  single {
    ComscoreManagerImpl(get<ComscoreMgr>())
  } bind ComscoreManager::class

  // Koin scopes this instance to the Android ViewModel owner, so each owner gets its own copy, all
  // sharing the singleton launch manager.
  viewModel {
    LaunchLifecyclePresenterImpl(get<EuropaFMLaunchMgr>())
  } bind LaunchLifecyclePresenter::class

  // `factory` builds a new instance on every request, so each caller starts with `wasPaused` true
  // and no tooltips.
  factory {
    TooltipManagerImpl().apply {
      this.wasPaused = true
      this.tooltips = emptyList()
    }
  } bind TooltipManager::class
}
