/*
 * Holds one page of a remote notification inbox built from a JSON response, and sends the inbox
 * web requests: first page, further pages into the same object, single-notification reads, status
 * changes, counters and auth tokens. Each request method runs the two format checks, builds a
 * request object, sends it through a new InboxClient and, on a 401 reply, calls generateAuthToken,
 * stores the returned token with CorePreferenceUtils and sends the same request object once more.
 * Results and failures go back through the caller's callback, which may be null, and exceptions
 * thrown while a method builds and sends its request are caught and turned into showError calls.
 * The companion's getInbox stores date and status filters in shared state that getNextPage reuses
 * later. getNextPage merges each new page into this instance's list and paging fields, guarded by
 * isRequestingPage so that one instance runs one page request at a time.
 */
package com.oblazo.android.inbox

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.inbox.Utils.InboxAuthListener
import com.oblazo.android.inbox.Utils.InboxErrorUtils
import com.oblazo.android.inbox.Utils.InboxValidations
import com.oblazo.android.inbox.api.InboxClient
import com.oblazo.android.inbox.api.request.InboxAuthenticationRequest
import com.oblazo.android.inbox.api.request.InboxCountersRequest
import com.oblazo.android.inbox.api.request.InboxPushRequest
import com.oblazo.android.inbox.callbacks.InboxAuthenticationCallback
import com.oblazo.android.inbox.callbacks.InboxBaseCallback
import com.oblazo.android.inbox.callbacks.InboxCallback
import com.oblazo.android.inbox.callbacks.InboxCountersCallback
import com.oblazo.android.inbox.callbacks.InboxNextPageCallback
import com.oblazo.android.inbox.callbacks.InboxNotificationsCallback
import com.oblazo.android.inbox.models.InboxAuthMode
import com.oblazo.android.inbox.models.InboxCounters
import com.oblazo.android.inbox.models.InboxErrorCode
import com.oblazo.android.inbox.models.InboxErrorMessage
import com.oblazo.android.inbox.models.InboxNotification
import com.oblazo.android.inbox.models.InboxStatus
import org.json.JSONArray
import org.json.JSONObject

/**
 * class inbox
 * Objeto representativo de la clase de Inbox
 * @property lastAccess String?
 * @property count Int Total de notificaciones en el inbox
 * @property pageSize Int Tamaño de página
 * @property page Int número de página actual
 * @property totalPages Double número de páginas disponibles
 * @property notifications ArrayList<InboxNotification>? Listado de notificaciones del inbox
 * @property isRequestingPage Boolean Se está llamando a una nueva página
 */
class Inbox {
    private val TAG = "[IND]Inbox"

    /**
     * Keys read from the response JSON by the constructor. Each key is optional, and a missing key
     * leaves the matching field at its default.
     */
    private val LAST_ACCESS = "lastAccess"
    /**
     * Shares its key constant with InboxNotification, so both classes read the notifications under
     * the same name.
     */
    private val NOTIFICATIONS: String = InboxNotification.NOTIFICATIONS
    private val COUNT = "count"
    private val PAGESIZE = "pageSize"
    private val PAGE = "numPage"

    /**
     * Kept as text and compared as text with each notification's sentAt to decide read. When it is
     * null, the constructor adds no notifications to the list.
     */
    var lastAccess: String? = null
    /**
     * Total across all pages, not the size of notifications. getInbox treats 0 as an empty inbox
     * and reports an error instead of success.
     */
    var count: Int = 0
    /**
     * Sent unchanged with each getNextPage request, and divided into count to give totalPages.
     */
    var pageSize: Int = 0
    /**
     * Last page loaded into this object. getNextPage asks for page + 1 and then takes the page
     * number the response carries.
     */
    var page: Int = 0
    /**
     * Equals count / pageSize as a fraction, or 0.0 when either value is 0. At 0.0 getNextPage
     * sends no request while page is 0 or more.
     */
    var totalPages: Double = 0.0
    /**
     * Stays null when the response has no notifications key. Otherwise it grows by one page of
     * entries for each successful getNextPage.
     */
    var notifications: ArrayList<InboxNotification>? = null
    private var json: JSONObject? = null
    private var listener: InboxAuthListener? = null
    private var log: Log? = null

    /**
     * Set when getNextPage starts and cleared when its reply arrives or it is turned down early.
     * While it is true, further getNextPage calls on this instance send nothing.
     */
    var isRequestingPage: Boolean = false

