package com.dorroria.shared.di.modules

import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.metrics.comscore.ComscoreMgr
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.utils.CustomConnectionManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Registers five Koin singletons, each built once on first injection and then shared.
 */
val managerInitModule = module {
    // One shared CmpManager keeps its Didomi event listener and callbacks for every injector.
    single { CmpManager() }
    single { ComscoreMgr() }
    single { LaunchMgr() }
    // androidContext() fails unless Koin was started with an Android context.
    single { CustomConnectionManager(androidContext()) }
    single { AdobeConsentUtils() }
}
