/*
 * Resolves a TooltipPresenterImpl view model through Koin. It uses the store of the owner supplied
 * by the lambda, the fragment's default creation extras and the fragment's Koin scope.
 */
package com.dorroria.europafmradio.ui.player.audio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

class TooltipPresenterViewModelFactory2(
    val fragment: Fragment,
    private val owner: () -> ViewModelStoreOwner
) : () -> TooltipPresenterImpl {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TooltipPresenterImpl {
        // The owner lambda is called on every invoke, so the store comes from whatever owner it
        // returns at that moment.
        val ownerState = owner()
        val viewModelStore = ownerState.viewModelStore
        val defaultExtras = fragment.defaultViewModelCreationExtras
        val toolbarScopeState = fragment.getKoinScope()
        // Koin returns the instance kept in that store if there is one, so callers sharing the
        // owner share the presenter. The three nulls supply no key, qualifier or parameters.
        return resolveViewModel(
            TooltipPresenterImpl::class,
            viewModelStore,
            null,
            defaultExtras,
            null,
            toolbarScopeState,
            null
        )
    }
}
