/*
 * Obtains the AudioSleepPresenterImpl view model from Koin when invoked, scoped to the owner's
 * ViewModelStore so callers sharing that owner get one instance.
 */
package com.dorroria.europafmradio.ui.player.audio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorroria.shared.ui.audiosleep.AudioSleepPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AudioSleepPresenterViewModelProvider(
    private val fragment: Fragment,
    private val owner: () -> Any?,
) : () -> Any? {
    /**
     * Qualifier, extras producer and parameters are fixed at null, so extras always come from the
     * fragment's defaults and no qualifier or parameters reach Koin.
     */
    private val qualifier: Qualifier? = null
    private val extrasProducer: (() -> CreationExtras?)? = null
    private val parameters: ParametersDefinition? = null

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        val viewModelStore = (owner() as ViewModelStoreOwner).viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(AudioSleepPresenterImpl::class, viewModelStore, null, extras, qualifier, scope, parameters)
    }
}
