/*
 * Turns a push message JSON object into the shared CorePush fields plus an inbox action and
 * buttons. Each key is optional and read on its own. Values that can arrive in several shapes are
 * normalized before they are stored: arrays as JSON text or a bare string, numbers as strings, and
 * flags as boolean, string or int. Actions and buttons are parsed by InboxPushAction and
 * InboxPushButton, and secured data is decrypted with a key looked up through the context.
 */
package com.oblazo.android.inbox.models

import android.content.Context

import com.oblazo.android.commons.models.CorePush
import com.oblazo.android.commons.models.Layout
import com.oblazo.android.commons.utils.SecretDataUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class InboxPush : CorePush {
    /**
     * Holds the object exactly as passed in, even when it lacks appKey and nothing else is parsed.
     */
    val json: JSONObject?
    var buttons: ArrayList<InboxPushButton>? = null
    var action: InboxPushAction? = null

    @Throws(JSONException::class)
    constructor(context: Context?, json: JSONObject?) {
        this.json = json
        // Without appKey the whole block is skipped, so inherited fields keep their defaults and
        // action and buttons stay null.
        if (json != null && json.has("appKey")) {
            appKey = json.getString("appKey")
            // id fills both id and pushId; a separate pushId key read further down overrides
            // pushId.
            if(json.has("id")) {
                id = json.getInt("id")
                pushId = json.getInt("id")
            }
            if (json.has("title")) {
                title = json.getString("title")
            }
            if (json.has("body")) {
                body = json.getString("body")
            }
            if (json.has("icon")) {
                icon = json.getString("icon")
            }
            if (json.has("image")) {
                image = json.getString("image")
            }
            if (json.has("isDisposable")) {
                disposable = json.getBoolean("isDisposable")
            }

            if (json.has("gif")) {
                val gifObject = json.get("gif")
                var gifs = JSONArray()
                // a string that is not a JSON array holds a single gif
                gifs = when (gifObject) {
                    is String -> {
                        // For example, the text ["a.gif","b.gif"] parses as two entries, while
                        // a.gif becomes the one-element array ["a.gif"].
                        if (gifObject.startsWith("[")) {
                            JSONArray(gifObject)
                        } else {
                            JSONArray("[\"${gifObject}\"]")
                        }
                    }
                    else -> {
                        gifObject as JSONArray
                    }
                }
                // An empty array leaves gif as it was rather than setting an empty list.
                if (gifs.length() > 0) {
                    gif = ArrayList()
                    for (i in 0 until gifs.length()) {
                        gif?.add(gifs.getString(i))
                    }
                }
            }
            // action is never null after parsing: a missing key passes null to InboxPushAction.
            action = if (json.has(InboxPushAction.ACTION)) {
                InboxPushAction(json.get(InboxPushAction.ACTION))
            } else {
                InboxPushAction(null)
            }
            if (json.has(InboxPushButton.BUTTONS)) {
                val buttonsObject = json.get(InboxPushButton.BUTTONS)
                var buttons = JSONArray()
                // Unlike gif, a string here must be JSON array text with no single-value wrap, so
                // other text throws JSONException.
                buttons = when (buttonsObject) {
                    is String -> {
                        JSONArray(buttonsObject)
                    }
                    else -> {
                        buttonsObject as JSONArray
                    }
                }
                if (buttons.length() > 0) {
                    // The local buttons shadows the property, hence this.buttons; an empty array
                    // leaves the property null.
                    this.buttons = ArrayList()
                    for (i in 0 until buttons.length()) {
                        this.buttons?.add(InboxPushButton(buttons.get(i)))
                    }
                }
            }
            // Defaults to the native layout; parseLayout also maps unknown names to it.
            layout = Layout.layout_native
            if (json.has("layout")) {
                val strLayout = json.getString("layout")
                layout = parseLayout(strLayout)
            }
            if (json.has("data")) {
                data = json.getString("data")
            }
            isSilent = false
            if (json.has("silent")) {
                // toBoolean is true only for "true" in any case, so "1" stays not silent; numbers
                // count only when parsed as Int, so 2 is silent and 0 is not.
                if (json.get("silent") is Boolean && json.getBoolean("silent") ||
                        json.get("silent") is String && json.getString("silent").toBoolean() ||
                        json.get("silent") is Int && json.getInt("silent") != 0) {
                    isSilent = true
                }
            }
            // Skipped without a context; with securedKey the data is decrypted using the private
            // key from the context, otherwise the string is stored unchanged.
            if (json.has("securedData") && context != null) {
                securedData = if (json.has("securedKey")) {
                    val secret = SecretDataUtils()
                    val privateKey = SecretDataUtils().getPrivateKey(context)
                    val securedKey = json.getString("securedKey")
                    val securedData = json.getString("securedData")
                    secret.decryptPush(privateKey, securedKey, securedData)
                } else {
                    json.getString("securedData")
                }
            }

            if(json.has("sendingId")) {
                sendingId = json.getString("sendingId")
            }

            if(json.has("campaignId")) {
                campaignId = json.getString("campaignId")
            }

            if(json.has("pushId")){
                pushId = json.getInt("pushId")
            }

            // This field and the two after it accept an Int or numeric text, so "42" becomes 42;
            // non-numeric text throws NumberFormatException and other types leave the field
            // unchanged.
            if(json.has("journeyStateId")){
                if(json.get("journeyStateId") is Int) {
                    journeyStateId = json.getInt("journeyStateId")
                }else if(json.get("journeyStateId") is String) {
                    journeyStateId =
                        json.getString("journeyStateId").toInt()
                }
            }

            if(json.has("cjCurrentStateId")){
                if(json.get("cjCurrentStateId") is Int) {
                    cjCurrentStateId = json.getInt("cjCurrentStateId")
                }else if(json.get("cjCurrentStateId") is String) {
                    cjCurrentStateId =
                        json.getString("cjCurrentStateId").toInt()
                }
            }

            if(json.has("journeyExecution")){
                if(json.get("journeyExecution") is Int) {
                    journeyExecution = json.getInt("journeyExecution")
                }else if(json.get("journeyExecution") is String) {
                    journeyExecution =
                        json.getString("journeyExecution").toInt()
                }
            }

            if(json.has("sendEventAck")){
                // org.json getBoolean also accepts the strings true and false in any case;
                // anything else throws JSONException.
                sendEventAck = json.getBoolean("sendEventAck")
            }

        }
    }

    /**
     * Matches enum constant names exactly and case-sensitively: full_width gives
     * Layout.full_width, while FULL_WIDTH or an empty string falls back to layout_native, so it
     * never returns null despite the nullable type.
     */
    fun parseLayout(str: String): Layout? {
        return when (str) {
            Layout.half_width.name -> {
                Layout.half_width
            }
            Layout.full_width.name -> {
                Layout.full_width
            }
            Layout.custom.name -> {
                Layout.custom
            }
            else -> {
                Layout.layout_native
            }
        }
    }

}
