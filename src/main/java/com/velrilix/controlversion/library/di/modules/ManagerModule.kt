/*
 * Provides a VersionControlManager built from a context, URL and current version that are passed
 * as parameters at lookup time.
 */
package com.velrilix.controlversion.library.di.modules

import android.content.Context
import com.velrilix.controlversion.library.manager.VersionControlManager
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val managerModule = module {

    // As a single, the manager is built on the first lookup with this qualifier, and parameters
    // passed on later lookups are ignored until CustomKoin.init replaces the application.
    single(qualifier = named("managerModuleLibrary")) { (context: Context, url: String, currentVersion: String) ->
        VersionControlManager.Builder(context, url, currentVersion).build()
    }

}