    /**
     * Construtor
     * @param context Context
     * @param jsonObj JSONObject
     */
    constructor(context: Context, jsonObj: JSONObject) {
        // Each field is read only when its key is present. getString and getInt throw
        // JSONException for a value they can't convert, and that exception leaves the constructor.
        if (jsonObj.has(LAST_ACCESS)) {
            this.lastAccess = jsonObj.getString(LAST_ACCESS)
        }
        if (jsonObj.has(COUNT)) {
            this.count = jsonObj.getInt(COUNT)
        }
        if (jsonObj.has(PAGESIZE)) {
            this.pageSize = jsonObj.getInt(PAGESIZE)
        }
        if (jsonObj.has(PAGE)) {
            this.page = jsonObj.getInt(PAGE)
        }
        if (count != 0 && pageSize != 0) {
            // Dividing by a Double keeps the fraction. With count 45 and pageSize 20 this gives
            // 2.25, where Int division would give 2. getNextPage compares page + 1 with this
            // value, so from page 1 it asks for page 2 (2 < 2.25), and from page 2 it stops (3 >
            // 2.25).
            totalPages = (count / pageSize.toDouble())
        } else {
            // A missing or zero count or pageSize gives 0.0, and this branch also keeps the
            // division from running with a zero divisor.
            totalPages = 0.0
        }

        val arrayTemp: JSONArray
        // Without the key, notifications stays null rather than becoming an empty list.
        if (jsonObj.has(NOTIFICATIONS)) {
            val any = jsonObj.get(NOTIFICATIONS)
            // The notifications may come as a JSON array, a serialized array or a single value
            arrayTemp = if (any is String) {
                val string = any.toString()
                // When it starts with "[", the text is parsed as a serialized array. Otherwise the whole
                // value becomes the single element of a new array.
                if (string.startsWith("[")) {
                    // JSONArray(String) parses the text itself. Text that starts with "[" but is
                    // not a valid array throws JSONException out of the constructor.
                    JSONArray(any)
                } else {
                    JSONArray("[\"$any\"]")
                }
            } else {
                // A value that is neither a String nor a JSONArray fails this cast with
                // ClassCastException.
                any as JSONArray
            }
            notifications = ArrayList<InboxNotification>()
            for (i in 0 until arrayTemp.length()) {
                // A notification is built only when lastAccess is set, so a response without
                // lastAccess gives an empty list even when the array has entries. Each entry is
                // passed as the raw array element, together with lastAccess.
                val notification = lastAccess?.let {
                    InboxNotification(context, arrayTemp.get(i), it)
                }
                if (notification != null) {
                    notifications?.add(notification)
                }
            }
        }
    }

