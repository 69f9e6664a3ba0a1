package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO
import io.reactivex.Single

interface GetSearchTabsUrlUseCase {
    /**
     * Emits one PropertySearchBO per search tab, in the same order.
     */
    fun getSearchTabsUrl(): Single<List<PropertySearchBO>>

    // Read as a property too; its JVM name keeps it apart from the function.
    @Suppress("INAPPLICABLE_JVM_NAME")
    val searchTabsUrl: Single<List<PropertySearchBO>>
        @JvmName("searchTabsUrl") get() = getSearchTabsUrl()
}
