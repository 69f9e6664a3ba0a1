/*
 * Builds a push model from a JSON object or JSON text, reading each known key into fields
 * inherited from CorePush plus its own action and buttons, and writes it back to JSON text in
 * toString. Parsing runs only in the Context/JSONObject constructor, which every other non-empty
 * constructor delegates to; the empty constructor leaves all fields at their defaults. The
 * optional Context is needed only to decrypt securedData. Several keys accept more than one JSON
 * type, such as a string or an array for gif, and parseLayout turns the layout text into a Layout
 * value.
 */
package com.oblazo.android.push.models

import android.content.Context
import com.oblazo.android.commons.models.CorePush
import com.oblazo.android.commons.models.Layout
import com.oblazo.android.commons.utils.SecretDataUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Model to handle push object of oblazo
 */
class Push : CorePush {

    /**
     * The internal action
     */
    var action: PushAction? = null

    /**
     * List of buttons of push
     */
    var buttons: ArrayList<PushButton>? = null

    /**
     * ACTION and BUTTONS are the JSON keys shared by the parser and toString, while the other
     * three constants are public names for use outside this class.
     */
    companion object {
        /**
         * Intent extra key for the push
         */
        const val EXTRA_PUSH = "com.oblazo.android.EXTRA_PUSH"

        /** Received push */
        const val PUSH_RECEIVED = ".action.PUSH_RECEIVED"

        /** acknowledge received */
        const val PUSH_ACK_RECEIVED = ".PUSH_ACK_RECEIVED"

        /**
         * Const for action field in json
         */
        private const val ACTION = "action"

        /**
         * Const for buttons field in json
         */
        private const val BUTTONS = "buttons"
    }

    /**
     * Empty constructor of class
     */
    constructor() : super()

    /**
     * Secondary constructor of class
     * @param jsonString String
     */
    constructor(jsonString: String?):this(jsonString?.let {
        // A null string yields a null object and so an empty push; text that is not valid JSON
        // makes the JSONObject constructor throw before any field is set.
        JSONObject(it)
    })

    /**
     * Secondary constructor of class
     * @param json JSONObject?
     */
    constructor(json: JSONObject?):this(null, json)

    /**
     * Secondary constructor of class
     * @param context Context
     * @param jsonString String
     */
    constructor(context: Context, jsonString: String?):this(context, jsonString?.let {
        JSONObject(it)
    })

    /**
     * Secondary constructor of class
     * @param context Context
     * @param json JSONObject?
     */
    constructor(context: Context?, json: JSONObject?):this(){
        json?.let {
            // Every field below is read only when appKey is present; without it the push keeps the
            // defaults of the empty constructor.
            if (it.has("appKey")) {      //fixme what to do when could not add info?
                appKey = it.getString("appKey")
                if (it.has("id")) {
                    id = it.getInt("id")
                    // pushId starts as a copy of id and is replaced later if the payload also has
                    // its own pushId key, e.g. id 5 and pushId 9 give pushId 9.
                    pushId = it.getInt("id")
                }
                if (it.has("title"))
                    title = it.getString("title")
                if (it.has("body"))
                    body = it.getString("body")
                if (it.has("icon"))
                    icon = it.getString("icon")
                if (it.has("image"))
                    image = it.getString("image")
                if (it.has("isDisposable"))
                    isDisposable = it.getBoolean("isDisposable")
                if (it.has("gif")) {
                    var aux: Any = it.get("gif")
                    var gifs = JSONArray()
                    if (aux is String) {
                        // A string starting with [ is parsed as a JSON array; any other string
                        // becomes a one-element array, so gif a.gif gives the list [a.gif].
                        gifs =  when {
                            aux.startsWith("[") -> {
                                JSONArray(aux)
                            }
                            else -> {
                                JSONArray("[\"$aux\"]")
                            }
                        }
                    } else {
                        // A value that is neither a string nor a JSONArray fails this cast, and
                        // the exception leaves the constructor.
                        gifs = aux as JSONArray
                    }
                    // An empty array leaves gif null instead of an empty list.
                    if (gifs.length() > 0) {
                        gif = arrayListOf()
                        for (i in 0 until gifs.length()) {
                            gif?.add( gifs.getString(i))
                        }
                    }
                }
                // action is always set once appKey exists, wrapping null when the key is absent.
                action = when {
                    it.has(ACTION) -> {
                        PushAction(it.get(ACTION))
                    }
                    else -> {
                        PushAction(null)
                    }
                }

                if (it.has(BUTTONS)) {
                    var aux: Any = it.get(BUTTONS)
                    var buttonsAux = JSONArray()
                    if (aux is String) {
                        // Unlike gif, a buttons string is always parsed as a JSON array, with no
                        // single-item wrapping.
                        buttonsAux = JSONArray(aux)
                    } else {
                        buttonsAux = aux as JSONArray
                    }
                    if (buttonsAux.length() > 0) {
                        buttons = arrayListOf()
                        for (i in 0 until buttonsAux.length()) {
                            // Each element is passed as-is, so it may be a JSONObject or JSON
                            // text; PushButton handles both.
                            buttons?.add(PushButton(buttonsAux.get(i)))
                        }
                    }
                }
                // layout defaults to layout_native and changes only when a layout key is present.
                layout = Layout.layout_native
                if (it.has("layout")) {
                    val aux = it.getString("layout")
                    layout = parseLayout(aux)
                }
                if (it.has("data"))
                    data = it.getString("data")

                // silent is true for boolean true, the string true in any letter case, or a
                // nonzero Int; for example 1 and TRUE give true, while 0, yes or a missing key
                // give false.
                silent = it.has("silent") && ((it.get("silent") is Boolean && it.getBoolean("silent")) ||
                        (it.get("silent") is String && it.getString("silent").toBoolean()) ||
                        (it.get("silent") is Int && it.getInt("silent") != 0))


                // securedData is read only when a context is supplied; with securedKey present the
                // payload value goes to decryptPush along with the private key fetched through the
                // context, otherwise it is stored unchanged.
                if (it.has("securedData") && context != null) {
                    val securedData: String?
                    if (it.has("securedKey")){
                        val secure = SecretDataUtils()
                        val privateKey = SecretDataUtils().getPrivateKey(context)
                        val securedKey = it.getString("securedKey")

                        val keyDecrypted = secure.decryptPush(privateKey, securedKey, it.getString("securedData"))
                        securedData = keyDecrypted
                    } else {
                        securedData = it.getString("securedData")
                    }
                    this.securedData = securedData
                }

                if (it.has("sendingId")) {
                    sendingId = it.getString("sendingId")
                }

                if (it.has("campaignId")) {
                    campaignId = it.getString("campaignId")
                }

                if (it.has("pushId")) {
                    pushId = it.getInt("pushId")
                }

                if (it.has("journeyStateId")) {
                    // Each of the three journey fields accepts an Int or a numeric string, e.g.
                    // "12" becomes 12; a non-numeric string throws NumberFormatException, and any
                    // other type leaves the field unchanged.
                    if(it.get("journeyStateId") is Int){
                        val aux = it.getInt("journeyStateId")
                        journeyStateId = aux
                    }else if(it.get("journeyStateId") is String){
                        val aux = it.getString("journeyStateId").toInt()
                        journeyStateId = aux
                    }
                }

                if (it.has("cjCurrentStateId")) {
                    if(it.get("cjCurrentStateId") is Int){
                        val aux = it.getInt("cjCurrentStateId")
                        cjCurrentStateId = aux
                    }else if(it.get("cjCurrentStateId") is String){
                        val aux = it.getString("cjCurrentStateId").toInt()
                        cjCurrentStateId = aux
                    }
                }

                if (it.has("journeyExecution")) {
                    if(it.get("journeyExecution") is Int){
                        val aux = it.getInt("journeyExecution")
                        journeyExecution = aux
                    }else if(it.get("journeyExecution") is String){
                        val aux = it.getString("journeyExecution").toInt()
                        journeyExecution = aux
                    }
                }

                if (it.has("sendEventAck")) {
                    // getBoolean also accepts the strings true and false, and throws for any other
                    // value.
                    sendEventAck = it.getBoolean("sendEventAck")
                }

                if (it.has("applicationId")){
                    // applicationId accepts an Int or a numeric string; any other type returns
                    // from the constructor here, and since this is its last step only
                    // applicationId stays unset.
                    val aux: Int = when {
                        it.get("applicationId") is Int -> {
                            it.getInt("applicationId")
                        }
                        it.get("applicationId") is String -> {
                            val aux = it.getString("applicationId")
                            aux.toInt()
                        }
                        else -> {    //fixme what to do when could not add info?
                            return
                        }
                    }
                    applicationId = aux
                }
            }
        }
    }

