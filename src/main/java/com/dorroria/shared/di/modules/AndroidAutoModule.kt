package com.dorroria.shared.di.modules

import android.content.Context
import com.dorroria.shared.androidauto.AutoConnectionDetector
import org.koin.dsl.module

/**
 * Module for the Android Auto Detector
 */
val androidDetectorModule = module {
    // Single instance shared by all callers, built from the Context registered in Koin.
    single { AutoConnectionDetector(get<Context>()) }
}
