package com.oblazo.android

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import com.oblazo.android.commons.models.Channel
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.commons.models.ExecutorType
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.customer.CustomerOblazo
import com.oblazo.android.customer.callbacks.CustomerCallback
import com.oblazo.android.customer.callbacks.CustomerFieldCallback
import com.oblazo.android.inapp.InAppConfiguration
import com.oblazo.android.inapp.InAppOblazo
import com.oblazo.android.inapp.callbacks.InAppCallback
import com.oblazo.android.inapp.callbacks.InAppTopicCallback
import com.oblazo.android.inapp.callbacks.InAppTopicListCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppTopic
import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.callbacks.InboxCallback
import com.oblazo.android.inbox.callbacks.InboxCountersCallback
import com.oblazo.android.inbox.models.InboxStatus
import com.oblazo.android.push.Configuration
import com.oblazo.android.push.OblazoPush
import com.oblazo.android.push.callbacks.DeviceCallback
import com.oblazo.android.push.callbacks.EventCallback
import com.oblazo.android.push.callbacks.InitCallBack
import com.oblazo.android.push.callbacks.TopicsCallback
import com.oblazo.android.push.models.Device
import com.oblazo.android.push.models.Topic
import kotlin.ReplaceWith
import org.json.JSONArray
import org.json.JSONObject

/**
 * Single entry point of the SDK. Most methods forward directly to the push, inbox, in-app or
 * customer module. The topic methods are the exception: they chain a push call and an in-app call
 * and merge both results into one callback.
 */
object Oblazo {

    /**
     * Tag for the warnings logged when a push or in-app topic call fails.
     */
    private const val TAG: String = "[IND]oblazo"

    /**
     * This methods configure the Oblazo SDK.
     * @param context
     * @param appKey
     * @param senderId
     */
    fun init(context: Context, appKey: String?, senderId: String?) {
        // Same as the four-argument init with no completion callback.
        init(context, appKey, senderId, null)
    }

    /**
     * This methods configure the Oblazo SDK.
     * @param context
     * @param appKey
     * @param senderId
     * @param initCallBack
     */
    fun init(
        context: Context,
        appKey: String?,
        senderId: String?,
        initCallBack: InitCallBack?
    ) {
        // The app key and sender ID may both be null; they are forwarded as given.
        OblazoPush.init(context, appKey, senderId, initCallBack)
    }

    /**
     * This methods configure the Oblazo SDK.
     * @param context
     * @param configuration
     */
    fun init(context: Context, configuration: Configuration?) {
        // A null configuration is forwarded as given.
        OblazoPush.init(context, configuration)
    }

    /**
     * This methods configure the Oblazo SDK.
     * @param context
     * @param configuration
     * @param initCallBack
     */
    fun init(context: Context, configuration: Configuration?, initCallBack: InitCallBack?) {
        // A null configuration and a null callback are both forwarded as given.
        OblazoPush.init(context, configuration, initCallBack)
    }

    /**
     * This method gets current device.
     *
     * @param context Application context
     * @param callback Callback of status
     */
    fun deviceGet(context: Context, callback: DeviceCallback?) {
        // The callback may be null; it is forwarded unchanged.
        OblazoPush.deviceGet(context, callback)
    }

    /**
     * This method disable device.
     *
     * @param context Application context
     * @param callback Callback of status
     */
    fun deviceDisable(context: Context, callback: DeviceCallback?) {
        // The callback may be null; it is forwarded unchanged.
        OblazoPush.deviceDisable(context, callback)
    }

    /**
     * This method enable device.
     *
     * @param context Application context
     * @param callback Callback of status
     */
    fun deviceEnable(context: Context, callback: DeviceCallback?) {
        // The callback may be null; it is forwarded unchanged.
        OblazoPush.deviceEnable(context, callback)
    }

