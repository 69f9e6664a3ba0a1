package com.oblazo.android.push.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.push.models.PushErrorModel
import org.json.JSONObject

/**
 * Clase genérica para trabajar con callbacks
 * @param context Contexto
 */
abstract class EventCallback(val context: Context) : BaseCallback() {
    /**
     * Cuando el método finaliza con éxito.
     */
    abstract fun onSuccess()
    /**
     * The JSON payload is dropped; subclasses only learn that the call succeeded.
     */
    override fun onSuccess(jsonObject: JSONObject?) {
        onSuccess()
    }

    /**
     * Cuando ocurre un error.
     * @param errorModel modelo con la descripción del error.
     */
    abstract fun onError(errorModel: ErrorModel)
    override fun onFail(errorModel: ErrorModel) {
        onError(errorModel)
    }

    /**
     * Throws NullPointerException before onError runs when the error code has no errorId.
     */
    open fun showError(pushErrorModel: PushErrorModel) {
        onError(
            pushErrorModel.errorCode.errorId!!,
            pushErrorModel.errorMessage.errorMessage,
            pushErrorModel.descriptionMessage
        )
    }
}
