/*
 * Parses a push payload from JSON into the fields inherited from CorePush, plus an action and
 * optional buttons, and writes them back to JSON in toString. The JSONObject constructors, with or
 * without a Context, first delegate to the String constructor, which stores the text and parses it
 * into json, and then run push to fill the fields. The String-only constructor never calls push. A
 * null Context still parses everything except securedData.
 */
package com.oblazo.android.hms.models

import android.content.Context
import com.oblazo.android.commons.models.CorePush
import com.oblazo.android.commons.models.Layout
import com.oblazo.android.commons.utils.SecretDataUtils
import java.security.PrivateKey
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Push object
 */
class HMSPush : CorePush {
    /**
     * Raw payload text, set only through the String constructor.
     */
    private var jsonString :String? = null
    var json:JSONObject? = null
    var action:HMSPushAction? = null
    var buttons:ArrayList<HMSPushButton>? = null

    companion object {
        private const val ACTION = "action"
        private const val BUTTONS = "buttons"
        const val EXTRA_PUSH = "com.oblazo.android.EXTRA_PUSH"
    }
    /**
     * Push object
     *
     * @param jsonString Payload
     * @throws JSONException Bad json format
     */
    @Throws(JSONException::class)
    constructor(jsonString: String?):super(){
        this.jsonString = jsonString
        if (this.jsonString != null){
            // Invalid text throws JSONException here, and the inherited fields stay unset because
            // push is not called on this path.
            this.json = JSONObject(this.jsonString)
        }
    }

    /**
     * Push object
     *
     * @param json Payload
     * @throws JSONException Bad json format
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject?):this(null, json)

    /**
     * Push object
     *
     * @param context Context
     * @param jsonString Payload
     * @throws JSONException Bad json format
     */
    @Throws(JSONException::class)
    constructor(context: Context, jsonString: String?):this(context, if (jsonString != null) JSONObject(jsonString) else null){

    }

    /**
     * Push object
     *
     * @param context Context
     * @param json Payload
     * @throws JSONException Bad json format
     */
    @Throws(JSONException::class)
    constructor(context: Context?, json: JSONObject?):this(json?.toString()){
        // By this point the String constructor has already set jsonString and json from
        // json.toString(); a null json sets nothing more.
        this.push(context, json)
    }

    fun parseLayout(layoutString: String): Layout {
        // Matches the exact, case-sensitive enum names: "full_width" gives full_width, while
        // "FULL_WIDTH" or any unknown value gives layout_native.
        return when (layoutString) {
            Layout.half_width.name -> Layout.half_width
            Layout.full_width.name -> Layout.full_width
            Layout.custom.name -> Layout.custom
            else -> Layout.layout_native
        }
    }