    /**
     * Obtiene más información extendida sobre la notificación
     * @param context Context
     * @param sendingId Int
     * @param callback InboxNotificationsCallback?
     */
    fun getInfoFromNotification(
        context: Context,
        sendingId: Int,
        callback: InboxNotificationsCallback?
    ) {
        // The request format is checked first, then the external id. Each failed check goes to
        // showError with its own code, and no request is sent.
        try {
            if (InboxValidations.isValidFormatRequest(context)) {
                if (CoreValidations.isExternalIdFormat(context)) {
                    // The request sits in a val, so the retry after a 401 sends this same object,
                    // sending id included.
                    val request = InboxPushRequest(context)
                    request.setSendingId(sendingId)

                    InboxClient().getInboxPushWithSendingId(
                        request,
                        object : InboxNotificationsCallback(context) {
                            override fun onError(errorId: Int, errorMessage: String?, descriptionMessage: String?) {
                                // Only 401 starts re-authentication. Any other error code goes
                                // straight to the caller's onError.
                                if (errorId == 401) {
                                    // If getting a token fails, that error goes to the caller and
                                    // the notification is not requested again.
                                    generateAuthToken(context, object : InboxAuthenticationCallback(context) {
                                        override fun onError(
                                            errorId: Int,
                                            errorMessage: String?,
                                            descriptionMessage: String?
                                        ) {
                                            callback?.onError(errorId, errorMessage, descriptionMessage)
                                        }

                                        override fun onSuccess(authToken: String) {
                                            // The token is stored before the second request is
                                            // sent. The retry happens once, and any error it
                                            // returns goes to the caller without another
                                            // re-authentication.
                                            CorePreferenceUtils.setAuthToken(
                                                context,
                                                authToken
                                            )

                                            InboxClient().getInboxPushWithSendingId(
                                                request,
                                                object : InboxNotificationsCallback(
                                                    context
                                                ) {
                                                    override fun onError(
                                                        errorId: Int,
                                                        errorMessage: String?,
                                                        descriptionMessage: String?
                                                    ) {
                                                        if (callback != null) {
                                                            callback.onError(
                                                                errorId,
                                                                errorMessage,
                                                                descriptionMessage
                                                            )
                                                        }
                                                    }

                                                    override fun onSuccess(notification: InboxNotification?) {
                                                        try {
                                                            if (notification != null) {
                                                                // sentAt and lastAccess are compared as strings,
                                                                // character by character. A notification whose
                                                                // sentAt sorts before this Inbox's lastAccess is
                                                                // marked read, which follows time order only when
                                                                // both strings share one fixed-width format. With
                                                                // either value null, read is left unchanged.
                                                                if (notification.sentAt != null && lastAccess != null) {
                                                                    if (notification.sentAt!!.compareTo(lastAccess!!) < 0) {
                                                                        notification.read = true
                                                                    }
                                                                }
                                                            }
                                                            if (callback != null) {
                                                                callback.onSuccess(notification)
                                                            }
                                                        } catch (e: Exception) {
                                                            callback?.showError(
                                                                InboxErrorUtils.showError(
                                                                    InboxErrorCode.INBOX_GENERAL_ERROR,
                                                                    "getInfoFromNotification: " + e.localizedMessage
                                                                )
                                                            )
                                                        }
                                                    }
                                                })
                                        }
                                    })
                                } else {
                                    callback?.onError(
                                        errorId,
                                        errorMessage,
                                        descriptionMessage
                                    )
                                }
                            }

                            // Same read marking as the retry path. lastAccess is read from this
                            // Inbox when the reply arrives, so a getNextPage that finished in the
                            // meantime changes the value compared against.
                            override fun onSuccess(notification: InboxNotification?) {
                                try {
                                    if (notification != null) {
                                        if (notification.sentAt != null && lastAccess != null) {
                                            if (notification.sentAt!!.compareTo(lastAccess!!) < 0) {
                                                notification.read = true
                                            }
                                        }
                                    }
                                    // When the server returned no notification, the callback
                                    // receives null.
                                    callback?.onSuccess(notification)
                                } catch (e: Exception) {
                                    callback?.showError(
                                        InboxErrorUtils.showError(
                                            InboxErrorCode.INBOX_GENERAL_ERROR,
                                            "getInfoFromNotification: " + e.localizedMessage
                                        )
                                    )
                                }
                            }
                        })
                } else {
                    callback?.showError(
                        InboxErrorUtils.showError(InboxErrorCode.INBOX_EXTERNAL_ID_NO_REGISTERED, null)
                    )
                }
            } else {
                callback?.showError(InboxErrorUtils.showError(InboxErrorCode.INBOX_BAD_REQUEST, null))
            }
        } catch (e: Exception) {
            // Catches exceptions thrown while the request is built and sent. Replies arrive later
            // in the handlers above, whose onSuccess bodies have their own catch blocks.
            callback?.showError(
                InboxErrorUtils.showError(
                    InboxErrorCode.INBOX_GENERAL_ERROR,
                    "getInfoFromNotification: " + e.localizedMessage
                )
            )
        }

    }

