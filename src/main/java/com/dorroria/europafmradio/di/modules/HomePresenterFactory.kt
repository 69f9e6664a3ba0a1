/*
 * Builds a HomePresenterImpl by resolving twelve collaborators from a Koin Scope and passing them
 * to its constructor in one call. They are use cases for program detail, station programs,
 * super-highlight and cover URLs and audio links, mappers for highlights, covers, programs, audios
 * and pagination, and the launch and Comscore managers. The factory keeps no state, so its
 * companion instance can be reused for every resolution.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.mapper.PropertyCoverMapper
import com.dorroria.europafmradio.mapper.SuperHighlightsMapper
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.ui.main.home.HomePresenterImpl
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCase
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.mapper.ProgramMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create a HomePresenterImpl
 */
internal class HomePresenterFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Any {

        val programUseCase = scope.get<GetProgramDetailUseCase>()
        val comscoreManager = scope.get<ComscoreManager>()
        // The value named getAudiosUseCase holds GetStationProgramsFromUrlUseCase, while the
        // audio-link use case is resolved separately into audiosUseCase, so check the type rather
        // than the name when editing.
        val getAudiosUseCase = scope.get<GetStationProgramsFromUrlUseCase>()
        val getSuperHighlightsUseCase = scope.get<GetSuperHighlightsUrlsUseCase>()
        val getCoverUrlsUseCase = scope.get<GetCoverUrlsUseCase>()
        val superHighlightsMapper = scope.get<SuperHighlightsMapper>()
        val propertyCoverMapper = scope.get<PropertyCoverMapper>()
        val launchManager = scope.get<EuropaFMLaunchMgr>()
        val programMapper = scope.get<ProgramMapper>()
        val audiosUseCase = scope.get<GetAudiosFromLinkUseCase>()
        val audioMapper = scope.get<PaginatedListBaseAudioMapper>()
        val paginatedListMapper = scope.get<PaginationMapper>()

        // Arguments are passed by position, so this list must follow the order of the
        // HomePresenterImpl constructor parameters.
        return HomePresenterImpl(
            programUseCase,
            comscoreManager,
            getAudiosUseCase,
            getSuperHighlightsUseCase,
            getCoverUrlsUseCase,
            superHighlightsMapper,
            propertyCoverMapper,
            launchManager,
            programMapper,
            audiosUseCase,
            audioMapper,
            paginatedListMapper
        )
    }

    companion object {
        val instance = HomePresenterFactory()
    }
}