    /**
     * Formats a push with the data.
     *
     * @param context Context, necessary for the private key decryption of the push specific data.
     * @param json Push JSONObject
     * @throws JSONException
     */
    @Throws(JSONException::class)
    fun push(context: Context?, json: JSONObject?) {
        // Without an appKey the whole payload is ignored and no field changes.
        if (json != null
                && json.has("appKey")) {
            this.setAppKey(json.getString("appKey"))
            // id sets both id and pushId; a separate pushId key, read later, overrides pushId.
            if (json.has("id")) {
                this.setId(json.getInt("id"))
                this.setPushId(json.getInt("id"))
            }
            if (json.has("title")) this.title = json.getString("title")
            if (json.has("body")) this.setBody(json.getString("body"))
            if (json.has("icon")) this.setIcon(json.getString("icon"))
            if (json.has("image")) this.setImage(json.getString("image"))
            if (json.has("isDisposable")) this.setDisposable(json.getBoolean("isDisposable"))
            // A gif string starting with "[" is parsed as an array, any other string becomes a
            // one-item array, and any other value must already be a JSONArray or the cast throws;
            // for example "a.gif" yields the list [a.gif], while an empty array leaves gif as it
            // was.
            if (json.has("gif")) {
                val gifJson = json["gif"]
                var gifs = JSONArray()
                if (gifJson is String) {
                    if (gifJson.startsWith("[")) {
                        gifs = JSONArray(gifJson)
                    } else {
                        gifs = JSONArray("[\"" + json.get("gif") + "\"]")
                    }
                } else {
                    gifs = gifJson as JSONArray
                }
                if (gifs.length() > 0) {
                    this.gif = ArrayList()
                    for (k in 0 until gifs.length()) {
                        this.gif?.add(gifs.getString(k))
                    }
                }
            }
            // action is always replaced, so a payload without one still gets an action built from
            // null.
            this.action = if (json.has(ACTION)) HMSPushAction(json[ACTION]) else HMSPushAction(null)
            if (json.has(BUTTONS)) {
                val buttonsJson = json[BUTTONS]
                var buttonsJ = JSONArray()
                // Unlike gif, a buttons string is always parsed as an array, so a single
                // unbracketed value throws JSONException.
                if (buttonsJson is String) {
                    buttonsJ = JSONArray(buttonsJson)
                } else {
                    buttonsJ = buttonsJson as JSONArray
                }
                if (buttonsJ.length() > 0) {
                    this.buttons = ArrayList()
                    for (k in 0 until buttonsJ.length()) {
                        // Each element may be a JSON object or its string form; HMSPushButton
                        // accepts both.
                        this.buttons?.add(HMSPushButton(buttonsJ[k]))
                    }
                }
            }
            // Reset first so a payload without a layout key does not keep an earlier layout.
            this.setLayout(Layout.layout_native)
            if (json.has("layout")) {
                val layoutString = json.getString("layout")
                this.layout = parseLayout(layoutString)
            }
            if (json.has("data")) {
                this.setData(json.getString("data"))
            }
            // silent is true for Boolean true, a String equal to "true" in any case, or a non-zero
            // Int; the String "1" gives false, and a missing key gives false because has()
            // short-circuits the reads.
            this.setSilent(json.has("silent") && (json.get("silent") is Boolean && json.getBoolean("silent")
                            || json.get("silent") is String && json.getString("silent").toBoolean()
                            || json.get("silent") is Int && json.getInt("silent") != 0))
            // With no Context securedData is skipped; with a securedKey the value is decrypted
            // with the private key loaded from the Context, otherwise it is stored as sent.
            if (json.has("securedData")
                    && context != null) {
                if (json.has("securedKey")) {
                    val secretDataUtils = SecretDataUtils()
                    val privateKey: PrivateKey? = SecretDataUtils().getPrivateKey(context)
                    val securedKey = json.getString("securedKey")
                    val securedData = json.getString("securedData")
                    this.setSecuredData(secretDataUtils.decryptPush(privateKey, securedKey, securedData))
                } else {
                    this.setSecuredData(json.getString("securedData"))
                }
            }
            if (json.has("sendingId")) {
                this.setSendingId(json.getString("sendingId"))
            }
            if (json.has("campaignId")) {
                this.setCampaignId(json.getString("campaignId"))
            }
            if (json.has("pushId")) {
                this.setPushId(json.getInt("pushId"))
            }
            // Each of these three ids accepts an Int or a numeric String; a non-numeric String
            // throws NumberFormatException, and any other type, such as a Long, leaves the field
            // unchanged.
            if (json.has("journeyStateId")) {
                if (json["journeyStateId"] is Int) {
                    this.setJourneyStateId(json.getInt("journeyStateId"))
                } else if (json["journeyStateId"] is String) {
                    this.setJourneyStateId(Integer.parseInt(json.getString("journeyStateId")
                    ))
                }
            }
            if (json.has("cjCurrentStateId")) {
                if (json["cjCurrentStateId"] is Int) {
                    this.setCjCurrentStateId(json.getInt("cjCurrentStateId"))
                } else if (json["cjCurrentStateId"] is String) {
                    this.setCjCurrentStateId(Integer.parseInt(json.getString("cjCurrentStateId")
                    ))
                }
            }
            if (json.has("journeyExecution")) {
                if (json["journeyExecution"] is Int) {
                    this.setJourneyExecution(json.getInt("journeyExecution"))
                } else if (json["journeyExecution"] is String) {
                    this.setJourneyExecution(Integer.parseInt(json.getString("journeyExecution")
                    ))
                }
            }
        }
    }

    override fun toString(): String {
        // JSONObject.put with a null value removes the key, so null fields such as title or
        // securedData are absent from the output.
        val obj = JSONObject()
        try {
            obj.put("appKey", appKey)
            obj.put("id", id)
            obj.put("title", title)
            obj.put("body", body)
            obj.put("isDisposable", isDisposable)
            icon?.let {
                obj.put("icon", icon)
            }
            image?.let {
                obj.put("image", image)
            }
            gif?.let {
                var gifArray = JSONArray()
                for (g in it) {
                    gifArray = gifArray.put(g)
                }
                obj.put("gif", gifArray)
            }
            // action and each button are written as their toString text, which push and
            // HMSPushButton can parse back from a String.
            action?.let {
                obj.put(ACTION, action.toString())
            }
            buttons?.let {
                val buttonsJson = JSONArray()
                for (button in it) buttonsJson.put(button.toString())
                obj.put(BUTTONS, buttonsJson)
            }
            obj.put("layout", layout)
            data?.let {
                obj.put("data",data)
            }
            obj.put("silent", silent)
            obj.put("securedData", securedData)
            obj.put("sendingId", sendingId)
            obj.put("campaignId", campaignId)
            obj.put("pushId", pushId)
            obj.put("journeyStateId", journeyStateId)
            obj.put("journeyExecution", journeyExecution)
            obj.put("cjCurrentStateId", cjCurrentStateId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return obj.toString()
    }
}