    /**
     * Obtiene la siguiente página del inbox
     * @param context Context
     * @param callback InboxNextPageCallback?
     */
    fun getNextPage(context: Context, callback: InboxNextPageCallback?) {
        try {
            if (!isRequestingPage) {
                // The flag is set before any check so that overlapping calls are turned away. Each
                // branch below that ends without a network call clears it again.
                isRequestingPage = true
                // totalPages may be fractional, so the next page is requested only while page + 1
                // is below totalPages. See the constructor for a worked example.
                if (page + 1 < totalPages) {
                    if (InboxValidations.isValidFormatRequest(context)) {
                        if (CoreValidations.isExternalIdFormat(context)) {
                            val request = InboxPushRequest(context)
                            // The next page is asked for with this object's own page size, so
                            // every page after the first uses the size the first response
                            // reported.
                            request.setPage(page + 1)
                            request.setPageSize(pageSize)

                            // The filters come from the companion, as the most recent getInbox
                            // left them, and not from anything stored in this instance.
                            if (myDateFrom != null) {
                                request.setDateFrom(myDateFrom!!)
                            }
                            if (myDateTo != null) {
                                request.setDateTo(myDateTo!!)
                            }
                            if (myStatusList != null) {
                                request.setAllStatus(myStatusList!!)
                            }

                            InboxClient().getInbox(request, object : InboxCallback(context) {
                                override fun onError(errorId: Int, errorMessage: String?, descriptionMessage: String?) {
                                    // Only a 401 leads to a new token. The flag stays set while
                                    // the token request and the retry are in flight.
                                    if (errorId == 401) {
                                        generateAuthToken(context, object : InboxAuthenticationCallback(context) {
                                            override fun onError(
                                                errorId: Int,
                                                errorMessage: String?,
                                                descriptionMessage: String?
                                            ) {
                                                // Clearing the flag when the token request fails
                                                // lets later getNextPage calls run again.
                                                isRequestingPage = false
                                                callback?.onError(errorId, errorMessage, descriptionMessage)
                                            }

                                            override fun onSuccess(authToken: String) {
                                                CorePreferenceUtils.setAuthToken(
                                                    context,
                                                    authToken
                                                )
                                                // The retry sends the same request object, so it
                                                // asks for the same page number, page size and
                                                // filters as the first attempt.
                                                isRequestingPage = true
                                                InboxClient().getInbox(request, object : InboxCallback(context) {
                                                    override fun onError(errorId: Int, errorMessage: String?, descriptionMessage: String?) {
                                                        isRequestingPage = false
                                                        callback?.onError(errorId, errorMessage, descriptionMessage)
                                                    }

                                                    override fun onSuccess(inbox: Inbox) {
                                                        try {
                                                            // Appends the fetched page to this object's list. If
                                                            // this object's list is null, nothing is appended,
                                                            // although the paging fields below still advance.
                                                            inbox.notifications?.let { notificationsList ->
                                                                notifications?.addAll(
                                                                    notificationsList
                                                                )
                                                            }

                                                            // The paging fields are copied from the response, so
                                                            // the next call moves on from the page the server
                                                            // returned, and totalPages follows any change in
                                                            // count.
                                                            lastAccess = inbox.lastAccess
                                                            count = inbox.count
                                                            page = inbox.page
                                                            pageSize = inbox.pageSize
                                                            totalPages = inbox.totalPages

                                                            // The flag is cleared before the callback runs, so
                                                            // the caller can ask for the following page from
                                                            // inside onSuccess.
                                                            isRequestingPage = false
                                                            // The caller gets this merged Inbox and, separately,
                                                            // only the notifications of the page just fetched.
                                                            callback?.onSuccess(
                                                                this@Inbox, inbox.notifications
                                                            )
                                                        } catch (e: Exception) {
                                                            callback?.showError(
                                                                InboxErrorUtils.showError(
                                                                    InboxErrorCode.INBOX_GENERAL_ERROR,
                                                                    "getNextPage: " + e.localizedMessage
                                                                )
                                                            )
                                                        }
                                                    }
                                                })
                                            }
                                        })
                                    } else {
                                        callback?.onError(
                                            errorId,
                                            errorMessage,
                                            descriptionMessage
                                        )
                                        // A non-401 error ends the request and clears the flag for
                                        // later calls.
                                        isRequestingPage = false
                                    }

                                }

                                // Same merge as the retry path. The response Inbox is a separate
                                // object, and only its values are carried into this one.
                                override fun onSuccess(inbox: Inbox) {
                                    try {
                                        inbox.notifications?.let { notificationsList ->
                                            notifications?.addAll(
                                                notificationsList
                                            )
                                        }

                                        this@Inbox.lastAccess = inbox.lastAccess
                                        this@Inbox.count = inbox.count
                                        this@Inbox.page = inbox.page
                                        this@Inbox.pageSize = inbox.pageSize
                                        this@Inbox.totalPages = inbox.totalPages

                                        isRequestingPage = false
                                        callback?.onSuccess(
                                            this@Inbox, inbox.notifications
                                        )
                                    } catch (e: Exception) {
                                        callback?.showError(
                                            InboxErrorUtils.showError(
                                                InboxErrorCode.INBOX_GENERAL_ERROR,
                                                "getNextPage: " + e.localizedMessage
                                            )
                                        )
                                    }
                                }
                            })
                        } else {
                            // The flag is cleared on each early exit, so a failed check does not
                            // block later calls.
                            isRequestingPage = false
                            callback?.showError(
                                InboxErrorUtils.showError(
                                    InboxErrorCode.INBOX_EXTERNAL_ID_NO_REGISTERED,
                                    null
                                )
                            )
                        }
                    } else {
                        isRequestingPage = false
                        callback?.showError(
                            InboxErrorUtils.showError(
                                InboxErrorCode.INBOX_BAD_REQUEST,
                                null
                            )
                        )
                    }
                } else {
                    // With count 40 and pageSize 20, totalPages is 2.0. From page 1 the check is 2
                    // < 2.0, which is false, so no request is sent and the caller gets
                    // INBOX_GET_PAGE_ERROR.
                    callback?.showError(
                        InboxErrorUtils.showError(
                            InboxErrorCode.INBOX_GET_PAGE_ERROR,
                            null
                        )
                    )

                    isRequestingPage = false
                }
            } else {
                // A call made while another page request is in flight sends nothing and calls no
                // callback. Its only action is this log call.
                log?.w("getNextPage: " + InboxErrorMessage.INBOX_IS_REQUESTING_PAGE.errorMessage)?.writeLog()
            }
        } catch (e: java.lang.Exception) {
            // Unlike the other methods, this message carries the exception text with no
            // method-name prefix.
            callback?.showError(
                InboxErrorUtils.showError(
                    InboxErrorCode.INBOX_GENERAL_ERROR,
                    e.localizedMessage
                )
            )
        }

    }

