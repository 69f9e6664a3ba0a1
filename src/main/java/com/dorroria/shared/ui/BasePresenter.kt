/*
 * Base ViewModel that gathers Rx subscriptions in one CompositeDisposable and clears and disposes
 * them all in onCleared. After that, any disposable that is added is disposed at once.
 */
package com.dorroria.shared.ui

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter : ViewModel() {

    protected val disposables = CompositeDisposable()

    var isInitialized = false
    val origin get() = isInitialized

    override fun onCleared() {
        disposables.apply {
            clear()
            dispose()
        }
        super.onCleared()
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * JvmName keeps this extension from compiling to the same JVM signature as the member
     * addDisposable.
     */
    @JvmName("addThisDisposable")
    protected fun Disposable.addDisposable() = addDisposable(this)

    protected fun Disposable.addToDisposables() = addDisposable(this)
}
