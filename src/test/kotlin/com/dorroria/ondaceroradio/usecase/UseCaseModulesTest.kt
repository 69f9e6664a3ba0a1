/*
 * Builds a Koin container per test from the application's data modules plus the use-case modules,
 * followed by an optional override list from subclasses, and starts one BackendServer per test
 * class. The server's address is set as the backend.url system property before any test of the
 * class runs, and cleared after the last one. url() builds addresses on that server. The await
 * extensions block the test thread on the io scheduler and rethrow any error.
 */
package com.dorroria.ondaceroradio.usecase

import com.dorroria.ondaceroradio.data.di.modules.ApiModule
import com.dorroria.ondaceroradio.data.di.modules.DbModule
import com.dorroria.ondaceroradio.data.di.modules.MapperModule
import com.dorroria.ondaceroradio.data.di.modules.daoModule
import com.dorroria.ondaceroradio.data.di.modules.dataSourceModule
import com.dorroria.ondaceroradio.data.di.modules.firestoreModule
import com.dorroria.ondaceroradio.data.di.modules.httpLoggingInterceptorModule
import com.dorroria.ondaceroradio.data.di.modules.networkModule
import com.dorroria.ondaceroradio.data.di.modules.repositoryModule
import com.dorroria.ondaceroradio.data.di.modules.secondaryMockInterceptorModule
import com.dorroria.ondaceroradio.usecase.di.modules.useCaseMapperModule
import com.dorroria.ondaceroradio.usecase.di.modules.useCaseModule
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer

/**
 * The use-case layer as the application loads it: the data modules of EuropaFmApplication, then
 * useCaseMapperModule and useCaseModule, against the backend replacement and a fresh database.
 */
abstract class UseCaseModulesTest {

    /**
     * Set in startKoin before each test and closed after it, so no definition outlives a test.
     */
    protected lateinit var koin: Koin

    /** Loaded last, over the application's definitions. */
    protected open val overrides: List<Module> = emptyList()

    @Before
    fun startKoin() {
        // koinApplication builds a container that is not registered globally; tests reach it only
        // through this field.
        koin = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                MapperModule().module, ApiModule().module, daoModule, dataSourceModule, networkModule,
                repositoryModule, secondaryMockInterceptorModule, DbModule("europafm_database.db").module,
                firestoreModule, httpLoggingInterceptorModule, useCaseMapperModule, useCaseModule
            )
            // Subclasses put their replacements here; the list is empty by default.
            modules(overrides)
        }.koin
    }

    @After
    fun stopKoin() = koin.close()

    /**
     * Resolves by the type argument, which must be reified because Koin's get reads it at the call
     * site.
     */
    protected inline fun <reified T : Any> useCase(): T = koin.get()

    /** Room refuses the main thread, which is the test's. */
    protected fun <T> Single<T>.await(): T = subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Blocks without a time limit; a test that needs one calls blockingAwait with a timeout
     * itself.
     */
    protected fun Completable.await() = subscribeOn(Schedulers.io()).blockingAwait()

    companion object {
        lateinit var backend: BackendServer

        /** The backend's own address for a path. */
        fun url(path: String) = backend.url() + path

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The server is started once per class and shared by all its tests.
            backend = BackendServer.start(0)
            System.setProperty("backend.url", backend.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            // Cleared, and the server closed, only once every test of the class has run.
            System.clearProperty("backend.url")
            backend.close()
        }
    }
}
