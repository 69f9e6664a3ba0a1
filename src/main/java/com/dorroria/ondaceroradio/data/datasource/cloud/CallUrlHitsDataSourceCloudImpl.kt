/*
 * Registers a hit by passing the URL straight to OndaCeroApi.requestUrl and returning its
 * Completable as is, with no retry or error mapping.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.OndaCeroApi

import io.reactivex.Completable

class CallUrlHitsDataSourceCloudImpl(private val ondaCeroApi: OndaCeroApi): CallUrlHitsDataSourceCloud {
    override fun registerHit(url: String): Completable {
        return ondaCeroApi.requestUrl(url)
    }
}
