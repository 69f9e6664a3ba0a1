/*
 * Resolves HomePresenterImpl as a Koin-built ViewModel kept in the owner fragment's
 * ViewModelStore. Repeated invokes against the same store therefore get back the stored instance
 * rather than a new one. The creation extras and the Koin scope come from the fragment.
 */
package com.dorroria.europafmradio.ui.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class HomePresenterViewModelProvider(
    private val fragment: Fragment,
    private val owner: HomePresenterOwnerProvider
) : () -> HomePresenterImpl {
    private val parameters: (() -> ParametersHolder)? = null
    private val qualifier: Qualifier? = null
    /**
     * All three hooks are null, so extras always fall back to the fragment's defaults and no
     * qualifier or parameters are passed.
     */
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): HomePresenterImpl {
        // The store is read on each invoke, which scopes the presenter to the owner's fragment
        // rather than its activity.
        val viewModelStore = owner.invoke().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            HomePresenterImpl::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
