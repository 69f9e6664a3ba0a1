package com.oblazo.android.inbox.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.models.InboxCounters
import com.oblazo.android.inbox.models.InboxErrorModel
import org.json.JSONObject

/**
 * Metodo abstracto de callback con el que se puede conocer todos los contadores de la bandeja de entrada
 *
 * @param context: Contexto de la aplicación
 */
abstract class InboxCountersCallback(context: Context) : BaseCallback() {

  //region METHODS
  /**
   * Crea un objeto InboxCounters y se lanza el método onSuccess del callback
   * @param json: JSONObject con los datos necesarios para crear un objeto InboxCounters
   */
  override fun onSuccess(json: JSONObject?) {
    // A null json yields a null InboxCounters for the caller.
    var inboxCounters: InboxCounters? = null
    json?.let {
      try {
        // A JSONException from a badly typed field is caught below and printed; the caller
        // then receives a null InboxCounters.
        inboxCounters = InboxCounters(it)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    onSuccess(inboxCounters)
  }

  override fun onFail(errorModel: ErrorModel) {
    // An error without an id is dropped rather than forwarded to onError.
    errorModel.errorCode.errorId?.let {
      onError(it, errorModel.errorMessage.errorMessage, errorModel.descriptionMessage)
    }
  }

  abstract fun onSuccess(inboxCounters: InboxCounters?)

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
