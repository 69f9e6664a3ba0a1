/*
 * Fetches the cover property once as an asynchronous PropertyCoverBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO
import io.reactivex.Single

interface GetCoverUrlsUseCase {
    fun getCoverUrls(): Single<PropertyCoverBO>
}
