package com.oblazo.android.inbox.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.models.InboxErrorModel
import org.json.JSONObject

/**
 * Metodo abstracto de callback con el que se puede conocer todos los datos de la bandeja de entrada
 *
 * @param context: Contexto de la aplicación
 */
abstract class InboxCallback(val context: Context) : BaseCallback() {

  //region METHODS
  /**
   * Crea un objeto Inbox y se lanza el método onSuccess del callback
   * @param json: JSONObject con los datos necesarios para crear un objeto Inbox
   */
  override fun onSuccess(json: JSONObject?) {
    try {
      // A null json makes !! throw, and the catch below swallows it, so no callback runs. Failures
      // building Inbox or inside the subclass's onSuccess are also only printed.
      onSuccess(Inbox(context, json!!))
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onFail(errorModel: ErrorModel) {
    // Errors whose id is null are not reported at all.
    errorModel.errorCode.errorId?.let {
      onError(it, errorModel.errorMessage.errorMessage, errorModel.descriptionMessage)
    }
  }

  abstract fun onSuccess(inbox: Inbox)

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
