package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.data.network.interceptor.TimeoutInterceptor
import okhttp3.Interceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Mock interceptor module for [okhttp3.OkHttpClient].
 */
val mockInterceptorModuleOndaCero = module {
    // Bound under the same qualifier that networkModule looks up, so this interceptor is added to
    // the shared client.
    single<Interceptor>(named("MockInterceptor")) { TimeoutInterceptor() }
}

val mockInterceptorModuleEuropaFM = module {
    single<Interceptor>(named("MockInterceptor")) { TimeoutInterceptor() }
}

/** The mock interceptor module of the first app of [com.dorroria.ondaceroradio.data.di.DataKoinModulesLoader.AppModule]. */
val primaryMockInterceptorModule = mockInterceptorModuleOndaCero

/** The mock interceptor module of the other apps. */
val secondaryMockInterceptorModule = mockInterceptorModuleEuropaFM
