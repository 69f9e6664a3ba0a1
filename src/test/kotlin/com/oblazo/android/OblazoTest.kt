/*
 * Exercises the Oblazo push SDK through its public calls under Robolectric, against a local
 * BackendServer. startBackend launches that server once for the class and points
 * BackendHostInterceptor.PROPERTY at it. Most tests first call register, which hands
 * FirebaseMessagingService a token and initialises the SDK until a device is registered. SDK
 * answers arrive through callback objects: get runs the main looper until a callback fires, and
 * waitFor polls the backend's PushRoutes for events the SDK has posted. Failure callbacks throw
 * through fail, so any SDK error ends the test.
 */
package com.oblazo.android

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.webkit.WebView
import com.dorroria.ondaceroradio.data.network.interceptor.BackendHostInterceptor
import com.google.firebase.messaging.RemoteMessage
import com.oblazo.android.commons.models.Channel
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.customer.callbacks.CustomerCallback
import com.oblazo.android.customer.callbacks.CustomerFieldCallback
import com.oblazo.android.inapp.InAppConfiguration
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.interfaces.WebAppInterface
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.Utils.InboxAuthListener
import com.oblazo.android.inbox.callbacks.InboxBaseCallback
import com.oblazo.android.inbox.callbacks.InboxCallback
import com.oblazo.android.inbox.callbacks.InboxCountersCallback
import com.oblazo.android.inbox.callbacks.InboxNextPageCallback
import com.oblazo.android.inbox.callbacks.InboxNotificationsCallback
import com.oblazo.android.inbox.models.InboxCounters
import com.oblazo.android.inbox.models.InboxErrorCode
import com.oblazo.android.inbox.models.InboxNotification
import com.oblazo.android.inbox.models.InboxStatus
import com.oblazo.android.push.Configuration
import com.oblazo.android.push.HiddenActivity
import com.oblazo.android.push.callbacks.DeviceCallback
import com.oblazo.android.push.callbacks.InitCallBack
import com.oblazo.android.push.callbacks.TopicsCallback
import com.oblazo.android.push.models.Device
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.models.Topic
import com.oblazo.android.push.services.FirebaseMessagingService
import com.oblazo.android.push.services.StatisticService
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.PushRoutes

/** The push SDK as an app calls it (Oblazo), against the backend replacement's push routes. */
@RunWith(RobolectricTestRunner::class)
class OblazoTest {

    /**
     * The Robolectric application, used as the Context for every SDK call.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Read through shadowOf to see which notifications, by id, the SDK has posted or cancelled.
     */
    private val notifications = context.getSystemService(NotificationManager::class.java)!!
    /**
     * A getter, so each read asks the running backend for its PushRoutes and sees every request
     * received so far.
     */
    private val sent get() = backend.route(PushRoutes::class.java)

    @Test
    fun `init registers the device with its token, and the replacement holds it`() {
        // register returns the device from onNewUserRegistered. deviceGet must return the same id,
        // and the push token must be the one given to onNewToken.
        val device = register()

        assertEquals(device.deviceId, get { Oblazo.deviceGet(context, deviceCallback(it)) }.deviceId)
        assertEquals("fcm-token", device.pushToken)
        // Waits until a REGISTER_PUSH_TOKEN broadcast under the app package has been recorded.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.firstOrNull { it.action == "$PACKAGE.action.REGISTER_PUSH_TOKEN" } }
        // Registration must also post a visit event that carries this device's id.
        assertTrue(sent.events(APP_KEY, "/v1/event/visit").any { it.get("deviceId").asString == device.deviceId })
    }

    @Test
    fun `disable and enable change the status the replacement keeps`() {
        register()

        // Each call answers with the device after the change, and each following deviceGet
        // confirms the backend kept that state.
        assertFalse(get { Oblazo.deviceDisable(context, deviceCallback(it)) }.enabled)
        assertFalse(get { Oblazo.deviceGet(context, deviceCallback(it)) }.enabled)
        assertTrue(get { Oblazo.deviceEnable(context, deviceCallback(it)) }.enabled)
        assertTrue(get { Oblazo.deviceGet(context, deviceCallback(it)) }.enabled)
    }

