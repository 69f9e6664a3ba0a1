/*
 * Fetches, caches and shows in-app messages, either rendered into a WebView or as a pop-up over a
 * view. The entry point is inAppValidations: it checks the request format, then lets the filter
 * code decide through a GetInAppCallback whether a stored entry exists. A stored entry goes to
 * showInAppOrPopup, and a missing one goes to createInApp or createPopUp. Those fetch from the
 * server, stamp the dates in addNewInApp and store the entry before showing it. updateInAppGet
 * refreshes a stored entry, rewrites it through updateInAppDb and re-runs the filter checks before
 * showing it. Each database helper opens InAppDatabase, makes one DAO call and closes it.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton

import com.oblazo.android.commons.models.ErrorMessage
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inapp.InAppOblazo
import com.oblazo.android.inapp.callbacks.GetInAppCallback
import com.oblazo.android.inapp.callbacks.InAppCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppNotification

import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ShowInAppUtils {

    fun createInApp(
        context: Context?,
        webView: WebView?,
        inAppCode: String?,
        show: ShowInAppCallback?
    ) {
        // Fetches the entry from the server. On failure the callback gets the code, the given
        // WebView and the error text. On success the entry is first stored with fresh dates, then
        // shown.
        InAppOblazo.inAppGet(context, inAppCode, object : InAppCallback(context) {
            override fun onFail(errorModel: ErrorModel) {
                show?.onFail(inAppCode, webView, errorModel.errorMessage.errorMessage)
            }

            override fun onSuccess(inApp: InApp) {
                // With a null context the fetched entry is dropped, and no ShowInAppCallback
                // method is called.
                if (context != null) {
                    InAppNotification.showInApp(context, webView, addNewInApp(context, inApp), show)
                }
            }
        })
    }

    fun createPopUp(
        view: View?,
        context: Context?,
        inAppCode: String?,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        show: ShowInAppCallback?
    ) {
        // Same flow as createInApp, except that a failure reports a null view because there is no
        // WebView here.
        InAppOblazo.inAppGet(context, inAppCode, object : InAppCallback(context) {
            override fun onFail(errorModel: ErrorModel) {
                show?.onFail(inAppCode, null, errorModel.errorMessage.errorMessage)
            }

            override fun onSuccess(inApp: InApp) {
                if (context != null) {
                    InAppNotification.showPopUp(context, view, addNewInApp(context, inApp), closeIcon, closeIconDisabled, show)
                }
            }
        })
    }

    /**
     * Does nothing when inAppShow is null. Otherwise it sets the flag on the caller's object in
     * place, then persists the whole entry.
     */
    fun addDismissForever(context: Context, inApp: InApp) {
        if (inApp.inAppShow != null) {
            val bd = InAppDatabase(context).open()
            inApp.inAppShow?.wasDismissed = true
            bd.mInAppDao?.updateInAppField(inApp)
            bd.close()
        }
    }

    /**
     * Mutates and returns the same instance. The expiry is now plus cacheTtl seconds, or one hour
     * by default. For example, a cacheTtl of 120 adds 120000 ms, which gives an expiry two minutes
     * after creationDate.
     */
    fun addNewInApp(context: Context, inApp: InApp): InApp {
        // The pattern carries no zone or offset, so the text is in the device's default time zone
        // and the stored dates only compare correctly on that same zone.
        val fmt: Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        inApp.creationDate = fmt.format(System.currentTimeMillis())
        inApp.expiredDate = if (inApp.cacheTtl != null) {
            fmt.format(System.currentTimeMillis() + inApp.cacheTtl.toLong() * 1000)
        } else {
            fmt.format(System.currentTimeMillis() + 3600 * 1000)
        }
        val bd = InAppDatabase(context).open()
        bd.mInAppDao?.addNewInApp(inApp)
        bd.close()
        return inApp
    }

    /**
     * The counter is raised on the caller's object before the update, so the caller sees the new
     * count too. When inAppShow is null, nothing is counted.
     */
    fun addNewInAppClick(context: Context, inApp: InApp) {
        if (inApp.inAppShow != null) {
            val bd = InAppDatabase(context).open()
            inApp.inAppShow?.timesClicked = inApp.inAppShow.timesClicked + 1
            bd.mInAppDao?.updateInAppField(inApp)
            bd.close()
        }
    }

    /**
     * Appends a record of this entry to the JSON array kept in preferences and writes the whole
     * array back. Repeated calls append again, so the same entry can appear more than once.
     */
    @Throws(JSONException::class)
    fun addNewInAppGet(context: Context, inApp: InApp) {
        val fmt: Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val inAppWasDb: JSONArray =
            InAppUtils.convertToJSONArray(InAppPreferenceUtils.getInAppWasShown(context))
        val creationDate: String = inApp.creationDate
            ?: fmt.format(System.currentTimeMillis())
        // The fallback expiry is now plus 600000 ms, ten minutes, which is shorter than the
        // one-hour default in addNewInApp.
        val expiredDate: String = inApp.expiredDate
            ?: fmt.format(System.currentTimeMillis() + Integer.parseInt("600000"))
        // Builds a copy with the resolved dates, so the caller's inApp keeps any null dates. The
        // copy's toString text is parsed as a JSON object, and a JSONException is raised if it is
        // not one.
        inAppWasDb.put(
            JSONObject(
                InApp(
                    inApp.inAppId,
                    inApp.lastVersionId,
                    inApp.isShowOnce,
                    creationDate,
                    expiredDate,
                    inApp.properties,
                    inApp.cacheTtl,
                    inApp.schema,
                    inApp.inAppShow,
                    inApp.customData,
                    inApp.version,
                    inApp.name
                ).toString()
            )
        )
        InAppPreferenceUtils.setInAppWasShown(context, inAppWasDb.toString())
    }

    fun deleteInApp(context: Context, inApp: InApp) {
        val bd = InAppDatabase(context).open()
        bd.mInAppDao?.deleteInApp(inApp)
        bd.close()
    }

    /**
     * When the format check fails, onFail gets APPKEY_BAD_REQUEST and a null view, and nothing is
     * fetched or looked up.
     */
    fun inAppValidations(
        context: Context,
        view: View,
        inAppCode: String,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        show: ShowInAppCallback?
    ) {
        if (InAppValidations.isValidFormatRequest(context)) {
            // Rejection outcomes are passed straight to show. A found entry is displayed, and a
            // missing one is fetched from the server.
            inAppWithFilters(context, inAppCode, view, closeIcon, closeIconDisabled, popup, object : GetInAppCallback() {
                override fun didClickOut(inApp: InApp, errorModel: InAppErrorModel) {
                    show?.didClickOut(inApp, errorModel)
                }

                override fun didDismissForever(inApp: InApp, errorModel: InAppErrorModel) {
                    show?.didDismissForever(inApp, errorModel)
                }

                override fun didExpired(inApp: InApp, errorModel: InAppErrorModel) {
                    show?.didExpired(inApp, errorModel)
                }

                override fun didFound(inApp: InApp) {
                    showInAppOrPopup(context, view, inApp, closeIcon, closeIconDisabled, popup, show)
                }

                override fun didShowManyTimes(inApp: InApp, errorModel: InAppErrorModel) {
                    show?.didShowManyTimes(inApp, errorModel)
                }

                // When popup is false, the view must be a WebView, because the hard cast throws
                // ClassCastException otherwise.
                override fun notFound() {
                    if (popup) {
                        createPopUp(view, context, inAppCode, closeIcon, closeIconDisabled, show)
                    } else {
                        createInApp(context, view as WebView, inAppCode, show)
                    }
                }
            }, show)
        } else {
            show?.onFail(
                inAppCode,
                null,
                ErrorMessage.APPKEY_BAD_REQUEST.errorMessage
            )
        }
    }

    /**
     * Forwards every argument to InAppFilterUtils.inAppWasGot, which chooses which callback method
     * fires.
     */
    fun inAppWithFilters(
        context: Context,
        inAppCode: String,
        view: View,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        callback: GetInAppCallback?,
        show: ShowInAppCallback?
    ) {
        InAppFilterUtils.inAppWasGot(context, inAppCode, view, closeIcon, closeIconDisabled, popup, callback, show)
    }

    /**
     * The soft cast passes null to showInApp when the view is not a WebView, unlike the hard cast
     * in the notFound branch.
     */
    fun showInAppOrPopup(
        context: Context,
        view: View?,
        inApp: InApp,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        show: ShowInAppCallback?
    ) {
        if (popup) {
            InAppNotification.showPopUp(context, view, inApp, closeIcon, closeIconDisabled, show)
        } else {
            InAppNotification.showInApp(context, view as? WebView, inApp, show)
        }
    }

    /**
     * Copies the server's fields onto the stored record, so it keeps its own id, creation date and
     * inAppShow counters. The expiry is recomputed from the new cacheTtl with the same one-hour
     * default as addNewInApp.
     */
    fun updateInAppDb(context: Context, inAppDb: InApp, inApp: InApp): InApp {
        val fmt: Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        inAppDb.expiredDate = if (inApp.cacheTtl != null) {
            fmt.format(System.currentTimeMillis() + inApp.cacheTtl.toLong() * 1000)
        } else {
            fmt.format(System.currentTimeMillis() + 3600 * 1000)
        }
        // The stored schema and properties objects are changed in place, not replaced.
        inAppDb.schema.code = inApp.schema.code
        inAppDb.schema.width = inApp.schema.width
        inAppDb.schema.height = inApp.schema.height
        inAppDb.properties.contentUrl = inApp.properties.contentUrl
        inAppDb.version = inApp.version
        inAppDb.customData = inApp.customData
        inAppDb.filters = inApp.filters
        inAppDb.name = inApp.name
        val bd: InAppDatabase = InAppDatabase(context).open()
        bd.mInAppDao?.updateInAppField(inAppDb)
        bd.close()
        return inAppDb
    }

    fun updateInAppGet(
        context: Context?,
        inAppDb: InApp,
        view: View?,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        getInAppCallback: GetInAppCallback?,
        showInAppCallback: ShowInAppCallback?
    ) {
        InAppOblazo.inAppGet(context, inAppDb.schema.code, object : InAppCallback(context) {
            override fun onFail(errorModel: ErrorModel) {
                // Reports descriptionMessage, while createInApp and createPopUp report
                // errorMessage.errorMessage.
                showInAppCallback?.onFail(
                    inAppDb.schema.code,
                    view as? WebView,
                    errorModel.descriptionMessage
                )
            }

            override fun onSuccess(inApp: InApp) {
                // With a null context the refreshed data is neither stored nor shown, and no
                // callback fires.
                if (context != null) {
                    val inAppDb2 = updateInAppDb(context, inAppDb, inApp)
                    // The filters are re-checked against the updated record; a null result means
                    // it passed and is shown.
                    val inAppError = InAppFilterUtils.wasInAppPassedFilterProperties(context, inAppDb2)
                    if (inAppError != null) {
                        // Any other error code reaches the empty else branch, so neither callback
                        // is told about the rejection.
                        when (inAppError.errorCode) {
                            InAppErrorCode.POPUP_DISMISSED_FOREVER -> getInAppCallback?.didDismissForever(inAppDb2, inAppError)
                            InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES -> getInAppCallback?.didShowManyTimes(inAppDb2, inAppError)
                            InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES -> getInAppCallback?.didClickOut(inAppDb2, inAppError)
                            else -> {}
                        }
                    } else {
                        showInAppOrPopup(context, view, inAppDb2, closeIcon, closeIconDisabled, popup, showInAppCallback)
                    }
                }
            }
        })
    }
}