    /**
     * This method registers a custom event for send.
     *
     * @param context Application context
     * @param eventCustom Event Name (Code) of the event to register
     * @param eventCallback a callback with the status
     */
    fun sendCustomEvent(
        context: Context,
        eventCustom: String?,
        eventCallback: EventCallback?
    ) {
        // Same as the four-argument overload with no custom data.
        sendCustomEvent(context, eventCustom, null, eventCallback)
    }

    /**
     * This method registers a custom event for send.
     *
     * @param context Application context
     * @param eventCustom Event Name (Code) of the event to register
     * @param customData list extra info wrapped in a JSONObject
     * @param eventCallback a callback with the status
     */
    fun sendCustomEvent(
        context: Context,
        eventCustom: String?,
        customData: JSONObject?,
        eventCallback: EventCallback?
    ) {
        // The event name and custom data may both be null; they are forwarded as given.
        OblazoPush.sendCustomEvent(context, eventCustom, customData, eventCallback)
    }

    /**
     * This method sets external ID to a device.
     * @param context Application context
     * @param externalCode external code
     * @param callback callback
     */
    @Deprecated(
        message = """use {@link Oblazo#logIn} and {@link Oblazo#logOut}
      """,
        replaceWith = ReplaceWith("logIn(context, externalCode, callback)")
    )
    /**
     * Kept as an alias. It behaves exactly like logIn with the same arguments.
     */
    fun setExternalCode(
        context: Context,
        externalCode: String?,
        callback: DeviceCallback?
    ) {
        // Same arguments as logIn.
        logIn(context, externalCode, callback)
    }

    /**
     * This method sets external ID to a device.
     * @param context Application context
     * @param externalId external code
     * @param callback callback
     */
    fun logIn(context: Context, externalId: String?, callback: DeviceCallback?) {
        // A null external ID is passed through unchanged.
        OblazoPush.logIn(context, externalId, callback)
    }

    /**
     * This method unsets external ID to a device.
     * @param context Application context
     * @param callback callback
     */
    fun logOut(context: Context, callback: DeviceCallback?) {
        // The callback may be null; it is forwarded unchanged.
        OblazoPush.logOut(context, callback)
    }

    /**
     * This method sets default Activity
     * @param context Application context
     * @param activity Activity
     */
    fun setDefaultActivity(context: Context, activity: Activity) {
        // Stores the Activity's runtime class name, e.g. "com.example.MainActivity". Nested
        // classes use '$' in this name.
        setDefaultActivity(context, activity.javaClass.name)
    }

    /**
     * This method sets default Activity name.
     * @param context Application context
     * @param activity String
     */
    fun setDefaultActivity(context: Context, activity: String?) {
        // A null name is passed through unchanged to the preferences store.
        CorePreferenceUtils.setDefaultActivity(context, activity)
    }