    /**
     * Method to parse layout from json
     * @param str String
     */
    fun parseLayout(str : String): Layout?{
        // Compares str with the names of half_width, full_width and custom in that order and
        // returns the first exact, case-sensitive match; any other text, e.g. FULL_WIDTH, falls
        // through to layout_native, so a Layout is always returned.
        var auxLayout = Layout.half_width
        when (auxLayout.name) {
            str -> {
                return auxLayout
            }
            else -> {
                auxLayout = Layout.full_width
                when (auxLayout.name) {
                    str -> {
                        return auxLayout
                    }
                    else -> {
                        auxLayout = Layout.custom
                        if (auxLayout.name == str) {
                            return auxLayout
                        }
                    }
                }
            }
        }
        auxLayout = Layout.layout_native
        return auxLayout
    }


    /**
     * To string method to show json of instance
     */
    override fun toString(): String {
        // Writes back the keys the constructor reads; with org.json put, a null value removes the
        // key, so any field holding null is left out of the output.
        val json = JSONObject()
        try {
            json.put("appKey", appKey)
            json.put("id", id)
            json.put("title", title)
            json.put("body", body)
            json.put("isDisposable", isDisposable)
            if (icon != null) {
                json.put("icon", icon)
            }
            if (image != null) {
                json.put("image", image)
            }
            if(gif != null){
                var gifsJson = JSONArray()
                gif?.forEach {
                    // put returns the same array, so reassigning gifsJson keeps one array that
                    // collects every entry.
                    gifsJson = gifsJson.put(it)
                }
                json.put("gif", gifsJson)
            }
            if(action != null){
                // action and each button are stored as their own toString text, so the output
                // nests JSON strings, which the constructor's string path for buttons parses
                // again.
                json.put(ACTION, action?.toString())
            }
            if(buttons != null){
                val buttonsAux = JSONArray()
                buttons?.forEach {
                    buttonsAux.put(it.toString())
                }
                json.put(BUTTONS, buttonsAux)
            }
            json.put("layout", layout)
            if (data != null) {
                json.put("data", data)
            }
            json.put("silent", silent)
            json.put("securedData", securedData)

            json.put("sendingId", sendingId)
            json.put("campaignId", campaignId)
            json.put("pushId", pushId)
            json.put("journeyStateId", journeyStateId)
            json.put("journeyExecution", journeyExecution)
            json.put("cjCurrentStateId", cjCurrentStateId)
            json.put("sendEventAck", sendEventAck)
            json.put("applicationId",applicationId)

        } catch (e : JSONException) {
            // A JSONException is only printed, so the result holds the keys added before the
            // failure.
            e.printStackTrace()
        }
        return json.toString()
    }
}
