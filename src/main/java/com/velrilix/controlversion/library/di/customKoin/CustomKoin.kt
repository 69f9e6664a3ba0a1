package com.velrilix.controlversion.library.di.customKoin

import android.content.Context
import com.velrilix.controlversion.library.di.LibraryModuleKoinInitialization
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

object CustomKoin {
    /**
     * Null until init runs; each later init replaces it with a fresh application.
     */
    internal var koinApp: KoinApplication? = null

    /**
     * Main initialization function
     */
    @Synchronized
    fun init(context: Context) {
        // The modules keep their singles between applications until the old one is closed.
        koinApp?.close()
        KoinApplication.init()
                .apply {
                    androidContext(context)
                    modules(LibraryModuleKoinInitialization.getLibraryModules())
                    // koinApp is still null here, so eager instances must not reach getKoin().
                    createEagerInstances()
                }.also {
                    koinApp = it
                }
    }

}
