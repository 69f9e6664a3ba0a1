/*
 * Registers the app's presenters with Koin as view models, so each screen obtains its presenter
 * through Koin's view-model factory. Every constructor argument comes from a get() call, which
 * Koin resolves from the parameter's declared type when the presenter is created. Each needed type
 * must therefore be defined in some module loaded alongside this one.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.main.news.newssection.NewsSectionPresenterImpl
import com.dorroria.europafmradio.ui.main.ondemand.programs.OnDemandProgramsPresenterImpl
import com.dorroria.europafmradio.ui.newsdetail.NewsDetailPresenterImpl
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.fullprograms.FullProgramsPresenterImpl
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailPresenterImpl
import com.dorroria.europafmradio.ui.settings.SettingsPresenterImpl
import com.dorroria.europafmradio.ui.startup.StartupPresenterImpl
import com.dorroria.europafmradio.ui.stationselector.StationSelectorPresenterImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The lambdas inside run only when a presenter is requested, so a missing definition surfaces at
 * that moment rather than when the module is loaded.
 */
val presenterModule = module {

    // The thirteen positional get() calls match constructor parameters by order, and each is
    // resolved from that parameter's type. Reordering parameters needs no change here, but adding
    // one needs one more get().
    viewModel {
        StartupPresenterImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        SettingsPresenterImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        StationSelectorPresenterImpl(
            get(),
            get(),
            get(),
            get()
        )
    }

    // Named arguments bind by parameter name, so renaming a constructor parameter breaks this call
    // at compile time.
    viewModel {
        ProgramDetailPresenterImpl(
            getProgramDetailUseCase = get(),
            programMapper = get(),
            EuropaFMLaunchMgr = get(),
            ComscoreManager = get()
        )
    }

    viewModel {
        SectionDetailPresenterImpl(
            getProgramDetailUseCase = get(),
            programMapper = get(),
            programSectionDetailUseCase = get(),
            audiosFromLinkUseCase = get(),
            programSectionMapper = get(),
            paginatedListBaseAudioMapper = get(),
            paginationMapper = get(),
            EuropaFMLaunchMgr = get(),
            ComscoreManager = get()
        )
    }

    // These two presenters take no constructor arguments, so Koin resolves nothing for them.
    viewModel { NewsDetailPresenterImpl() }

    viewModel { BottomPlayerPresenterImpl() }

    viewModel {
        FullProgramsPresenterImpl(
            audiosFromLinkUseCase = get(),
            paginatedListBaseAudioMapper = get(),
            paginationMapper = get(),
            EuropaFMLaunchMgr = get()
        )
    }

    viewModel {
        NewsSectionPresenterImpl(
            getNewsBlockUseCase = get(),
            getNewsItemsUseCase = get(),
            getSelectedStationUseCase = get(),
            getAudiosFromLinkUseCase = get(),
            paginatedListBaseAudioMapper = get(),
            newsBlockBaseMapper = get(),
            newsItemBaseMapper = get(),
            EuropaFMLaunchMgr = get(),
            ComscoreManager = get()
        )
    }

    viewModel {
        OnDemandProgramsPresenterImpl(
            getOnDemandProgramsUseCase = get(),
            programMapper = get(),
            EuropaFMLaunchMgr = get(),
            ComscoreManager = get()
        )
    }
}
