/*
 * Decodes a push payload from JSON with Gson; a null payload returns null, and malformed JSON is
 * logged and also returns null.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.entity.OblazoPushBO
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class OblazoPushMapperImpl : OblazoPushMapper {
    override fun map(jsonPayload: String?): OblazoPushBO? = try {
        jsonPayload?.let {
            // A new Gson instance is created on each call.
            Gson().fromJson(jsonPayload, OblazoPushBO::class.java)
        }
    } catch (e: JsonSyntaxException) {
        logErrorWithOptionalMessage(e)
        null
    }
}
