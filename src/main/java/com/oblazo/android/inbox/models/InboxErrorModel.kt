package com.oblazo.android.inbox.models

/**
 * Objeto de tipo InboxErrorModel
 *
 * @constructor Crea un objeto a partir de los datos recibidos
 *
 * @param errorCode: identificación del error
 * @param errorMessage: mensaje de error
 * @param descriptionMessage: descripción del error
 */
data class InboxErrorModel(
    val errorCode: InboxErrorCode,
    val errorMessage: InboxErrorMessage,
    val descriptionMessage: String?
)