    /**
     * Marca las notificaciones con los estados pasados por parámetro
     * @param context Context
     * @param arrayListSendingIds ArrayList<Int>
     * @param status InboxStatus
     * @param callback InboxBaseCallback?
     */
    fun massiveEditNotifications(
        context: Context,
        arrayListSendingIds: ArrayList<Int>,
        status: InboxStatus,
        callback: InboxBaseCallback?
    ) {
        try {
            if (InboxValidations.isValidFormatRequest(context)) {
                if (CoreValidations.isExternalIdFormat(context)) {
                    // One request carries all the sending ids and one status, so every listed
                    // notification gets the same status in a single call.
                    val request = InboxPushRequest(context)
                    request.setSendingIds(arrayListSendingIds)
                    request.setStatus(status.status)

                    // This call uses a plain BaseCallback, so failures arrive as an ErrorModel in
                    // onFail rather than through onError.
                    InboxClient().putInboxPush(request, object : BaseCallback() {
                        override fun onSuccess(json: JSONObject?) {
                            // The response body is ignored. Success carries no data to the caller.
                            callback?.onSuccess()
                        }

                        override fun onFail(errorModel: ErrorModel) {
                            // Only a 401 error code starts re-authentication. Every other failure
                            // is passed to the caller below.
                            if (errorModel.errorCode?.errorId != null && errorModel.errorCode?.errorId == 401) {
                                generateAuthToken(context, object : InboxAuthenticationCallback(context) {
                                    override fun onError(
                                        errorId: Int,
                                        errorMessage: String?,
                                        descriptionMessage: String?
                                    ) {
                                        // A failed token request goes to the caller, and the edit
                                        // is not sent again.
                                        callback?.onError(errorId, errorMessage, descriptionMessage)
                                    }

                                    override fun onSuccess(authToken: String) {
                                        CorePreferenceUtils.setAuthToken(
                                            context,
                                            authToken
                                        )

                                        // The same request object, with the same ids and status,
                                        // is sent once more after the token is stored.
                                        InboxClient().putInboxPush(
                                            request,
                                            object : BaseCallback() {
                                                override fun onSuccess(json: JSONObject?) {
                                                    callback?.onSuccess()
                                                }

                                                override fun onFail(errorModel: ErrorModel) {
                                                    // A failure of the retried request is passed on
                                                    // together with its description, and it triggers no
                                                    // second re-authentication.
                                                    callback?.onError(
                                                        errorModel.errorCode.errorId,
                                                        errorModel.errorMessage.errorMessage,
                                                        errorModel.descriptionMessage
                                                    )
                                                }
                                            })

                                    }
                                })
                            } else {
                                // Other failures pass the code and the message, with null for the
                                // description.
                                callback?.onError(
                                    errorModel.errorCode.errorId,
                                    errorModel.errorMessage.errorMessage, null
                                )
                            }
                        }
                    })
                } else {
                    callback?.showError(
                        InboxErrorUtils.showError(InboxErrorCode.INBOX_EXTERNAL_ID_NO_REGISTERED, null)
                    )
                }
            } else {
                callback?.showError(InboxErrorUtils.showError(InboxErrorCode.INBOX_BAD_REQUEST, null))
            }
        } catch (e: java.lang.Exception) {
            // Exceptions thrown while the request is built or sent are reported here. Failures
            // after the request is sent arrive through onFail instead.
            callback?.showError(
                InboxErrorUtils.showError(
                    InboxErrorCode.INBOX_GENERAL_ERROR,
                    "MasiveiveEditNotifications: " + e.localizedMessage
                )
            )
        }

    }

