package com.oblazo.android.inbox.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.models.InboxErrorModel
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * Metodo abstracto de callback con el que se puede conocer el token de autenticación
 *
 * @param context: Contexto de la aplicación
 */
abstract class InboxAuthenticationCallback(context: Context) : BaseCallback() {

  private val TOKEN = "token"

  //region METHODS
  /**
   * Obtiene el token del JSON recibido, o una cadena vacía si no existe, y se lanza el método onSuccess del callback
   * @param json: JSONObject con el token de autenticación
   */
  override fun onSuccess(json: JSONObject?) {
    // A null json is dropped silently, so neither onSuccess nor onError is called.
    json?.let {
      try {

        // A response without a "token" key is passed on as an empty string, not reported as an
        // error.
        val token = if (it.has(TOKEN)) it.getString(TOKEN) else ""
        onSuccess(token)

      } catch (e: Exception) {
        // This also catches exceptions thrown by the subclass's onSuccess(token); they are only
        // printed.
        e.printStackTrace()
      }
    }
  }

  override fun onFail(errorModel: ErrorModel) {
    // Errors without an id never reach onError.
    errorModel.errorCode.errorId?.let {
      onError(it, errorModel.errorMessage.errorMessage, errorModel.descriptionMessage)
    }
  }

  @Throws(UnsupportedEncodingException::class, JSONException::class)
  abstract fun onSuccess(token: String)

  /**
   * Lanza onError con los datos del error si este tiene identificador
   */
  fun showError(inboxErrorModel: InboxErrorModel) {
    inboxErrorModel.errorCode.errorId?.let {
      onError(it, inboxErrorModel.errorMessage.errorMessage, inboxErrorModel.descriptionMessage)
    }
  }
  //endregion
}
