/*
 * Sends Koin lookups from implementing classes to the library's own application rather than the
 * global one.
 */
package com.velrilix.controlversion.library.di.customKoin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface CustomKoinComponent : KoinComponent {

    override fun getKoin(): Koin {
        // Throws NullPointerException if CustomKoin.init has not run yet; isKoinInitialized can be
        // checked first.
        return CustomKoin.koinApp!!.koin
    }

    fun isKoinInitialized(): Boolean = CustomKoin.koinApp != null
}
