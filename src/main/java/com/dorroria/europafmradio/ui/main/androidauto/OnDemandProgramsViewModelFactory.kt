/*
 * Resolves an OnDemandProgramsPresenterImpl ViewModel through Koin when invoked and stores it in
 * the ViewModelStore of the object the owner provider returns, so that owner sets its lifetime and
 * sharing. The lookup runs in the fragment's Koin scope.
 */
@file:OptIn(KoinInternalApi::class)

package com.dorroria.europafmradio.ui.main.androidauto

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorroria.europafmradio.ui.main.ondemand.programs.OnDemandProgramsPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

class OnDemandProgramsViewModelFactory(
    private val fragment: Fragment,
    private val owner: Function0<Any?>
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The owner result must be a ViewModelStoreOwner for this cast to succeed. With null
        // extras, qualifier and parameters, this uses the fragment's default creation extras and
        // the unqualified Koin definition.
        return resolveViewModel(OnDemandProgramsPresenterImpl::class, (owner.invoke() as ViewModelStoreOwner).viewModelStore, null, extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parametersProvider)
    }

    private val qualifier: Qualifier? = null

    private val extrasProvider: Function0<CreationExtras?>? = null

    private val parametersProvider: Function0<ParametersHolder>? = null
}
