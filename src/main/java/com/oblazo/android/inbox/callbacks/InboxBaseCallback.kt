package com.oblazo.android.inbox.callbacks

import android.content.Context
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.models.InboxErrorModel

/**
 * Clase abstracta encargada de poder lanzar los datos necesarios
 *
 * @property context: Contexto de la aplicación
 */
abstract class InboxBaseCallback(val context: Context) {

  //region METHODS
  /**
   * Se lanza cuando la operación se ha realizado correctamente
   */
  abstract fun onSuccess()

  abstract fun onError(errorId: Int?, errorMessage: String?, descriptionMessage: String?)

  fun onFail(errorModel: ErrorModel) {
    // Unlike the BaseCallback subclasses, this passes a null errorId through to onError instead of
    // dropping the error.
    onError(errorModel.errorCode.errorId, errorModel.errorMessage.errorMessage, errorModel.descriptionMessage)
  }

  /**
   * Lanza onError con los datos del error
   */
  fun showError(inboxErrorModel: InboxErrorModel) {
    onError(inboxErrorModel.errorCode.errorId, inboxErrorModel.errorMessage.errorMessage, inboxErrorModel.descriptionMessage)
  }
  //endregion
}
