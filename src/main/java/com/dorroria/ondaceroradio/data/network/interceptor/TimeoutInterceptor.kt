/*
 * OkHttp interceptor that forwards each request unchanged, logs the response and turns a socket
 * timeout into a fresh SocketTimeoutException without the original message or cause. Any other
 * exception from proceed propagates unchanged.
 */
package com.dorroria.ondaceroradio.data.network.interceptor

import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class TimeoutInterceptor : Interceptor {

    /**
     * Canonical class name, used as the Timber tag for the response log.
     */
    val tag = TimeoutInterceptor::class.java.canonicalName

    public override fun intercept(chain: Chain): Response {
        val request: Request = chain.request()

        // A timed-out call is reported to the caller as a new SocketTimeoutException
        val (isTimedOut, response) = try {
            val result = chain.proceed(request)
            Timber.tag(tag).d("isConnectionTimedOut() => $result")
            Pair(false, result)
        } catch (e: SocketTimeoutException) {
            // Only SocketTimeoutException is caught here, so the pair becomes (true, null) just
            // for a timeout.
            Pair(true, null)
        }

        if (isTimedOut) {
            throw SocketTimeoutException()
        }
        return response ?: chain.proceed(request)
    }
}
