/*
 * Fetches the settings for a given URL as one asynchronous ConvivaSettingsBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import io.reactivex.Single

interface GetConvivaEnabledUseCase {
    fun getConvivaEnabled(convivaEnabledUrl: String): Single<ConvivaSettingsBO>
}