    /**
     * Modifica el estado de la notificación pasada por parámetro por el status pasado por parámetro
     * @param context Context
     * @param sendingId Int
     * @param status InboxStatus
     * @param callback InboxNotificationsCallback?
     */
    fun modifyStatusFromNotification(
        context: Context,
        sendingId: Int,
        status: InboxStatus,
        callback: InboxNotificationsCallback?
    ) {
        try {
            if (InboxValidations.isValidFormatRequest(context)) {
                if (CoreValidations.isExternalIdFormat(context)) {
                    // The request carries one sending id and the new status. The reply's
                    // notification goes through the same read marking as in
                    // getInfoFromNotification.
                    val request = InboxPushRequest(context)
                    request.setSendingId(sendingId)
                    request.setStatus(status.status)

                    InboxClient().putInboxPushWithSendingId(
                        request,
                        object : InboxNotificationsCallback(context) {
                            override fun onError(errorId: Int, errorMessage: String?, descriptionMessage: String?) {
                                // Only 401 starts re-authentication. Any other error goes to the
                                // caller unchanged.
                                if (errorId == 401) {
                                    generateAuthToken(context, object : InboxAuthenticationCallback(context) {
                                        override fun onError(
                                            errorId: Int,
                                            errorMessage: String?,
                                            descriptionMessage: String?
                                        ) {
                                            // A failed token request goes to the caller, and the
                                            // status change is not sent again.
                                            callback?.onError(errorId, errorMessage, descriptionMessage)
                                        }

                                        override fun onSuccess(authToken: String) {
                                            CorePreferenceUtils.setAuthToken(
                                                context,
                                                authToken
                                            )

                                            // The retry sends the same request, with the same
                                            // sending id and status, once, after the new token is
                                            // stored.
                                            InboxClient().putInboxPushWithSendingId(
                                                request,
                                                object : InboxNotificationsCallback(
                                                    context
                                                ) {
                                                    override fun onError(
                                                        errorId: Int,
                                                        errorMessage: String?,
                                                        descriptionMessage: String?
                                                    ) {
                                                        if (callback != null) {
                                                            callback.onError(
                                                                errorId,
                                                                errorMessage,
                                                                descriptionMessage
                                                            )
                                                        }
                                                    }

                                                    override fun onSuccess(notification: InboxNotification?) {
                                                        try {
                                                            // The returned notification is marked read when its
                                                            // sentAt sorts before this Inbox's lastAccess, using
                                                            // the same string comparison as the other handlers.
                                                            if (notification != null) {
                                                                if (notification.sentAt != null && lastAccess != null) {
                                                                    if (notification.sentAt!!.compareTo(lastAccess!!) < 0) {
                                                                        notification.read = true
                                                                    }
                                                                }
                                                            }
                                                            if (callback != null) {
                                                                callback.onSuccess(notification)
                                                            }
                                                        } catch (e: Exception) {
                                                            callback?.showError(
                                                                InboxErrorUtils.showError(
                                                                    InboxErrorCode.INBOX_GENERAL_ERROR,
                                                                    "modifyStatusFromNotification: " + e.localizedMessage
                                                                )
                                                            )
                                                        }
                                                    }
                                                })
                                        }
                                    })
                                } else {
                                    callback?.onError(
                                        errorId,
                                        errorMessage,
                                        descriptionMessage
                                    )
                                }

                            }

                            // Same read marking for the first reply. A null notification is passed
                            // to the caller as null.
                            override fun onSuccess(notification: InboxNotification?) {
                                try {
                                    if (notification != null) {
                                        if (notification.sentAt != null && lastAccess != null) {
                                            if (notification.sentAt!!.compareTo(lastAccess!!) < 0) {
                                                notification.read = true
                                            }
                                        }
                                    }
                                    callback?.onSuccess(notification)
                                } catch (e: Exception) {
                                    callback?.showError(
                                        InboxErrorUtils.showError(
                                            InboxErrorCode.INBOX_GENERAL_ERROR,
                                            "modifyStatusFromNotification: " + e.localizedMessage
                                        )
                                    )
                                }
                            }
                        })

                } else {
                    callback?.showError(
                        InboxErrorUtils.showError(InboxErrorCode.INBOX_EXTERNAL_ID_NO_REGISTERED, null)
                    )
                }
            } else {
                callback?.showError(InboxErrorUtils.showError(InboxErrorCode.INBOX_BAD_REQUEST, null))
            }
        } catch (e: java.lang.Exception) {
            // Exceptions thrown while the request is built or sent go to showError, with the
            // method name added to the message.
            callback?.showError(
                InboxErrorUtils.showError(
                    InboxErrorCode.INBOX_GENERAL_ERROR,
                    "modifyStatusFromNotification: " + e.localizedMessage
                )
            )
        }
    }