    @Test
    fun `a subscribed topic is listed with the in-app ones and an unsubscribed one is gone`() {
        register()
        // Applies an in-app configuration for the key before topics are listed; the list must then
        // also hold the in-app channel's topics.
        InAppConfiguration.Builder(APP_KEY).build().updateConfiguration(context)

        // Subscribes news and sports, then unsubscribes sports; each get waits for its callback,
        // so the three calls reach the backend in that order.
        get { Oblazo.topicsSubscribe(context, arrayOf<String?>("news", "sports"), topicsCallback(it)) }
        get { Oblazo.topicsUnsubscribe(context, arrayOf<String?>("sports"), topicsCallback(it)) }
        // Topics come back as nullable entries; filterNotNull drops them before filtering by
        // channel, leaving news for push and offers and contests for in-app.
        val listed = get { Oblazo.topicsList(context, topicsCallback(it)) }.filterNotNull()

        assertEquals(listOf("news"), listed.filter { it.channel == Channel.PUSH }.map { it.code })
        assertEquals(listOf("offers", "contests"), listed.filter { it.channel == Channel.INAPP }.map { it.code })
    }

    @Test
    fun `a push of the app's key is shown and acknowledged, one of another key is not`() {
        register()
        // A service instance created here receives the messages directly, without going through
        // Firebase delivery.
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()

        // Push 31 carries the app's key and asks for an ack; push 32 carries another key and must
        // produce no notification.
        service.onMessageReceived(message(APP_KEY, 31, """{"type":"no_action"}""", ack = true))
        service.onMessageReceived(message("ANOTHER_APP_KEY", 32, """{"type":"no_action"}"""))

        // The notification is looked up by the push id 31, and its title extra must be Title 31 as
        // set in message.
        assertEquals("Title 31", shadowOf(notifications).getNotification(31)?.extras?.getCharSequence("android.title").toString())
        assertNull(shadowOf(notifications).getNotification(32))
        // Exactly one PUSH_RECEIVED broadcast must have been sent, since push 32 is ignored.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.count { it.action == "$PACKAGE.action.PUSH_RECEIVED" })
        // The received ack reaches the backend asynchronously, so it is polled for by push id.
        waitFor { sent.events(APP_KEY, "/v2/push/event/received").firstOrNull { it.get("pushId").asString == "31" } }
    }

    @Test
    fun `a click posts the click event and opens the deep link with the push`() {
        register()
        // Registers a deep-link activity with a VIEW filter for the europafm scheme, so the push's
        // link can resolve to an activity in the package manager.
        val deeplink = ComponentName(context, "$PACKAGE.ui.startup.deeplink.DeeplinkActivity")
        shadowOf(context.packageManager).addActivityIfNotPresent(deeplink)
        shadowOf(context.packageManager).addIntentFilterForActivity(deeplink, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("europafm")
        })
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
            .onMessageReceived(message(APP_KEY, 33, """{"type":"app","app":"europafm://news"}"""))

        // The saved intent behind the notification's content PendingIntent stands for the tap;
        // creating HiddenActivity with it handles the click.
        val tap = shadowOf(shadowOf(notifications).getNotification(33)!!.contentIntent).savedIntent
        Robolectric.buildActivity(HiddenActivity::class.java, tap).create()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // The deep-link start and the statistics service start are each taken off the
        // application's queues of started activities and started services.
        val opened = application.nextStartedActivity
        val statistics = application.nextStartedService
        // Robolectric only records started services, so StatisticService is created by hand and
        // given its intent to post the click event.
        Robolectric.buildIntentService(StatisticService::class.java, statistics).create().get().onHandleIntent(statistics)

