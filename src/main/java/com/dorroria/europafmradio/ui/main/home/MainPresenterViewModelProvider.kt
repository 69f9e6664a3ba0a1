/*
 * Supplies a MainPresenterImpl resolved through Koin as a view model held in the host activity's
 * ViewModelStore, so it is scoped to the activity rather than to the fragment.
 */
package com.dorroria.europafmradio.ui.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class MainPresenterViewModelProvider(private val fragment: Fragment,
private val ownerProvider: RequireActivityProvider1):() -> MainPresenterImpl {
    /**
     * Qualifier, extras producer and parameters are fixed at null, so resolution uses the default
     * definition, the fragment's default creation extras and no parameters.
     */
    private val qualifier: Qualifier? = null
    private val extrasProducer: (() -> CreationExtras)? = null
    private val parameters: ParametersDefinition? = null
    override fun invoke():MainPresenterImpl {
        // The store comes from the activity that ownerProvider returns; calling this before the
        // fragment is attached makes requireActivity throw.
        val viewModelStore = ownerProvider().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Definitions are looked up in the fragment's Koin scope.
        return resolveViewModel(
            MainPresenterImpl::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
