package com.oblazo.android.push.callbacks

import com.oblazo.android.push.models.PushErrorModel

/**
 * Clase genérica para el callback del token.
 */
abstract class PushTokenCallback {
    /**
     * Cuando el método finaliza con éxito.
     * @param token Token del dispositivo
     */
    abstract fun onSuccess(token: String?)

    /**
     * Cuando ocurre un error.
     */
    abstract fun onError(pushErrorModel: PushErrorModel)
}
