package com.oblazo.android.inbox.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.models.InboxErrorModel
import com.oblazo.android.inbox.models.InboxNotification
import org.json.JSONObject

/**
 * Metodo abstracto de callback con el que se puede conocer los datos de una notificación
 *
 * @param context: Contexto de la aplicación
 */
abstract class InboxNotificationsCallback(val context: Context) : BaseCallback() {

  //region METHODS
  /**
   * Crea un objeto InboxNotification y se lanza el método onSuccess del callback
   * @param json: JSONObject con los datos necesarios para crear un objeto InboxNotification
   */
  override fun onSuccess(json: JSONObject?) {
    val inboxNotification: InboxNotification? = try {
      // A null json makes !! throw inside the try, so the failure is printed and the callback
      // receives a null notification.
      InboxNotification(context, json!!, null)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
    onSuccess(inboxNotification)
  }

  override fun onFail(errorModel: ErrorModel) {
    errorModel.errorCode.errorId?.let {
      onError(it, errorModel.errorMessage.errorMessage, errorModel.descriptionMessage)
    }
  }

  abstract fun onSuccess(inboxNotification: InboxNotification?)

  fun showError(inboxErrorModel: InboxErrorModel) {
    // An error without an id is never reported.
    inboxErrorModel.errorCode.errorId?.let {
      onError(it, inboxErrorModel.errorMessage.errorMessage, inboxErrorModel.descriptionMessage)
    }
  }
  //endregion
}
