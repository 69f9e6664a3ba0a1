package com.oblazo.android.hms.models

/**
 * Error model
 *
 * @param errorCode Error code
 * @param errorMessage Message matching the error code
 * @param descriptionMessage Detailed description of the error
 */
data class HMSErrorModel (val errorCode:HMSErrorCode,
                          val errorMessage:HMSErrorMessage,
                          val descriptionMessage:String?)
