/*
 * Fetches ads-control data for a given URL as a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO
import io.reactivex.Single

interface GetAdsControlUseCase {
    fun getAdsControl(adsControlUrl: String): Single<AdsControlBO>

    /**
     * Delegates, so overriding getAdsControl changes both.
     */
    fun execute(adsControlUrl: String): Single<AdsControlBO> = getAdsControl(adsControlUrl)
}
