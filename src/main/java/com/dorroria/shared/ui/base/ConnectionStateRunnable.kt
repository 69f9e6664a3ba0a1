package com.dorroria.shared.ui.base

/**
 * Ejecuta las funciones de onConnected/onDisconnected del activity que lo invoca.
 * [connected] indica si hay o no conexion a internet
 * [activity] instancia de BaseConnectionActivity.
 */
class ConnectionStateRunnable(
    private val connected: Boolean,
    private val activity: BaseConnectionActivity
) : Runnable {

    /**
     * Runs 2000 ms after the last state the activity observed; connected selects onConnected,
     * otherwise onDisconnected.
     */
    override fun run() {
        if (connected) {
            activity.onConnected()
        } else {
            activity.onDisconnected()
        }
    }
}
