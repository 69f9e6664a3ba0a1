/*
 * Resolves the ProgramDetailPresenterImpl view model through Koin, taking its store from
 * storeOwner and its creation extras and Koin scope from the fragment.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AndroidAutoProgramDetailViewModelFactory(
    private val fragment: Fragment,
    private val storeOwner: () -> Any?
) : (() -> Any?) {
    private val qualifier: Qualifier? = null
    private val extrasProducer: (() -> CreationExtras)? = null
    private val parameters: ParametersDefinition? = null

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        // storeOwner must yield a ViewModelStoreOwner; a null or any other type makes this cast
        // throw.
        val viewModelStore = (storeOwner() as ViewModelStoreOwner).viewModelStore
        // With extrasProducer null, the fragment's default creation extras are used.
        val extras: CreationExtras =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // Koin reuses the instance held in that store for this class and creates one only when
        // absent; key, qualifier and parameters are all null.
        return resolveViewModel(
            ProgramDetailPresenterImpl::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
