/*
 * Fetches the AutoConnectionDetector from the given component's Koin scope on every call, which
 * lets callers treat the lookup as an ordinary () -> AutoConnectionDetector function.
 */
package com.dorroria.europafmradio.ui.main.home

import android.content.ComponentCallbacks
import com.dorroria.shared.androidauto.AutoConnectionDetector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AutoConnectionDetectorProvider(private val callbacks: ComponentCallbacks) :
    () -> AutoConnectionDetector {

    override fun invoke(): AutoConnectionDetector {
        val scope = callbacks.getKoinScope()
        return scope.get(AutoConnectionDetector::class, qualifier, parameters)
    }

    /**
     * These are never set, so the lookup always targets the default, unqualified definition and
     * passes no construction parameters.
     */
    private val parameters: (() -> ParametersHolder)? = null
    private val qualifier: Qualifier? = null
}
