/*
 * Registers null under the named interceptor qualifier, so networkModule's lookup finds nothing to
 * add.
 */
package com.velrilix.controlversion.data.di.modules

import okhttp3.Interceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

val httpLoggingInterceptor = module {
    single<Interceptor?>(named("HttpLoggingInterceptorVersionControlLibrary")) {
        null
    }
}
