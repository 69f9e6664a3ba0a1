package com.oblazo.android.inbox.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.Utils.InboxErrorUtils
import com.oblazo.android.inbox.models.InboxErrorCode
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
    val inbox = try {
      // A null json makes !! throw; a failure building Inbox is printed and reported through
      // onError as INBOX_GENERAL_ERROR.
      Inbox(context, json!!)
    } catch (e: Exception) {
      e.printStackTrace()
      showError(InboxErrorUtils.showError(InboxErrorCode.INBOX_GENERAL_ERROR, e.localizedMessage))
      return
    }
    onSuccess(inbox)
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
