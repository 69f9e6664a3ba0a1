/*
 * Resolves RatingPresenterImpl as a ViewModel in the host activity's ViewModelStore, not the
 * fragment's. Other fragments of the same activity therefore get the same instance, and it
 * outlives this fragment. Creation extras and the Koin scope still come from the fragment.
 */
package com.dorroria.europafmradio.ui.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class RatingViewModelProvider(
    private val fragment: Fragment,
    private val owner: HomeActivityProvider
) : () -> RatingPresenterImpl {
    private val parameters: (() -> ParametersHolder)? = null
    private val qualifier: Qualifier? = null
    /**
     * With parameters, qualifier and extrasProducer all null, resolution uses the default
     * definition, no arguments and the fragment's default extras.
     */
    private val extrasProducer: (() -> CreationExtras?)? = null

    override fun invoke(): RatingPresenterImpl {
        // Requires the fragment to be attached, since HomeActivityProvider calls requireActivity
        // and throws otherwise.
        val viewModelStore = owner.invoke().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            RatingPresenterImpl::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
