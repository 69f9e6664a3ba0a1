/*
 * Registers a single VersionControlApi built by Retrofit, which parses bodies with Gson, returns
 * RxJava2 types and sends requests through the named OkHttpClient from networkModule.
 */
package com.velrilix.controlversion.data.di.modules

import com.velrilix.controlversion.data.network.VersionControlApi
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val apiModule = module {
    // Retrofit needs a base URL ending in a slash; calls target this local host unless the
    // client's interceptor rewrites it.
    val defaultUrl = "http://localhost/"
    single {
        Retrofit.Builder()
            .baseUrl(defaultUrl)
            .client(get(named("OkHttpClientVersionControlLibrary")))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(VersionControlApi::class.java)
    }
}
