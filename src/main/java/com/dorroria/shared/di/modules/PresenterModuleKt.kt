@file:JvmName("PresenterModuleKt")

package com.dorroria.shared.di.modules

import com.dorroria.shared.ui.base.ConnectionPresenter
import com.dorroria.shared.ui.base.ConnectionPresenterImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Registers ConnectionPresenter for Koin. Each request builds a new ConnectionPresenterImpl from
 * the Android application, so Koin must be started with an Android context.
 */
val sharedPresenterModule = module(createdAtStart = false) {
  factory { ConnectionPresenterImpl(androidApplication()) } bind ConnectionPresenter::class
}
