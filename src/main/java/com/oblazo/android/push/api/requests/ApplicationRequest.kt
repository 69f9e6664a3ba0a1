package com.oblazo.android.push.api.requests

import android.content.Context
import com.oblazo.android.commons.api.requests.BaseRequest

/**
 * Request of the application's remote configuration (GET /application/all); the app key goes in
 * the header every request carries.
 */
class ApplicationRequest(context: Context?) : BaseRequest(context) {

    fun getApplicationRequest(): BaseRequest = this
}
