/*
 * Checks a URL by asking BaseApi.getNavigationHref for it, always passing the fixed second
 * argument "3".
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.BaseApi

import io.reactivex.Single

class CheckUrlSourceCloudImpl(private val baseApi: BaseApi): CheckUrlSourceCloud {

    override fun checkUrl(url: String): Single<*> {
        return baseApi.getNavigationHref(url, "3")
    }
}
