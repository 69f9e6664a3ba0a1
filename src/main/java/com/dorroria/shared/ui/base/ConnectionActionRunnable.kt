package com.dorroria.shared.ui.base

/**
 * Determina la acción (tras el retardo) para la monitorización de la conexión a internet.
 * [presenter] una instancia de ConnectionPresenterImpl
 * [action]
 *      0 hay conexion a internet
 *      1 no hay conexion a internet
 *      otro - comprueba si hay o no conexion a internet y actualiza el estado
 */
class ConnectionActionRunnable(
    private val presenter: ConnectionPresenterImpl,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // Writes only on a change, because setValue notifies observers even when the value
                // is the same.
                if (presenter.connectionState.value != true) {
                    presenter.connectionState.value = true
                }
            }
            1 -> {
                if (presenter.connectionState.value != false) {
                    presenter.connectionState.value = false
                }
            }
            else -> {
                // Any other code, such as 2 from the broadcast receiver, queries the network and
                // posts only a value that differs.
                if (presenter.isNetworkAvailable() != presenter.connectionState.value) {
                    presenter.connectionState.postValue(presenter.isNetworkAvailable())
                }
            }
        }
    }
}
