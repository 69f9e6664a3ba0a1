/*
 * Builds one shared OkHttpClient, registered under the name "OkHttpClient", with no connect or
 * read timeout. Interceptors run in the order they are added: the backend-host one, then the
 * logging and mock ones if Koin defines them. A failed lookup is logged and skipped, so the client
 * is still built.
 */
package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import java.util.concurrent.TimeUnit
import com.dorroria.ondaceroradio.data.network.interceptor.BackendHostInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Network generic module definition for [okhttp3.OkHttpClient].
 */
val networkModule = module {
    single(named("OkHttpClient")) {
        // In OkHttp a timeout of 0 means no limit.
        OkHttpClient.Builder()
            .connectTimeout(0, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .addInterceptor(BackendHostInterceptor())
            .apply {
                // Errors are logged against the Koin scope, not the builder
                try {
                    // getOrNull yields null when no definition exists, so the interceptor is
                    // simply not added.
                    getOrNull<Interceptor>(named("HttpLoggingInterceptor"))?.let(::addInterceptor)
                } catch (exception: Exception) {
                    this@single.logErrorWithOptionalMessage(exception)
                }
                try {
                    // The mock modules bind TimeoutInterceptor under this name; it is added last,
                    // so it sees requests after host rewriting and logging.
                    getOrNull<Interceptor>(named("MockInterceptor"))?.let(::addInterceptor)
                } catch (exception: Exception) {
                    this@single.logErrorWithOptionalMessage(exception)
                }
            }
            .build()
    }
}
