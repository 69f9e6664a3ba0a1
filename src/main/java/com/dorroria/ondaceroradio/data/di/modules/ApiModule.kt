/*
 * Registers seven Retrofit service interfaces as Koin singletons. Each one is built by its own
 * Retrofit instance, which uses the OkHttpClient resolved from Koin by qualifier, parses JSON with
 * Gson and returns RxJava2 types. AudioApi and BaseApi resolve against baseUrl, while the other
 * five use a localhost base URL. The whole set is exposed through module for loading into the Koin
 * application.
 */
package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.data.network.AudioApi
import com.dorroria.ondaceroradio.data.network.BaseApi
import com.dorroria.ondaceroradio.data.network.NewsApi
import com.dorroria.ondaceroradio.data.network.OndaCeroApi
import com.dorroria.ondaceroradio.data.network.ProgramApi
import com.dorroria.ondaceroradio.data.network.PropertyApi
import com.dorroria.ondaceroradio.data.network.ScheduleApi
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiModule {
    /** The module under the name the app loads it by. */
    val module: Module get() = apiModule


    /**
     * Read only when the AudioApi or BaseApi definition first runs. The trailing slash matters
     * because Retrofit rejects a base URL whose path does not end in '/'.
     */
    val baseUrl = "https://api.radio.example/"

    /**
     * Each single below runs its lambda once, on the first request for that type, and hands the
     * same instance to every later caller, so loading the module builds nothing.
     */
    val apiModule = module {
        single<PropertyApi> {
            // get resolves the client registered under the qualifier "OkHttpClient". If no such
            // definition is loaded, resolving PropertyApi fails at that moment rather than when
            // the module loads.
            Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PropertyApi::class.java)
        }

        single<ProgramApi> {
            Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ProgramApi::class.java)
        }

        single<AudioApi> {
            // Unlike the localhost services, AudioApi resolves relative paths against baseUrl, so
            // a relative path "x" ends up under baseUrl's root.
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AudioApi::class.java)
        }

        single<OndaCeroApi> {
            Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(OndaCeroApi::class.java)
        }

        single<NewsApi> {
            Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NewsApi::class.java)
        }

        single<ScheduleApi> {
            Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ScheduleApi::class.java)
        }

        single<BaseApi> {
            // BaseApi shares baseUrl with AudioApi but gets a separate Retrofit instance, so only
            // the OkHttpClient is common to the two.
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(get<OkHttpClient>(named("OkHttpClient")))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BaseApi::class.java)
        }


    }
}
