/*
 * Turns an action description, given as a JSON string or a JSONObject, into typed fields, then
 * builds an Android Intent from them or writes them back as JSON. The constructor reads the
 * destroy flag, the topics, the type and every payload field it finds. getIntent picks an Intent
 * builder by type and uses an activity name taken from preferences or manifest metadata as the
 * fallback target. toJson writes destroy, topics, type and only the payload field that matches the
 * type, so a round trip keeps only that one payload.
 */
package com.oblazo.android.commons.models

import android.content.Context
import android.content.Intent
import com.oblazo.android.commons.utils.AppUtils
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.IntentUtils
import com.oblazo.android.commons.utils.URLUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class CoreAction
/**
 * Initialize a Core Action
 * @param action Json [JSONObject] with the information of the action
 * @throws JSONException If action string is not a correct json object
 */
@Throws(JSONException::class)
constructor(action: Any?) {

    //region Variables

    //action response
    var topics: Array<String?>? = null
    // Stays null when a non-null action has no "type" key; only a null action defaults to APP. A
    // null type makes getIntent return null.
    var type: Type? = null
    var app: String? = null
    var url: String? = null
    var webview: String? = null
    var call: String? = null
    var market: String? = null
    var share: String? = null
    var no_action: String? = null
    var wallet: String? = null
    // Starts true and becomes false only through an explicit false-like "destroy" value in the
    // constructor.
    var isDestroy: Boolean = true
        private set
    //endregion Variables

    //region Public Methods
    init {
        // With a null action every payload field stays null and the type becomes APP.
        if (action != null) {
            var actionToProcess = JSONObject()
            // A String is parsed and throws JSONException if it is malformed. Any other
            // non-JSONObject value fails the cast.
            if (action is String) {
                actionToProcess = JSONObject(action)
            } else {
                actionToProcess = action as JSONObject
            }

            //se comprueba el destroy
            if (actionToProcess.has(DESTROY)) {
                // Destroy turns false for Boolean false, for Int 0, or for a String that is not
                // "true" in any letter case. For example "yes" gives false and "TRUE" keeps true.
                // Other value types, such as a Double, leave it true.
                if (actionToProcess.get(DESTROY) is Boolean && !actionToProcess.getBoolean(DESTROY)
                    || actionToProcess.get(DESTROY) is String && !java.lang.Boolean.parseBoolean(
                        actionToProcess.getString(
                            DESTROY
                        )
                    )
                    || actionToProcess.get(DESTROY) is Int && actionToProcess.getInt(DESTROY) == 0
                ) {
                    isDestroy = false
                }
            }

            //topics
            if (actionToProcess.has(TOPICS)) {
                // Topics may be a JSONArray, a String holding a JSON array, or a single plain
                // String. For example "news" is wrapped into ["news"]. Any other value type fails
                // the cast.
                val tops = actionToProcess.get(TOPICS)
                var topicsArray = JSONArray()
                if (tops is String) {
                    if (tops.startsWith("[")) {
                        topicsArray = JSONArray(tops)
                    } else {
                        topicsArray = JSONArray("[\"$tops\"]")
                    }
                } else {
                    topicsArray = tops as JSONArray
                }
                // An empty array leaves topics null, so toJson omits the key.
                if (topicsArray.length() > 0) {
                    topics = arrayOfNulls(topicsArray.length())
                    var i = 0
                    while (i < topicsArray.length()) {
                        topics!![i] = topicsArray.getString(i)
                        i++
                    }
                }
            }

            //type
            if (actionToProcess.has(TYPE)) {
                // An unknown type string falls back to APP. For example "sms" becomes Type.APP.
                val type = actionToProcess.getString(TYPE)
                when (type) {
                    TYPE_URL -> this.type = Type.URL
                    TYPE_WEBVIEW -> this.type = Type.WEBVIEW
                    TYPE_CALL -> this.type = Type.CALL
                    TYPE_MARKET -> this.type = Type.MARKET
                    TYPE_SHARE -> this.type = Type.SHARE
                    TYPE_NO_ACTION -> this.type = Type.NOACTION
                    TYPE_WALLET -> this.type = Type.WALLET
                    TYPE_APP -> this.type = Type.APP
                    else -> this.type = Type.APP
                }
            }
            //app
            if (actionToProcess.has(TYPE_APP)) {
                // Each payload key is read whatever the type is, so several fields can be set at
                // once. getIntent and toJson use only the field that matches the type.
                this.app = actionToProcess.getString(TYPE_APP)
            }

            //url
            if (actionToProcess.has(TYPE_URL)) {
                this.url = actionToProcess.getString(TYPE_URL)
            }

            //webview
            if (actionToProcess.has(TYPE_WEBVIEW)) {
                this.webview = actionToProcess.getString(TYPE_WEBVIEW)
            }

            //call
            if (actionToProcess.has(TYPE_CALL)) {
                this.call = actionToProcess.getString(TYPE_CALL)
            }

            //market
            if (actionToProcess.has(TYPE_MARKET)) {
                this.market = actionToProcess.getString(TYPE_MARKET)
            }

            //share
            if (actionToProcess.has(TYPE_SHARE)) {
                this.share = actionToProcess.getString(TYPE_SHARE)
            }

            //no_action
            if (actionToProcess.has(TYPE_NO_ACTION)) {
                this.no_action = actionToProcess.getString(TYPE_NO_ACTION)
            }

            //wallet
            if (actionToProcess.has(TYPE_WALLET)) {
                this.wallet = actionToProcess.getString(TYPE_WALLET)
            }
        } else {
            this.type = Type.APP
        }
    }

    /**
     * Create the activity Name
     *
     * @param context Context Application Context or Activity Context
     */
    private fun createActivityName(context: Context): String? {
        // Returns null when neither source gives a name. An NPE while reading metadata is caught
        // and also gives null.
        var activityName: String? = null
        // A stored default activity takes precedence over the manifest metadata
        // "oblazo.activity".
        if (CorePreferenceUtils.getDefaultActivity(context) != null) {
            // A stored default activity wins over the manifest value.
            activityName = CorePreferenceUtils.getDefaultActivity(context)
        } else {
            try {
                val metaData = AppUtils.getAppMetada(context)
                if (metaData != null) {
                    activityName = metaData.getString("oblazo.activity")
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

        }

        return activityName
    }

    /**
     * Creates an Intent with the information in CoreAction
     *
     * @param context Context Application Context or Activity Context
     * @return [Intent] with the url, phone call, etc.
     */
    fun getIntent(context: Context): Intent? {
        var intent: Intent? = null
        // Resolved before the switch for every type, although only WEBVIEW and APP use it.
        val activityName = this.createActivityName(context)

        when (this.type) {
            CoreAction.Type.URL -> {
                // A url that fails validation leaves the intent null.
                if (URLUtils.isValidURL(this.url)) {
                    intent = IntentUtils.getOpenURLIntent(this.url)
                }
            }
            CoreAction.Type.CALL -> {
                intent = IntentUtils.getCallIntent(this.call)
            }
            CoreAction.Type.MARKET -> {
                // The market intent is built first and is replaced by a plain URL intent when the
                // market value is itself a valid URL.
                intent = IntentUtils.getMarketIntent(context, this.market)
                if (URLUtils.isValidURL(this.market)) {
                    intent = IntentUtils.getOpenURLIntent(this.market)
                }
            }
            CoreAction.Type.SHARE -> {
                intent = IntentUtils.getShareIntent(context, this.share)
            }
            CoreAction.Type.WEBVIEW ->
                if (this.webview != null) {
                    if (Regex("^[A-Za-z0-9\\-\\_]*+\\:\\/\\/.*").matches(this.webview!!)) {
                        intent = IntentUtils.getOpenURLIntent(this.webview)
                    } else {
                        // Non-URL webview content is not loaded; it opens the resolved activity. A
                        // null webview gives a null intent.
                        intent = IntentUtils.getAppIntent(context, activityName)
                    }
                }
            CoreAction.Type.APP ->
                if (this.app != null) {
                    if (Regex("^[A-Za-z0-9\\-\\_]*+\\:\\/\\/.*").matches(this.app!!)) {
                        intent = IntentUtils.getOpenURLIntent(this.app)
                    } else {
                        intent = IntentUtils.getAppIntent(context, activityName)
                    }
                } else {
                    // An APP action with no app value still opens the resolved activity.
                    intent = IntentUtils.getAppIntent(context, activityName)
                }
            CoreAction.Type.WALLET -> {
                intent = IntentUtils.getWalletIntent(context, this.wallet)
            }
            // NOACTION and a null type both return a null intent.
            CoreAction.Type.NOACTION -> {

            }
            null -> {
            }
        }
        return intent
    }

    /**
     * Transforms the CoreAction into a JSONObject
     * @return [JSONObject] with the data from CoreAction
     */
    open fun toJson(): JSONObject {
        val `object` = JSONObject()
        try {
            // Destroy is always written, so an action built from null still serializes with
            // destroy true.
            `object`.put(DESTROY, isDestroy)
            if (this.topics != null) {
                // Topics are written as a JSON array string, not a nested array. The constructor
                // accepts this form because it starts with "[".
                `object`.put(TOPICS, this.topicsToString())
            }
            // Type.toString gives the wire string, for example "app". When the type is null, put
            // with a null value leaves the key out.
            `object`.put(TYPE, this.type?.toString())
            when (this.type) {
                // Only the field that matches the type is written, and a null field is left out by
                // put.
                Type.APP -> `object`.put(TYPE_APP, this.app)
                Type.CALL -> `object`.put(TYPE_CALL, this.call)
                Type.MARKET -> `object`.put(TYPE_MARKET, this.market)
                Type.SHARE -> `object`.put(TYPE_SHARE, this.share)
                Type.URL -> `object`.put(TYPE_URL, this.url)
                Type.WEBVIEW -> `object`.put(TYPE_WEBVIEW, this.webview)
                Type.NOACTION -> `object`.put(TYPE_NO_ACTION, this.no_action)
                Type.WALLET -> `object`.put(TYPE_WALLET, this.wallet)
                else -> {
                }
            }
        } catch (e: JSONException) {
            // On JSONException the partly filled object is still returned.
            e.printStackTrace()
        }

        return `object`
    }

    /**
     * Convert to String
     *
     * @return [String] with the [JSONObject] of the CoreAction
     */
    override fun toString(): String {
        // The result can be passed back to the constructor as a String.
        return this.toJson().toString()
    }

    /**
     * Transforms the topics into a JSON array string
     *
     * @return String with the topics array
     */
    fun topicsToString(): String? {
        val jsonArray = JSONArray()
        // Throws if topics is null; toJson checks for null before calling.
        for (topic in topics!!) {
            jsonArray.put(topic)
        }
        return jsonArray.toString()
    }

    /**
     * Action Type
     * @property type String indicating the type of Action
     */
    enum class Type
    /**
     * Sets the type of action.
     *
     * @param type the new type.
     */
    private constructor(private val type: String) {
        /**
         * App Action.
         */
        APP(TYPE_APP),
        /**
         * URL Action.
         */
        URL(TYPE_URL),
        /**
         * Webview Action.
         */
        WEBVIEW(TYPE_WEBVIEW),
        /**
         * Call Action.
         */
        CALL(TYPE_CALL),
        /**
         * Market Action.
         */
        MARKET(TYPE_MARKET),
        /**
         * Share Action.
         */
        SHARE(TYPE_SHARE),
        /**
         * No Action.
         */
        NOACTION(TYPE_NO_ACTION),
        /**
         * WalletAction.
         */
        WALLET(TYPE_WALLET);

        /**
         * Gets the type of action.
         *
         * @return the type of action.
         */
        override fun toString(): String {
            // Gives the same key strings the constructor matches on, so serialized types parse
            // back to the same enum value.
            return type
        }
    }
    //endregion Public Methods

    companion object {

        //region Constants
        /**
         * DESTROY value
         */
        val DESTROY = "destroy"
        /**
         * TOPICS value
         */
        val TOPICS = "topics"
        /**
         * TYPE value
         */
        val TYPE = "type"
        /**
         * TYPE_APP value
         */
        val TYPE_APP = "app"
        /**
         * TYPE_URL value
         */
        val TYPE_URL = "url"
        /**
         * TYPE_WEBVIEW value
         */
        val TYPE_WEBVIEW = "webview"
        /**
         * TYPE_CALL value
         */
        val TYPE_CALL = "call"
        /**
         * TYPE_MARKET value
         */
        val TYPE_MARKET = "market"
        /**
         * TYPE_SHARE value
         */
        val TYPE_SHARE = "share"
        /**
         * TYPE_NO_ACTION
         */
        val TYPE_NO_ACTION = "no_action"
        /**
         * TYPE_WALLET
         */
        val TYPE_WALLET = "wallet"
        //endregion Constants
    }
}
