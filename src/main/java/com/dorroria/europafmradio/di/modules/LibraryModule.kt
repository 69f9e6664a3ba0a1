/*
 * Registers one Koin singleton: a VersionControlManager built from the Android context, a
 * version-check properties URL and a version string.
 */
package com.dorroria.europafmradio.di.modules

import com.velrilix.controlversion.library.manager.VersionControlManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val libraryModule = module {

    single {
        // Koin builds this once, on first request, and then shares it with every injection.
        VersionControlManager.Builder(
            androidContext(),
            "https://properties.example/properties/v1/find/europafm-properties?key=checkVersion.androidPhone",
            "4.21.2"
        ).build()
    }
}
