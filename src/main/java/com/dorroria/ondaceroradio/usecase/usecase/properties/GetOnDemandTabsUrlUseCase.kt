/*
 * Fetches the on-demand tabs as a list of PropertyBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import io.reactivex.Single

interface GetOnDemandTabsUrlUseCase {
    fun getOnDemandTabsUrl(): Single<List<PropertyBO>>
}
