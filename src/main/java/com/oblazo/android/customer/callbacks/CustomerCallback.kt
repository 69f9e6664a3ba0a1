package com.oblazo.android.customer.callbacks

import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel

/**
 * Result of a customer request: onSuccess gets the answer's JSON (the customer, or the fields
 * after a change), onError the error.
 */
abstract class CustomerCallback : BaseCallback() {

    abstract fun onError(errorModel: ErrorModel?)

    override fun onFail(errorModel: ErrorModel?) {
        onError(errorModel)
    }
}