        assertEquals("europafm://news", opened.dataString)
        // The opened intent carries the push as JSON under EXTRA_PUSH, and that JSON must parse
        // back to push 33.
        assertEquals(33, Push(context, JSONObject(opened.getStringExtra(Push.EXTRA_PUSH)!!)).pushId)
        waitFor { sent.events(APP_KEY, "/v1/event/push").firstOrNull { it.get("pushId").asString == "33" } }
        // After the click the notification must be gone.
        assertNull(shadowOf(notifications).getNotification(33))
    }

    @Test
    fun `the inbox pages, and status changes move its counters`() {
        register()
        // Logs in as listener-0001; the inbox and counters that follow belong to that user.
        get { Oblazo.logIn(context, "listener-0001", deviceCallback(it)) }

        // Page 0 with a page size of 2 returns 9001 and 9002. getNextPage adds 9003 and 9004 and
        // returns only those, while inbox.notifications holds all four of the 5 counted.
        val inbox = get { Oblazo.getInbox(context, 0, 2, null, null, null, inboxCallback(it)) }
        val next = get { inbox.getNextPage(context, nextPageCallback(it)) }
        // Unread drops from 5 to 2: one click on 9001 and two deletions (9002 and 9003) take off
        // 3. The counters then show 1 click and 2 deleted.
        val before = get { Oblazo.getMessagesCount(context, countersCallback(it)) }
        get { inbox.modifyStatusFromNotification(context, 9001, InboxStatus.CLICK, notificationCallback(it)) }
        get { inbox.massiveEditNotifications(context, arrayListOf(9002, 9003), InboxStatus.DELETED, baseCallback(it)) }
        val after = get { Oblazo.getMessagesCount(context, countersCallback(it)) }

        assertEquals(5, inbox.count)
        assertEquals(listOf(9001, 9002, 9003, 9004), inbox.notifications!!.map { it.sendingId })
        assertEquals(listOf(9003, 9004), next.map { it.sendingId })
        assertEquals(5, before.unread!!.count)
        assertEquals(2, after.unread!!.count)
        assertEquals(1, after.click)
        assertEquals(2, after.deleted)
    }

    @Test
    fun `an inbox whose count is a whole number of pages reports no next page`() {
        register()
        get { Oblazo.logIn(context, "listener-0002", deviceCallback(it)) }

        // With a page size of 5 and a count of 5 there is no second page. getNextPage must answer
        // onError with INBOX_GET_PAGE_ERROR, and any onSuccess fails the test with the page it
        // asked for.
        val inbox = get { Oblazo.getInbox(context, 0, 5, null, null, null, inboxCallback(it)) }
        val error = get<Int> { done -> inbox.getNextPage(context, object : InboxNextPageCallback(context) {
            override fun onSuccess(inbox: Inbox, newNotifications: ArrayList<InboxNotification>?) = fail("page ${inbox.page} asked for")
            override fun onError(errorId: Int?, errorMessage: String?, descriptionMessage: String?) = done(errorId!!)
        }) }

        assertEquals(5, inbox.count)
        assertEquals(InboxErrorCode.INBOX_GET_PAGE_ERROR.errorId, error)
    }

    @Test
    fun `in webhook auth mode a 401 gets the inbox a token, and the inbox is asked again with it`() {
        // Registers with the key whose inbox the backend serves in webhook auth mode.
        register("INBOX_WEBHOOK_APP_KEY")
        get { Oblazo.logIn(context, "listener-0003", deviceCallback(it)) }
        // The context given to getInbox also implements InboxAuthListener; its authConfig is what
        // the SDK sends when the inbox answers 401.
        val app = object : ContextWrapper(context), InboxAuthListener {
            override val authConfig: JSONObject = JSONObject().put("user", "listener-0003")
        }

        val inbox = get { Oblazo.getInbox(app, 0, 10, null, null, null, inboxCallback(it)) }

        // After the retry the inbox holds all five notifications, and the token the SDK obtained
        // is stored in its preferences.
        assertEquals(5, inbox.notifications!!.size)
        assertNotNull(CorePreferenceUtils.getAuthToken(context))
    }

    @Test
    fun `an in-app campaign is fetched once, then served from its cache, and a form missing a required field is not posted`() {
        register()
        val configuration = InAppConfiguration.Builder(APP_KEY).build()
        // Keeps the list from the last didFormError, whichever callback reported it; it stays null
        // until then.
        val errors = AtomicReference<ArrayList<InAppErrorModel>>()

        // The first call passes the configuration and fetches campaign newsletter. The second
        // passes none and must be served from the cache, which campaignRequests being 1 confirms.
        val shown = get { Oblazo.showInApp(context, configuration, "newsletter", WebView(context), showCallback(it, errors)) }
        val again = get { Oblazo.showInApp(context, "newsletter", WebView(context), showCallback(it, errors)) }
        // The form declares email as a required text field.
        val form = """{"formId":"newsletter","inputs":[{"id":"email","type":"text","required":true}]}"""
        // An empty email must report INAPP_FORM_FIELD_IS_EMPTY and post nothing; the second
        // submit, with a value, posts the only form event.
        WebAppInterface(context, again, showCallback({}, errors)).submit(form, """{"email":""}""", null)
        WebAppInterface(context, again, showCallback({}, errors)).submit(form, """{"email":"ana@radio.example"}""", null)

        assertEquals(501, shown.inAppId)
        assertEquals(501, again.inAppId)
        assertEquals(1, sent.campaignRequests(APP_KEY, "newsletter"))
        assertEquals(InAppErrorCode.INAPP_FORM_FIELD_IS_EMPTY, errors.get().single().errorCode)
        // The form event is posted asynchronously, so the test waits for the first one before
        // reading them all.
        waitFor { sent.events(APP_KEY, "/v2/inapp/event/form").firstOrNull() }
        assertEquals(listOf("ana@radio.example"), sent.events(APP_KEY, "/v2/inapp/event/form").map { it.getAsJsonObject("form").get("email").asString })
    }

    @Test
    fun `customer fields are set, read back and deleted`() {
        register()
        // Logs in as listener-0002, so the fields are set on that customer.
        get { Oblazo.logIn(context, "listener-0002", deviceCallback(it)) }

        // Sets city and age, reads both, deletes city, then reads again. age must come back as the
        // Int 40 for the map comparison to hold.
        get { Oblazo.assignOrUpdateValueToCustomerFields(context, JSONObject().put("city", "Madrid").put("age", 40), customerCallback(it)) }
        val set = get { Oblazo.getCustomerInformation(context, arrayListOf("city", "age"), fieldCallback(it)) }
        get { Oblazo.deleteValuesFromCustomerFields(context, arrayListOf("city"), customerCallback(it)) }
        val left = get { Oblazo.getCustomerInformation(context, arrayListOf("city", "age"), fieldCallback(it)) }

        assertEquals(mapOf("city" to "Madrid", "age" to 40), set)
        assertEquals(mapOf("age" to 40), left)
    }

    @Test
    fun `a server error reaches the callback's error`() {
        // No register here: init with an unknown key must reach onErrorInitialized with
        // API_APPKEY_NOT_VALID.
        val error = get<ErrorModel> { done ->
            Oblazo.init(context, Configuration.Builder("UNKNOWN_APP_KEY", "sender").build(), object : InitCallBack(context) {
                override fun onErrorInitialized(errorModel: ErrorModel) = done(errorModel)
            })
        }

        assertEquals(ErrorCode.API_APPKEY_NOT_VALID, error.errorCode)
    }

    /** The app's init with an FCM token already received: the device the replacement registered. */
    private fun register(appKey: String = APP_KEY): Device {
        // onNewToken on a freshly created service hands the SDK fcm-token before init runs; the
        // first test checks that the device was registered with it.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onNewToken("fcm-token")
        return get { done ->
            Oblazo.init(context, Configuration.Builder(appKey, "sender").build(), object : InitCallBack(context) {
                override fun onNewUserRegistered(device: Device) = done(device)
                // Any init error fails the test with the error's text instead of leaving get to
                // time out.
                override fun onErrorInitialized(errorModel: ErrorModel) = throw AssertionError(errorModel.toString())
            })
        }
    }

    /**
     * The data carries the app key, the id both as id and in the title, the action JSON, and
     * sendEventAck as text.
     */
    private fun message(appKey: String, id: Int, action: String, ack: Boolean = false): RemoteMessage =
        RemoteMessage.Builder("sender@fcm.example").setData(
            mapOf("appKey" to appKey, "id" to "$id", "title" to "Title $id", "body" to "Body", "action" to action, "sendEventAck" to "$ack")
        ).build()

    /** Runs [start] and the main looper until the callback it is given has a value. */
    private fun <T : Any> get(start: ((T) -> Unit) -> Unit): T {
        // The callback may run on a thread other than the polling one, so the value is passed
        // through an AtomicReference.
        val result = AtomicReference<T>()
        start { result.set(it) }
        return waitFor { result.get() }
    }

    /**
     * Polls read for up to ten seconds, draining the main looper before each try so callbacks
     * posted there run. The first non-null value is returned; after the deadline the check fails
     * with no answer in time.
     */
    private fun <T : Any> waitFor(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "no answer in time" }
            Thread.sleep(10)
        }
    }

    /**
     * Returns Nothing, so a callback can use it as its body whatever that callback's return type
     * is.
     */
    private fun fail(error: Any?): Nothing = throw AssertionError(error.toString())

    /**
     * Each callback factory below passes a success to done and turns every failure into fail, so
     * get ends with a value or the test throws.
     */
    private fun deviceCallback(done: (Device) -> Unit) = object : DeviceCallback(context) {
        override fun onSuccess(device: Device) = done(device)
        override fun onFail(errorModel: ErrorModel) = fail(errorModel)
    }

    private fun topicsCallback(done: (Array<Topic?>) -> Unit) = object : TopicsCallback() {
        override fun onSuccess(topics: Array<Topic?>) = done(topics)
        override fun onFail(errorModel: ErrorModel) = fail(errorModel)
    }

    private fun inboxCallback(done: (Inbox) -> Unit) = object : InboxCallback(context) {
        override fun onSuccess(inbox: Inbox) = done(inbox)
        override fun onError(status: Int, errorMessage: String?, method: String?) = fail(errorMessage)
    }

    private fun nextPageCallback(done: (ArrayList<InboxNotification>) -> Unit) = object : InboxNextPageCallback(context) {
        // The !! fails the test if a page arrives without a list.
        override fun onSuccess(inbox: Inbox, newNotifications: ArrayList<InboxNotification>?) = done(newNotifications!!)
        override fun onError(errorId: Int?, errorMessage: String?, descriptionMessage: String?) = fail(errorMessage)
    }

    private fun countersCallback(done: (InboxCounters) -> Unit) = object : InboxCountersCallback(context) {
        override fun onSuccess(inboxCounters: InboxCounters?) = done(inboxCounters!!)
        override fun onError(status: Int, errorMessage: String?, method: String?) = fail(errorMessage)
    }

    private fun notificationCallback(done: (InboxNotification) -> Unit) = object : InboxNotificationsCallback(context) {
        override fun onSuccess(inboxNotification: InboxNotification?) = done(inboxNotification!!)
        override fun onError(status: Int, errorMessage: String?, method: String?) = fail(errorMessage)
    }

    /**
     * Success carries no value, so Unit is passed to give get a non-null result.
     */
    private fun baseCallback(done: (Unit) -> Unit) = object : InboxBaseCallback(context) {
        override fun onSuccess() = done(Unit)
        override fun onError(errorId: Int?, errorMessage: String?, descriptionMessage: String?) = fail(errorMessage)
    }

    private fun customerCallback(done: (JSONObject) -> Unit) = object : CustomerCallback() {
        override fun onSuccess(json: JSONObject?) = done(json!!)
        override fun onError(errorModel: ErrorModel?) = fail(errorModel)
    }

    private fun fieldCallback(done: (Map<String, Any?>) -> Unit) = object : CustomerFieldCallback() {
        override fun onSuccess(fields: Map<String, Any?>) = done(fields)
        override fun onError(errorModel: ErrorModel?) = fail(errorModel)
    }

    /**
     * Form errors are stored instead of failing, since one test expects them. Outcomes the in-app
     * test does not expect fail it, and load, timing, close, click and submit events are ignored.
     */
    private fun showCallback(done: (InApp) -> Unit, formErrors: AtomicReference<ArrayList<InAppErrorModel>>) = object : ShowInAppCallback() {
        override fun onSuccess(inApp: InApp) = done(inApp)
        override fun onLoad(inAppCode: String, webView: WebView?) {}
        override fun onFail(inAppCode: String?, webView: WebView?, message: String?) = fail(message)
        override fun onShowTimeFinished(inAppCode: String, webView: WebView?, showTime: Int) {}
        override fun didClosed() {}
        override fun didClicked() {}
        override fun didFormError(inApp: InApp, errors: ArrayList<InAppErrorModel>) = formErrors.set(errors)
        override fun didFormSubmit(inApp: InApp) {}
        override fun didClickOut(inApp: InApp, errorModel: InAppErrorModel) = fail(errorModel)
        override fun didDismissForever(inApp: InApp, errorModel: InAppErrorModel) = fail(errorModel)
        override fun didExpired(inApp: InApp, errorModel: InAppErrorModel) = fail(errorModel)
        override fun didShowManyTimes(inApp: InApp, errorModel: InAppErrorModel) = fail(errorModel)
    }

    companion object {
        /**
         * Default app key for register and for pushes; a push with any other key must not be
         * shown.
         */
        private const val APP_KEY = "YOUR_OBLAZO_APP_KEY"
        /**
         * Package from which the broadcast actions and the deep-link activity name are built.
         */
        private const val PACKAGE = "com.dorroria.europafmradio"
        /**
         * Started once in startBackend and shared by every test of the class.
         */
        private lateinit var backend: BackendServer

        /** The replacement, where `backend.url` points the SDK's placeholder hosts while this class runs. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The server's url is stored under BackendHostInterceptor.PROPERTY, so the SDK's
            // requests are sent to this server for as long as the class runs.
            backend = BackendServer.start(0).also { System.setProperty(BackendHostInterceptor.PROPERTY, it.url()) }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            // use closes the server after the property is cleared, even if clearing throws.
            backend.use { System.clearProperty(BackendHostInterceptor.PROPERTY) }
        }
    }
}
