package com.oblazo.android.inapp.api.request

import android.content.Context
import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.inapp.models.InApp
import org.json.JSONException
import org.json.JSONObject

/**
 * Form request for a new form for a inApp. [InAppFormRequest.postForm]
 */
internal class InAppFormRequest(context: Context, val inApp: InApp, private val jsonForm: JSONObject?) : BaseRequest(context){

    companion object{
        private var topicCodes: ArrayList<String>? = null
        private var applicationId: String? = null
    }

    /**
     * Create the body of forms with the deviceId, the json form, the externalId
     * and the inApp id, version and platform.
     */
    private fun createBody(): JSONObject{
        val jsonBody = JSONObject()
        try {
            // Device id and external code are added only when stored; a null value leaves the key
            // out of the body instead of sending null.
            CorePreferenceUtils.getDeviceId(context)?.let { jsonBody.put("deviceId", it) }
            jsonForm?.let { jsonBody.put("form", it) }
            CorePreferenceUtils.getExternalId(context)?.let { jsonBody.put("externalCode", it) }
            jsonBody.put("inAppId", inApp.inAppId)
            jsonBody.put("version", inApp.version)
            // The platform tag follows the stored Harmony flag, so the same body reports "harmony"
            // or "android".
            jsonBody.put("platform", if(CorePreferenceUtils.getHarmonyEnabled(context)) "harmony" else "android")
        } catch (e: JSONException) {
            // A JSONException stops filling at the failing key, and the body is still returned
            // with the keys put before it.
            e.printStackTrace()
        }
        return jsonBody
    }

    /**
     * Set the body of the form request.
     */
    fun postForm(): BaseRequest {
        body = createBody()
        return this
    }
}
