package com.oblazo.android.inbox.callbacks

import android.content.Context
import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.models.InboxErrorModel
import com.oblazo.android.inbox.models.InboxNotification
import java.util.ArrayList

/**
 * Metodo abstracto de callback con el que se puede conocer una página nueva de resultados para Inbox
 *
 * @param context: Contexto de la aplicación
 */
abstract class InboxNextPageCallback(val context: Context) {

  //region METHODS
  /**
   * Recibimos los datos correspondientes de la llamada a `getPage`.
   *
   * @param inbox: Si la llamada es correcta recibimos un `Inbox` actualizado.
   * @param newNotifications: Si la llamada es correcta recibimos una lista de notificaciones nuevas.
   **/
  abstract fun onSuccess(inbox: Inbox, newNotifications: ArrayList<InboxNotification>?)

  /**
   * Si se produce un error, el callback recibe `errorId: Int`, `errorMessage: String` y `descriptionMessage: String`.
   * @param errorId: Recibimos el número de identificación del error producido.
   * @param errorMessage: Recibimos el mensaje de error recibido por el servidor.
   * @param descriptionMessage: Recibimos el mensaje detallado que pueda generar un error.
   */
  abstract fun onError(errorId: Int?, errorMessage: String?, descriptionMessage: String?)

  /**
   * Lanza onError con los datos del error
   */
  fun showError(inboxErrorModel: InboxErrorModel) {
    // This class does not extend BaseCallback, so errors reach it only through this method. A null
    // errorId is forwarded unchanged rather than filtered out as in the other inbox callbacks.
    onError(inboxErrorModel.errorCode.errorId, inboxErrorModel.errorMessage.errorMessage, inboxErrorModel.descriptionMessage)
  }
  //endregion
}
