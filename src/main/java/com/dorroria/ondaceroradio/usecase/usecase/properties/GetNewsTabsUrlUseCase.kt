/*
 * Fetches the news tabs property as one PropertyBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import io.reactivex.Single

interface GetNewsTabsUrlUseCase {
    fun getNewsTabsUrl(): Single<PropertyBO>
}
