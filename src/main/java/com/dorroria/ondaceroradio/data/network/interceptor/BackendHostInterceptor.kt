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
        val url = redirect(request.url.toString())
        return chain.proceed(if (url == request.url.toString()) request else request.newBuilder().url(url).build())
    }

    companion object {
        const val PROPERTY = "backend.url"

        /**
         * [url] with its scheme, host and port swapped for those of [PROPERTY] when the host is a
         * placeholder and the property is set; else [url] as given. The push SDK's HttpURLConnection
         * client (`com.oblazo.android.commons.api.BaseClient`) applies the same rule through this.
         */
        @JvmStatic
        fun redirect(url: String): String {
            val backend = System.getProperty(PROPERTY)?.toHttpUrlOrNull()
            val parsed = url.toHttpUrlOrNull() ?: return url
            if (backend == null || !(parsed.host.endsWith(".example") || parsed.host == "localhost")) return url
            return parsed.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build().toString()
        }
    }
}
