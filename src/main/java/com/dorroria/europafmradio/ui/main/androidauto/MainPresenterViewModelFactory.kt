/*
 * Resolves a MainPresenterImpl ViewModel through Koin when invoked and keeps it in the
 * ViewModelStore of whatever object the owner provider returns, so that owner decides how long the
 * instance lives and who shares it. The lookup uses the fragment's Koin scope.
 */
@file:OptIn(KoinInternalApi::class)

package com.dorroria.europafmradio.ui.main.androidauto

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

class MainPresenterViewModelFactory(
    private val fragment: Fragment,
    private val owner: Function0<Any?>
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The owner result is cast to ViewModelStoreOwner, so the provider must return one. With
        // null extras, qualifier and parameters, this uses the fragment's default creation extras
        // and Koin's unqualified definition.
        return resolveViewModel(MainPresenterImpl::class, (owner.invoke() as ViewModelStoreOwner).viewModelStore, null, extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parametersProvider)
    }

    private val qualifier: Qualifier? = null

    private val extrasProvider: Function0<CreationExtras?>? = null

    private val parametersProvider: Function0<ParametersHolder>? = null
}
