/*
 * Wraps a function as a LiveData Observer whose equality and hash follow that function, so two
 * wrappers of one function compare equal.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T> {

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean =
        other is FunctionObserver<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
