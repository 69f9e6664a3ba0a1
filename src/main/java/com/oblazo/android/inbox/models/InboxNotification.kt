/*
 * Builds one inbox entry from a notification JSON object, copying its scalar fields and handing
 * the nested message to InboxPush and the category to InboxCategory. The read flag comes from
 * comparing the send time with the last-access string the caller passes in.
 */
package com.oblazo.android.inbox.models

import android.content.Context

import com.oblazo.android.commons.utils.CorePreferenceUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * A null obj gives an entry with all defaults; a non-null obj that is not a JSONObject throws
 * ClassCastException.
 */
class InboxNotification @Throws(JSONException::class) constructor(context: Context, obj:Any?, lastAccess: String?) {

    private val ID = "id"
    private val EXTERNALID = "externalId"
    private val SENTAT = "sentAt"
    private val STATUS = "status"
    private val SENDINGID = "sendingId"
    private val CAMPAIGNID = "campaignId"
    private val MESSAGE = "message"
    private val REPLACEMENTS = "replacements"
    private val CATEGORY = "category"

    var id = ""
    private var externalId = ""
    var sentAt: String? = null
    var status: String? = null
    var sendingId = 0
    var campaignId = 0
    var message: InboxPush? = null
    var category : InboxCategory? = null
    var read: Boolean = false


    init {
        if (obj!= null) {
            val json = obj as JSONObject
            if (json.has(ID))
                id = json.getString(ID)
            if (json.has(EXTERNALID))
                externalId = json.getString(EXTERNALID)
            if (json.has(SENTAT))
                sentAt = json.getString(SENTAT)
            if (json.has(STATUS)) {
                val statusJSON = json.getString(STATUS)
                // Status is kept only when it equals one of the three InboxStatus values; any
                // other string leaves it null.
                when (statusJSON) {
                    InboxStatus.SENT.status -> {
                        status = InboxStatus.SENT.status
                    }
                    InboxStatus.CLICK.status -> {
                        status = InboxStatus.CLICK.status
                    }
                    InboxStatus.DELETED.status -> {
                        status = InboxStatus.DELETED.status
                    }
                    else -> {
                    }
                }
            }
            if (json.has(SENDINGID))
                sendingId = json.getInt(SENDINGID)
            if (json.has(CAMPAIGNID))
                campaignId = json.getInt(CAMPAIGNID)
            if (json.has(MESSAGE)) {
                val jMessage = json.getJSONObject(MESSAGE)
                // InboxPush parses nothing unless its object has appKey, so the stored app key is
                // written in first; this changes the nested object inside the caller's JSON.
                jMessage.put("appKey", CorePreferenceUtils.getAppKey(context))
                message = InboxPush(context, jMessage)
            }

            // A category that is present but not an object, such as a string or JSON null, is
            // ignored.
            if (json.has(CATEGORY) && json.get(CATEGORY) is JSONObject){
                category = InboxCategory(json.getJSONObject(CATEGORY))
            }

            // notifications sent before the last inbox access count as read
            if (sentAt !=null && lastAccess!=null)
                // This is a plain lexicographic String comparison, so both values need the same
                // zero-padded format to follow time order; equal strings leave read false.
                if (sentAt!!.compareTo(lastAccess) < 0){
                    read = true
                }
        }
    }

    companion object {
        val NOTIFICATIONS = "notifications"
    }
}
