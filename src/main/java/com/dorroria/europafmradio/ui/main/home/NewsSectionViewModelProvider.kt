/*
 * Obtains NewsSectionPresenterImpl through Koin's ViewModel resolution, storing it in the owner
 * fragment's ViewModelStore. Later invokes against that store return the kept instance. The
 * fragment supplies both the default creation extras and the Koin scope the definition is looked
 * up in.
 */
package com.dorroria.europafmradio.ui.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorroria.europafmradio.ui.main.news.newssection.NewsSectionPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class NewsSectionViewModelProvider(
    private val fragment: Fragment,
    private val owner: NewsSectionOwnerProvider
) : () -> NewsSectionPresenterImpl {
    private val parameters: (() -> ParametersHolder)? = null
    private val qualifier: Qualifier? = null
    /**
     * The producer is null, so the elvis on the extras line always takes
     * defaultViewModelCreationExtras.
     */
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): NewsSectionPresenterImpl {
        // Here the owner returns a fragment, so the presenter is cleared when that fragment's
        // store is cleared.
        val viewModelStore = owner.invoke().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            NewsSectionPresenterImpl::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
