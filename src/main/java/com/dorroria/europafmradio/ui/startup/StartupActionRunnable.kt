/*
 * RxJava Action: when type is 1 it casts target to a no-argument function and calls it; any other
 * type casts target to StartupPresenterImpl and sets userLoggedIn to true.
 */
package com.dorroria.europafmradio.ui.startup

import io.reactivex.functions.Action

class StartupActionRunnable(val target: Any, val type: Int) : Action {

    override fun run() {
        when (this.type) {
            1 -> {
                val function = this.target as () -> Unit
                function.invoke()
            }
            else -> {
                val presenter = this.target as StartupPresenterImpl
                presenter.userLoggedIn.value = true
            }
        }
    }
}
