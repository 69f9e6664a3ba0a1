/*
 * Builds the one OkHttpClient that apiModule looks up by name, with 60-second connect and read
 * timeouts, the host-rewriting interceptor, then an optional interceptor from
 * httpLoggingInterceptor's named slot.
 */
package com.velrilix.controlversion.data.di.modules

import android.util.Log
import com.dorroria.ondaceroradio.data.network.interceptor.BackendHostInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/**
 * Seconds, used for both connect and read timeouts.
 */
private const val TIMEOUT = 60L

val networkModule = module {
    single(named("OkHttpClientVersionControlLibrary")) {
        OkHttpClient
            .Builder()
            .apply {
                connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                readTimeout(TIMEOUT, TimeUnit.SECONDS)
                // Points the placeholder host at the backend.url setting, when it is set.
                addInterceptor(BackendHostInterceptor())
                // Added after the host interceptor, so it sees rewritten requests; a failed lookup
                // is only logged and the client still builds.
                try {
                    val interceptor = getOrNull<Interceptor>(named("HttpLoggingInterceptorVersionControlLibrary"))
                    interceptor?.let { addInterceptor(interceptor) }
                } catch (e: Exception) {
                    Log.e(this@single::class.simpleName, e.toString())
                }
            }
            .build()
    }
}