    /**
     * This method forwards the result of a permission request to the push module.
     * @param context Application context
     */
    fun onRequestPermissionsResult(
        context: Context?,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The context may be null; it is forwarded as given.
        OblazoPush.onRequestPermissionsResult(
            context,
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * This method change Executor Type
     * @param context Application context
     * @param executorType Executor type
     */
    fun setExecutorType(context: Context, executorType: ExecutorType?) {
        // A null executor type is passed through unchanged.
        CorePreferenceUtils.setExecutorType(context, executorType)
    }

    /**
     * Method to obtain current inbox.
     * @param context
     * @param callback
     */
    fun getInbox(context: Context, callback: InboxCallback?) {
        // This overload passes no paging or filters.
        Inbox.getInbox(context, callback)
    }

    /**
     * Method to obtain current inbox.
     * @param context
     * @param page Int?
     * @param pageSize Int?
     * @param dateFrom String?
     * @param dateTo String?
     * @param statusList Array<InboxStatus>?
     * @param callback InboxCallback?
     */
    fun getInbox(
        context: Context,
        page: Int?,
        pageSize: Int?,
        dateFrom: String?,
        dateTo: String?,
        statusList: Array<InboxStatus>?,
        callback: InboxCallback?
    ) {
        // Every filter argument may be null and is forwarded unchanged.
        Inbox.getInbox(
            context,
            page,
            pageSize,
            dateFrom,
            dateTo,
            statusList,
            callback
        )
    }

    /**
     * Method to obtain messages count
     * @param context
     * @param callback
     */
    fun getMessagesCount(context: Context, callback: InboxCountersCallback?) {
        // The callback may be null; it is forwarded unchanged.
        Inbox.getMessagesCount(context, callback)
    }

    /**
     * Method to check In-App GET info.
     * @param context Application context
     * @param inAppCode String
     * @param callback InAppCallback
     */
    fun inAppGet(context: Context, inAppCode: String, callback: InAppCallback) {
        // Both the in-app code and the callback are required here.
        InAppOblazo.inAppGet(context, inAppCode, callback)
    }

    /**
     * Method to check In-App Show info.
     * @param context Application context
     * @param configuration InAppConfiguration
     * @param inAppCode String
     * @param callback InAppCallback
     */
    fun showCustomInApp(
        context: Context,
        configuration: InAppConfiguration,
        inAppCode: String,
        callback: InAppCallback?
    ) {
        // The callback may be null here, unlike in inAppGet, where it is required.
        InAppOblazo.showCustomInApp(context, configuration, inAppCode, callback)
    }

    /**
     * Method to show In-App info.
     * @param context Application context
     * @param configuration InAppConfiguration
     * @param inAppCode String
     * @param webView WebView
     * @param show ShowInAppCallback
     */
    fun showInApp(
        context: Context?,
        configuration: InAppConfiguration,
        inAppCode: String,
        webView: WebView,
        show: ShowInAppCallback?
    ) {
        // This overload accepts a nullable context; the one without a configuration does not.
        InAppOblazo.showInApp(context, configuration, inAppCode, webView, show)
    }

    /**
     * Method to show In-App info.
     * @param context Application context
     * @param inAppCode String
     * @param webView WebView
     * @param show ShowInAppCallback
     */
    fun showInApp(
        context: Context,
        inAppCode: String,
        webView: WebView,
        show: ShowInAppCallback?
    ) {
        // This overload passes no configuration.
        InAppOblazo.showInApp(context, inAppCode, webView, show)
    }

    /**
     * Method to show Multiple In-App info.
     * @param context Application context
     * @param configuration InAppConfiguration
     * @param tags ArrayList<String>
     * @param views List of WebViews to show all In-App content unified
     * @param show ShowInAppCallback
     */
    fun showMultipleInApp(
        context: Context,
        configuration: InAppConfiguration,
        tags: ArrayList<String>,
        views: ArrayList<WebView>,
        show: ShowInAppCallback?
    ) {
        // Tags and views are passed through unchanged as the lists given.
        InAppOblazo.showMultipleInApp(
            context,
            configuration,
            tags,
            views,
            show
        )
    }

    /**
     * Method to show Multiple In-App info.
     * @param context Application context
     * @param tags ArrayList<String>
     * @param views List of WebViews to show all In-App content unified
     * @param show ShowInAppCallback
     */
    fun showMultipleInApp(
        context: Context,
        tags: ArrayList<String>,
        views: ArrayList<WebView>,
        show: ShowInAppCallback?
    ) {
        // This overload passes no configuration.
        InAppOblazo.showMultipleInApp(context, tags, views, show)
    }

    /**
     * Method to show In-App on pop-up mode of content.
     * @param view View frame Content
     * @param context Application context
     * @param inAppId String frame content In-App tag
     * @param show ShowInAppCallback
     */
    fun showPopUp(
        view: View,
        context: Context,
        inAppId: String,
        show: ShowInAppCallback?
    ) {
        // The argument order here is view, then context, then code.
        InAppOblazo.showPopUp(view, context, inAppId, show)
    }

    /**
     * Method to show In-App on pop-up mode of content.
     * @param context Application context
     * @param configuration InAppConfiguration
     * @param view Specific View used as a dialog frame
     * @param inAppCode String frame content In-App tag
     * @param closeIcon Pop-Up close icon image
     * @param closeIconDisabled Pop-Up close icon disabled
     * @param show ShowInAppCallback
     */
    fun showPopUp(
        context: Context,
        configuration: InAppConfiguration,
        view: View,
        inAppCode: String,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        show: ShowInAppCallback?
    ) {
        // The in-app module takes configuration before context, unlike this public signature. Keep
        // this order when editing.
        InAppOblazo.showPopUp(
            configuration,
            context,
            view,
            inAppCode,
            closeIcon,
            closeIconDisabled,
            show
        )
    }

    /**
     * This methods is used to subscribe to topics.
     * @param context Application context
     * @param topics List of Topics
     * @param callback Subscribe response callback
     */
    fun topicsSubscribe(
        context: Context,
        topics: Array<Topic>?,
        callback: TopicsCallback?
    ) {
        // When topics is null nothing is sent and the callback is never invoked.
        topics?.let { topicList ->
            val topicCodes: Array<String?> = arrayOfNulls(topicList.size)
            // Walks the array by index so null entries keep their positions.
            for (i in topicList.indices) {
                // The element may be null even though the declared type does not allow it.
                val topic = topicList[i]
                // A null topic, or a topic with a null code, leaves a null in that slot, so
                // positions match the input. For example, [t1, null, t3] gives ["a", null, "c"].
                topic?.code?.let { code ->
                    topicCodes[i] = code
                }
            }
            // The callback is handed on unchanged; this overload adds no handling of its own.
            topicsSubscribe(context, topicCodes, callback)
        }
    }

    /**
     * This methods is used to subscribe to topics.
     * @param context Application context
     * @param topicCodes List of Topics codes
     * @param callback Subscribe response callback
     */
    fun topicsSubscribe(
        context: Context,
        topicCodes: Array<String?>?,
        callback: TopicsCallback?
    ) {
        // Push is always queried first and in-app second. The caller's callback is answered only
        // from the in-app step, so it fires at most once.
        OblazoPush.topicsSubscribe(
            context,
            topicCodes,
            object : TopicsCallback() {
                // The push topics may be null; in that case only in-app topics are returned.
                override fun onSuccess(topics: Array<Topic?>?) {
                    // The push result is handed on so the in-app step can place it ahead of its
                    // own topics.
                    inAppTopicsSubscribe(context, topicCodes, topics, callback)
                }

                // A push failure is only logged as a warning. In-app subscription still runs with
                // no push topics, so the caller sees either in-app topics alone or the in-app
                // error.
                override fun onFail(errorModel: ErrorModel?) =
                    Log(TAG, context).w(errorModel?.errorMessage?.errorMessage).writeLog().also {
                        // No push topics are passed on after a push failure.
                        inAppTopicsSubscribe(
                            context,
                            topicCodes,
                            null,
                            callback
                        )
                    }
            }
        )
    }

    /**
     * This methods is used to unsubscribe to topics.
     * @param context Application context
     * @param topics List of Topics
     * @param callback UnSubscribe response callback
     */
    fun topicsUnsubscribe(
        context: Context,
        topics: Array<Topic>?,
        callback: TopicsCallback?
    ) {
        // A null topics array means nothing is sent and the callback is never invoked. Null
        // entries keep their position as nulls.
        topics?.let { topicList ->
            val topicCodes: Array<String?> = arrayOfNulls(topicList.size)
            // Walks the array by index so null entries keep their positions.
            for (i in topicList.indices) {
                // The element may be null even though the declared type does not allow it.
                val topic = topicList[i]
                // A null topic, or one with a null code, leaves a null in that slot.
                topic?.code?.let { code ->
                    topicCodes[i] = code
                }
            }
            // Goes through the code-array overload, so push and in-app unsubscription both run.
            topicsUnsubscribe(context, topicCodes, callback)
        }
    }

    /**
     * This methods is used to unsubscribe to topics.
     * @param context Application context
     * @param topicCodes List of topic Codes
     * @param callback UnSubscribe response callback
     */
    fun topicsUnsubscribe(
        context: Context,
        topicCodes: Array<String?>?,
        callback: TopicsCallback?
    ) {
        // Push unsubscription runs first. The caller is answered only after the in-app step.
        OblazoPush.topicsUnsubscribe(
            context,
            topicCodes,
            object : TopicsCallback() {
                // The push topics may be null; in that case only in-app topics are returned.
                override fun onSuccess(topics: Array<Topic?>?) {
                    // Push topics are prepended to the in-app result.
                    inAppTopicsUnsubscribe(context, topicCodes, topics, callback)
                }

                // Push failure is logged and the in-app step decides the outcome alone.
                override fun onFail(errorModel: ErrorModel?) =
                    Log(TAG, context).w(errorModel?.errorMessage?.errorMessage).writeLog().also {
                        // No push topics are passed on after a push failure.
                        inAppTopicsUnsubscribe(
                            context,
                            topicCodes,
                            null,
                            callback
                        )
                    }
            }
        )
    }

    /**
     * This method returns a Topic list.
     * @param context App context
     * @param callback
     */
    fun topicsList(context: Context, callback: TopicsCallback?) {
        // The caller's callback is answered only from the in-app list step.
        OblazoPush.topicsList(
            context,
            object : TopicsCallback() {
                // The push result is forwarded only when it is non-null.
                override fun onSuccess(resultTopics: Array<Topic?>?) {
                    // A successful push reply with a null array skips the in-app step, so the
                    // callback never fires.
                    resultTopics?.let {
                        // Only non-null push topics reach here.
                        inAppTopicsList(context, it, callback)
                    }
                }

                // Any push error, including a null model, goes to the in-app step with no push
                // topics.
                override fun onFail(errorModel: ErrorModel?) {
                    // The push error is dropped; the in-app list alone decides success or failure.
                    inAppTopicsList(context, null, callback)
                }
            }
        )
    }

    /**
     * This method returns a Topic list from InApp
     */
    private fun inAppTopicsList(
        context: Context,
        pushTopics: Array<Topic?>?,
        callback: TopicsCallback?
    ) {
        // In-app topic list request. It is reached after both push success and push failure.
        InAppOblazo.topicsList(
            context,
            object : InAppTopicListCallback(context) {
                // The push topics are captured from the enclosing call.
                override fun onSuccess(topics: ArrayList<InAppTopic>?) {
                    // A successful in-app reply with a null list means the callback never fires.
                    topics?.let {
                        // Each InAppTopic is copied field by field into a Topic in the same order:
                        // code, name, visible, subscribed, parent code and channel.
                        val topicList = arrayListOf<Topic?>()
                        (0 until it.size)
                            .forEach { position ->
                                val inAppTopic = Topic(
                                    it[position].code,
                                    it[position].name,
                                    it[position].visible,
                                    it[position].subscribed,
                                    it[position].parentCode,
                                    it[position].channel
                                )
                                // Topics keep the order the in-app module returned.
                                topicList.add(inAppTopic)
                            }
                        pushTopics?.let {
                            // Push topics come before in-app topics in the merged array.
                            callback?.onSuccess(it + topicList.toTypedArray())
                        } ?: callback?.onSuccess(topicList.toTypedArray())
                    }
                }

                // When the in-app list fails but push topics exist, the caller still gets
                // onSuccess with the push topics alone. With no push topics it gets the in-app
                // error. A null callback makes this a no-op.
                override fun onFail(errorModel: ErrorModel) {
                    // A null callback makes this handler a no-op.
                    callback?.let { topicsCallback ->
                        pushTopics?.let {
                            // The in-app error is dropped here; only the push topics reach the
                            // caller.
                            topicsCallback.onSuccess(it)
                        } ?: topicsCallback.onFail(errorModel)
                    }
                }
            }
        )
    }

    /**
     * This method returns a Topic subscription from inApp.
     */
    private fun inAppTopicsSubscribe(
        context: Context,
        topicCodes: Array<String?>?,
        pushTopics: Array<Topic?>?,
        callback: TopicsCallback?
    ) =
        InAppOblazo.topicsSubscribe(
            context,
            topicCodes,
            object : InAppTopicCallback() {
                // The parameter shadows the outer topicCodes and holds the JSON text.
                override fun onSuccess(topicCodes: String) {
                    // The JSONArray constructor throws JSONException when the string is not a JSON
                    // array.
                    val topicJSONArray = JSONArray(topicCodes)
                    // Topics keep the order of the JSON array.
                    val topicList = arrayListOf<Topic?>()
                    (0 until topicJSONArray.length())
                        .forEach {
                            // Every element of the array must be a String, or the cast throws.
                            // Each code is used as both code and name, marked visible and
                            // subscribed, and given an empty parent code and the INAPP channel.
                            // For example, ["news"] gives Topic("news", "news", true, true, "",
                            // INAPP).
                            Topic(
                                topicJSONArray[it] as String,
                                topicJSONArray[it] as String,
                                true,
                                true,
                                "",
                                Channel.INAPP
                            ).also { inAppTopic ->
                                topicList.add(inAppTopic)
                            }
                        }
                    // The combined result lists push topics first, then in-app ones. For example,
                    // push [A, B] and in-app ["c"] give [A, B, c].
                    pushTopics?.let {
                        // A null callback means the merged result is built but never delivered.
                        callback?.onSuccess(it + topicList.toTypedArray())
                    } ?: callback?.onSuccess(topicList.toTypedArray())
                }

                // When push topics exist, the in-app error is only logged and the caller gets
                // success with the push topics alone. Only when both sides failed does the caller
                // get onFail, built from the in-app error code and message.
                override fun onError(error: InAppErrorModel) =
                    Log(TAG, context).w(error.errorMessage.errorMessage).writeLog().also {
                        // A null callback makes the error handling log-only.
                        callback?.let { topicsCallback ->
                            pushTopics?.let {
                                // Push topics alone are reported as success even though the in-app
                                // step failed.
                                topicsCallback.onSuccess(it)
                            } ?: topicsCallback.onFail(
                                ErrorUtils.showError(
                                    error.errorCode.errorId,
                                    error.errorMessage.errorMessage
                                )
                            )
                        }
                    }
            }
        )

    /**
     * This method returns a Topic unsubscription from InApp.
     */
    private fun inAppTopicsUnsubscribe(
        context: Context,
        topicCodes: Array<String?>?,
        pushTopics: Array<Topic?>?,
        callback: TopicsCallback?
    ) =
        InAppOblazo.topicsUnsubscribe(
            context,
            topicCodes,
            object : InAppTopicCallback() {
                // Same conversion as subscription: each code becomes a visible, subscribed INAPP
                // topic whose name equals its code.
                override fun onSuccess(topicCodes: String) {
                    // The JSONArray constructor throws JSONException when the text is not a JSON
                    // array.
                    val topicJSONArray = JSONArray(topicCodes)
                    // Topics keep the order of the JSON array.
                    val topicList = arrayListOf<Topic?>()
                    (0 until topicJSONArray.length())
                        .forEach {
                            // Each element must be a String, or the cast throws.
                            Topic(
                                topicJSONArray[it] as String,
                                topicJSONArray[it] as String,
                                true,
                                true,
                                "",
                                Channel.INAPP
                            ).also { inAppTopic ->
                                topicList.add(inAppTopic)
                            }
                        }
                    // A null callback means nothing is delivered.
                    pushTopics?.let {
                        // Push topics come first, then the in-app topics that were unsubscribed.
                        callback?.onSuccess(it + topicList.toTypedArray())
                    } ?: callback?.onSuccess(topicList.toTypedArray())
                }

                // Same fallback as subscription: push topics win over an in-app error.
                override fun onError(error: InAppErrorModel) =
                    Log(TAG, context).w(error.errorMessage.errorMessage).writeLog().also {
                        // A null callback makes the error handling log-only.
                        callback?.let { topicsCallback ->
                            pushTopics?.let {
                                // Same as subscription: push topics are reported as success
                                // despite the in-app error.
                                topicsCallback.onSuccess(it)
                            } ?: topicsCallback.onFail(
                                ErrorUtils.showError(
                                    error.errorCode.errorId,
                                    error.errorMessage.errorMessage
                                )
                            )
                        }
                    }
            }
        )

    /**
     * This methods assigns or updates the value of custom fields.
     * @param context
     * @param fields
     * @param callback
     */
    fun assignOrUpdateValueToCustomerFields(
        context: Context,
        fields: JSONObject,
        callback: CustomerCallback?
    ) =
        CustomerOblazo.updateValueToCustomerFields(context, fields, callback)

    /**
     * This methods deletes the current values of selected custom fields.
     * @param context
     * @param fieldNames
     * @param callback
     */
    fun deleteValuesFromCustomerFields(
        context: Context,
        fieldNames: ArrayList<String>,
        callback: CustomerCallback?
    ) = CustomerOblazo.deleteValuesFromCustomerFields(context, fieldNames, callback)

    /**
     * Method to obtain customer information
     * @param context
     * @param fieldNames
     * @param callback
     */
    fun getCustomerInformation(
        context: Context,
        fieldNames: ArrayList<String>,
        callback: CustomerFieldCallback?
    ) = CustomerOblazo.getCustomerInformation(context, fieldNames, callback)

    /**
     * Method to obtain customer information
     * @param context
     * @param callback
     */
    fun getCustomer(context: Context, callback: CustomerCallback?) =
        CustomerOblazo.getCustomer(context, callback)

    /**
     * Oblazo implementation for automatic link
     * @param context
     * @param externalId
     * @param channel
     * @param callback
     */
    fun link(
        context: Context,
        externalId: String,
        channel: Channel,
        callback: CustomerCallback?
    ) = logIn(
        context,
        externalId,
        object : DeviceCallback(context) {
            // Customer linking starts only after logIn succeeds, so the link uses the device's new
            // external ID.
            override fun onSuccess(device: Device) {
                // The channel given to link is used only in this second step, never in logIn.
                CustomerOblazo.link(
                    context,
                    channel,
                    callback
                )
            }

            // When logIn fails, CustomerOblazo.link is never called and the device error goes
            // to the customer callback's onError.
            override fun onFail(errorModel: ErrorModel?) {
                // The error model may be null, and it is forwarded unchanged.
                callback?.onError(errorModel)
            }
        }
    )

    /**
     * Oblazo implementation for automatic unlink
     * @param context
     */
    fun unlink(context: Context, channel: Channel, callback: CustomerCallback?) =
        logOut(
            context,
            object : DeviceCallback(context) {
                // Unlinking starts only after logOut succeeds.
                override fun onSuccess(device: Device) {
                    // The channel given to unlink is used only here, after logOut.
                    CustomerOblazo.unlink(
                        context,
                        channel,
                        callback
                    )
                }

                // When logOut fails, CustomerOblazo.unlink is never called.
                override fun onFail(errorModel: ErrorModel?) {
                    // The logOut error is forwarded unchanged, even when it is null.
                    callback?.onError(errorModel)
                }
            }
        )
}