    companion object {
        /**
         * Filters live in the companion, so getNextPage on any Inbox instance repeats the ones
         * last passed to getInbox. Each getInbox call replaces them, so its following pages use
         * the same filters as its first page.
         */
        private var myDateFrom: String? = null
        private var myDateTo: String? = null
        private var myStatusList: Array<InboxStatus>? = null

        /**
         * Obtiene las notificaciones paginadas del inbox
         * @param context Context
         * @param callback InboxCallback?
         */
        fun getInbox(context: Context, callback: InboxCallback?) {
            // The short form sends page 0 with no page size and no filters. Because it passes
            // nulls, it also clears any filters a previous getInbox stored for getNextPage.
            getInbox(context, 0, null, null, null, null, callback)
        }

        /**
         * Obtiene las notificaciones paginadas del inbox
         * @param context Context
         * @param page Int? Número de página
         * @param pageSize Int? Tamaño de página
         * @param dateFrom String? Fecha desde
         * @param dateTo String? Fecha hasta
         * @param statusList Array<InboxStatus>? Array de estados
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
            try {
                // In WEBHOOK mode, generateAuthToken takes its request body from the context's
                // authConfig, so the context must be an InboxAuthListener. The throw is caught by
                // this method's own catch and reaches the caller through showError, not as a
                // crash.
                if (CorePreferenceUtils.getInboxAuthMode(context) == InboxAuthMode.WEBHOOK.mode) {
                    if (context !is InboxAuthListener) {
                        throw RuntimeException("$context must implement InboxAuthListener")
                    }
                }

                if (InboxValidations.isValidFormatRequest(context)) {
                    if (CoreValidations.isExternalIdFormat(context)) {
                        val request = InboxPushRequest(context)
                        // A null page or pageSize leaves the request's own value unchanged.
                        if (page != null) {
                            request.setPage(page)
                        }
                        if (pageSize != null) {
                            request.setPageSize(pageSize)
                        }

                        // The filters are stored before the request is sent and even when they are
                        // null, so a call that later fails still replaces the filters getNextPage
                        // will use.
                        myDateFrom = dateFrom
                        myDateTo = dateTo
                        myStatusList = statusList
                        if (dateFrom != null) {
                            request.setDateFrom(dateFrom)
                        }
                        if (dateTo != null) {
                            request.setDateTo(dateTo)
                        }
                        if (statusList != null) {
                            request.setAllStatus(statusList)
                        }

                        InboxClient().getInbox(
                            request,
                            object : InboxCallback(context) {
                                override fun onError(errorId: Int, errorMessage: String?, descriptionMessage: String?) {
                                    // Only 401 starts re-authentication. Other errors pass
                                    // straight to the caller.
                                    if (errorId == 401) {
                                        generateAuthToken(context, object : InboxAuthenticationCallback(context) {
                                            override fun onError(
                                                errorId: Int,
                                                errorMessage: String?,
                                                descriptionMessage: String?
                                            ) {
                                                callback?.onError(errorId, errorMessage, descriptionMessage)
                                            }

                                            override fun onSuccess(authToken: String) {
                                                // The new token is stored before the request is sent
                                                // again.
                                                CorePreferenceUtils.setAuthToken(context, authToken)

                                                // The retry hands the caller's callback straight to
                                                // the client, so its reply reaches the caller as is,
                                                // without the count check in onSuccess below.
                                                InboxClient().getInbox(request, callback)
                                            }
                                        })
                                    } else {
                                        callback?.onError(
                                            errorId,
                                            errorMessage,
                                            descriptionMessage
                                        )
                                    }
                                }

                                override fun onSuccess(inbox: Inbox) {
                                    // A count of 0 reaches the caller as INBOX_GET_PAGE_ERROR
                                    // through showError, not as an empty Inbox in onSuccess.
                                    if (inbox.count != 0) {
                                        callback?.onSuccess(inbox)
                                    } else {
                                        callback?.showError(
                                            InboxErrorUtils.showError(
                                                InboxErrorCode.INBOX_GET_PAGE_ERROR,
                                                null
                                            )
                                        )
                                    }
                                }
                            })
                    } else {
                        callback?.showError(
                            InboxErrorUtils.showError(
                                InboxErrorCode.INBOX_EXTERNAL_ID_NO_REGISTERED, null
                            )
                        )
                    }
                } else {
                    callback?.showError(
                        InboxErrorUtils.showError(InboxErrorCode.INBOX_BAD_REQUEST, null)
                    )
                }

            } catch (e: Exception) {
                // Also reports the RuntimeException thrown above when a WEBHOOK-mode context is
                // not an InboxAuthListener.
                callback?.showError(
                    InboxErrorUtils.showError(
                        InboxErrorCode.INBOX_GENERAL_ERROR,
                        "Messagenbox: " + e.localizedMessage
                    )
                )
            }
        }

        /**
         * Genera el token de autenticación para acceder a los servicios del inbox
         * @param context Context
         * @param callback InboxAuthenticationCallback?
         */
        fun generateAuthToken(context: Context, callback: InboxAuthenticationCallback?) {
            try {
                // Starts as an empty JSON object, so a context that is not an InboxAuthListener
                // sends an empty body. A listener's authConfig replaces it.
                var authData: JSONObject? = JSONObject()

                if (context is InboxAuthListener) {
                    authData = context.authConfig
                }

                val request = InboxAuthenticationRequest(context)
                request.json = authData
                // The callback goes to the client unchanged. This method neither stores the token
                // nor retries anything; each caller stores the token in its own onSuccess.
                InboxClient().postInboxAuth(request, callback)
            } catch (e: java.lang.Exception) {
                // Only exceptions thrown while the auth request is built or sent reach this
                // handler. Failures of the auth call itself go to the callback's onError.
                callback?.showError(
                    InboxErrorUtils.showError(
                        InboxErrorCode.INBOX_GENERAL_ERROR,
                        "generateAuthToken: " + e.localizedMessage
                    )
                )
            }
        }

        /**
         * Obtiene los contadores de notificaciones del inbox
         * @param context Context
         * @param callback InboxCountersCallback?
         */
        fun getMessagesCount(context: Context, callback: InboxCountersCallback?) {
            try {
                if (InboxValidations.isValidFormatRequest(context)) {
                    if (CoreValidations.isExternalIdFormat(context)) {
                        // The counters request is built from the context alone and carries no page
                        // or filter values.
                        val request = InboxCountersRequest(context)

                        // Errors delivered to onError go straight to the caller. Only a 401
                        // delivered to onFail starts re-authentication.
                        InboxClient().getInboxCounter(request, object : InboxCountersCallback(context) {
                            override fun onError(errorId: Int, errorMessage: String?, descriptionMessage: String?) {
                                callback?.onError(errorId, errorMessage, descriptionMessage)
                            }

                            override fun onSuccess(inboxCounters: InboxCounters?) {
                                callback?.onSuccess(inboxCounters)
                            }

                            override fun onFail(errorModel: ErrorModel) {
                                // Only a 401 code starts re-authentication. Other codes go to the
                                // caller's onFail with the whole ErrorModel.
                                if (errorModel.errorCode?.errorId != null && errorModel.errorCode?.errorId == 401) {
                                    generateAuthToken(context, object : InboxAuthenticationCallback(context) {
                                        override fun onError(
                                            errorId: Int,
                                            errorMessage: String?,
                                            descriptionMessage: String?
                                        ) {
                                            callback?.onError(errorId, errorMessage, descriptionMessage)
                                        }

                                        override fun onSuccess(authToken: String) {
                                            CorePreferenceUtils.setAuthToken(
                                                context,
                                                authToken
                                            )
                                            // The retry passes the caller's callback directly to
                                            // the client, so its result, success or failure,
                                            // reaches the caller with no further handling here.
                                            InboxClient().getInboxCounter(
                                                request,
                                                callback
                                            )
                                        }
                                    })
                                } else {
                                    // A non-401 failure is forwarded as the whole ErrorModel,
                                    // where the other methods pass separate code and message
                                    // values.
                                    callback?.onFail(errorModel)
                                }
                            }
                        })
                    } else {
                        callback?.showError(
                            InboxErrorUtils.showError(InboxErrorCode.INBOX_EXTERNAL_ID_NO_REGISTERED, null)
                        )
                    }
                } else {
                    callback?.showError(InboxErrorUtils.showError(InboxErrorCode.INBOX_BAD_REQUEST, null))
                }
            } catch (e: java.lang.Exception) {
                // Exceptions thrown while the counters request is built or sent are reported here
                // with INBOX_GENERAL_ERROR.
                callback?.showError(
                    InboxErrorUtils.showError(
                        InboxErrorCode.INBOX_GENERAL_ERROR,
                        "MessagesCount: " + e.localizedMessage
                    )
                )
            }
        }
    }
}
