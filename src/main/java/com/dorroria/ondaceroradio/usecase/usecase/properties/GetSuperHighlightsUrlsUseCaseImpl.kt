/*
 * Loads super-highlight DTOs for a URL from the property repository and maps each one to a
 * SuperHighlightBO, emitting the whole list in one Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO
import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapper

import io.reactivex.Single

class GetSuperHighlightsUrlsUseCaseImpl(private val propertiesRepository : PropertyRepository, private val superHighlightsMapper : SuperHighlightsMapper) : GetSuperHighlightsUrlsUseCase {
    override fun getSuperHighlightsUrls(url: String): Single<List<SuperHighlightBO>> {
        return propertiesRepository.getSuperHighlightsProperty(url)
            .map { superHighlightsDTOList ->
                superHighlightsDTOList.filterNotNull().map { superHighlightsDTO ->
                    superHighlightsMapper.mapSuperHighlight(superHighlightsDTO)
                }
            }
    }
}
