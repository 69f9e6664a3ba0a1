/*
 * Reads the on-demand property list, maps each item with PropertyMapper and keeps only items of
 * three types.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper
import io.reactivex.Single

class GetOnDemandTabsUrlUseCaseImpl(
    private val propertyRepository: PropertyRepository,
    private val propertyMapper: PropertyMapper
) : GetOnDemandTabsUrlUseCase {

    override fun getOnDemandTabsUrl(): Single<List<PropertyBO>> {
        // Case-sensitive match after mapping; inputs typed TYPE_LOCAL, TYPE_NEWS, TYPE_PODCAST
        // yield the first and third, in order.
        return propertyRepository.getOnDemandProperty().map { onDemandService ->
            onDemandService.map { propertyService ->
                propertyMapper.mapProperty(propertyService)
            }.filter { property ->
                when (property.type) {
                    "TYPE_LOCAL", "TYPE_PROGRAMS", "TYPE_PODCAST" -> true
                    else -> false
                }
            }
        }
    }

    /**
     * The filter compares literals, so editing these constants alone does not change which tabs
     * are kept.
     */
    companion object{
        const val TYPE_LOCAL = "TYPE_LOCAL"
        const val TYPE_PODCAST = "TYPE_PODCAST"
        const val TYPE_PROGRAMS = "TYPE_PROGRAMS"
    }
}
