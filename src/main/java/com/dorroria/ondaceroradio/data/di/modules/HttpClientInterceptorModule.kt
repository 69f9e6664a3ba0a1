/*
 * Binds the "HttpLoggingInterceptor" qualifier to null, so anything resolving it receives no
 * interceptor.
 */
package com.dorroria.ondaceroradio.data.di.modules

import okhttp3.Interceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

val httpLoggingInterceptorModule = module {
    single<Interceptor?>(named("HttpLoggingInterceptor")) {
        null
    }

}
