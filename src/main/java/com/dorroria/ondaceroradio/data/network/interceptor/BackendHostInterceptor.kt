package com.dorroria.ondaceroradio.data.network.interceptor

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points the code's placeholder hosts (`*.example`, `localhost`) at another
 * backend, such as the local replacement in stubs/backend: the system property [PROPERTY]
 * (`http://127.0.0.1:8080/`). Unset, every request goes out as the code builds it.
 */
class BackendHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val backend = System.getProperty(PROPERTY)?.toHttpUrlOrNull()
        val host = request.url.host
        if (backend == null || !(host.endsWith(".example") || host == "localhost")) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val PROPERTY = "backend.url"
    }
}
