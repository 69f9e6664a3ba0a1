/*
 * Reads the search tabs property list and maps each item with PropertySearchMapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapper
import io.reactivex.Single

class GetSearchTabsUrlUseCaseImpl(
    private val propertyRepository: PropertyRepository,
    private val propertySearchMapper: PropertySearchMapper
) : GetSearchTabsUrlUseCase {

    override fun getSearchTabsUrl(): Single<List<PropertySearchBO>> {
        // Keeps count and order with no filtering, so an empty response emits an empty list; each
        // read of searchTabsUrl calls this anew.
        return propertyRepository.getSearchTabsProperty().map { searchTabs ->
            searchTabs.map { propertySearchService ->
                propertySearchMapper.mapPropertySearch(propertySearchService)
            }
        }
    }
}
