package com.oblazo.android.inapp.callbacks

import com.oblazo.android.inapp.models.InAppErrorModel

/**
 * Callback for manage forms. Returns when the sent form is success or error.
 */
abstract class InAppFormInputCallback {
    /**
     * triggered when the form is successfully sent to server.
     */
    abstract fun onSuccess()

    /**
     * triggered when the form could not be sent.
     * @param errorList is list with error encountered.
     */
    abstract fun onFail(errorList: ArrayList<InAppErrorModel>?)
}
