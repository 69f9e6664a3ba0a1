/*
 * Defines a Koin module that registers one shared HMS services instance and a qualified Boolean.
 * Creating that Boolean checks whether Google Play services are available and initializes HMS when
 * they are not.
 */
@file:JvmName("MobileServicesModuleKt")

package com.dorroria.shared.di.modules

import android.content.Context
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServicesImpl
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val crashlyticsModule = module {
    // One shared instance, resolvable by the HMSServices type through the bind.
    single { HMSServicesImpl() } bind HMSServices::class

    // Initializes HMS when Google Play services are missing; the flag itself is always false
    single<Boolean>(named("shouldEnableHms")) {
        // Koin singles are created lazily, so this check and any HMS initialization run only when
        // "shouldEnableHms" is first requested.
        val hmsServices: HMSServices = get()
        val ctx: Context = androidContext()
        // Any exception from the availability check counts as Play services being unavailable, so
        // HMS still gets initialized.
        val gmsAvailable = try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) == ConnectionResult.SUCCESS
        } catch (ex: Exception) {
            false
        }

        if (!gmsAvailable) {
            hmsServices.initialize(ctx)
            false
        } else false
    }
}

/**
 * The name the application loads the module under.
 */
val mobileServicesModule = crashlyticsModule
