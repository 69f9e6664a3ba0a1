/*
 * Decides whether an in-app may be shown by checking its expiry date, a dismiss-forever flag and
 * limits on shows and clicks, then reports the outcome through a callback. The code-based entry
 * loads the in-app from InAppDatabase and routes it through inAppFilterControl, which uses
 * wasInAppPassedFilterProperties to count shows in the database. The id-based entry works instead
 * on the history list kept by InAppPreferenceUtils. It counts both shows and clicks and writes the
 * updated entry back before it reports success. Both entries treat an expiry equal to the current
 * time as still valid.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblazo.android.inapp.callbacks.GetInAppCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorModel
import org.json.JSONArray
import org.json.JSONException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object InAppFilterUtils {

    fun inAppWasGot(
        context: Context,
        code: String,
        view: View?,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        callback: GetInAppCallback?,
        showInAppCallback: ShowInAppCallback?
    ) {
        // The database is closed before filtering starts; wasInAppPassedFilterProperties opens its
        // own connection when it writes a new show count.
        val inAppDataBase: InAppDatabase = InAppDatabase(context).open()
        val inApp: InApp? = inAppDataBase.mInAppDao?.searchInApp(code)
        inAppDataBase.close()
        inAppFilterControl(
            context,
            inApp,
            view,
            closeIcon,
            closeIconDisabled,
            popup,
            callback,
            showInAppCallback
        )

    }

    /**
     * Looks up inAppId in the stored history. For the first matching entry whose expiredDate has
     * not passed, it applies the dismiss-forever, show and click rules, then stores the updated
     * entry and calls onSuccess. Each failed rule calls its own callback method and returns
     * without writing the history. If no entry matches, nothing is called back, and a match with
     * no expiredDate is neither shown nor reported as expired.
     */
    @Throws(ParseException::class, JSONException::class)
    fun inAppWasGot(
        context: Context,
        inAppId: String,
        callback: ShowInAppCallback?
    ) {
        // The pattern has no zone field, so stored expiry dates are read in the device's default
        // time zone, and a date in another shape makes parse throw ParseException.
        val dateFormatIso8601: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val historicInAppArray =
            InAppUtils.convertToJSONArray(InAppPreferenceUtils.getInAppWasShown(context))
        // Collects the string of every non-empty entry scanned; it replaces the stored history
        // only on the expiry path below.
        val toIgnoreIds = JSONArray()
        var isFound = false
        var inAppExpired = false
        var inApp: InApp? = null

        var accumulatorNumberOfShows: Int
        var accumulatorNumberOfClicks: Int
        historicInAppArray.let {
            for (position in 0 until it.length()) {
                val fegItemInAppStr: String = it.getString(position)
                inApp = InApp(fegItemInAppStr)

                if (inApp?.inAppId.toString() == inAppId) {
                    isFound = true
                    if (inApp?.expiredDate != null) {
                        val formattedDate: Date? = dateFormatIso8601.parse(inApp?.expiredDate)
                        val now = Date()

                        // An expiry equal to now is not after it, so it still counts as valid;
                        // only a strictly earlier expiry reaches the expired case.
                        if (!now.after(formattedDate)) {
                            // check dismiss forever has priority
                            if (inApp!!.properties.dismissForever) {
                                // On this path PopUpUtils decides dismissal, whereas the
                                // code-based path reads inAppShow.wasDismissed.
                                val isDismiss =
                                    inApp?.let { PopUpUtils.isInAppDismissForever(context, it) }
                                if (isDismiss == true) {
                                    callback?.didDismissForever(
                                        inApp!!,
                                        InAppErrorUtils.showError(
                                            InAppErrorCode.POPUP_DISMISSED_FOREVER,
                                            null
                                        )
                                    )
                                    return
                                }
                            }
                            // Show-once becomes a limit of one, and that limit is stored with the
                            // entry when it is written back. Example: timesShowed 0 becomes 1 and
                            // succeeds, and the next call, with 1, reports didShowManyTimes.
                            if (inApp!!.isShowOnce) {
                                // add show once
                                inApp!!.properties.numberOfShows = 1;
                            }
                            if (inApp!!.properties.numberOfShows > 0) {

                                val maxNumberOfShows =
                                    if (inApp!!.properties.numberOfShows > 0) {
                                        inApp!!.properties.numberOfShows
                                    } else {
                                        1
                                    }
                                accumulatorNumberOfShows = inApp!!.inAppShow.timesShowed

                                // With a limit of 3 and timesShowed 2, the count becomes 3 and the
                                // in-app is reported as a success. The next call sees 3 and
                                // reports didShowManyTimes. The counts are written back to the
                                // history before the success is reported.
                                if (accumulatorNumberOfShows < maxNumberOfShows) {
                                    accumulatorNumberOfShows += 1
                                    inApp!!.inAppShow.timesShowed = accumulatorNumberOfShows
                                } else {
                                    callback?.didShowManyTimes(
                                        inApp!!,
                                        InAppErrorUtils.showError(
                                            InAppErrorCode.POPUP_WAS_SHOWN_MANY_TIMES,
                                            "Pop Up was shown more than${inApp!!.properties.numberOfShows} times"
                                        )
                                    )
                                    return
                                }
                            }
                            // Unlike wasInAppPassedFilterProperties, this path also counts clicks:
                            // each successful call adds one to timesClicked. Example: with a limit
                            // of 2 and timesClicked 2, didClickOut is called and nothing is
                            // written.
                            if (inApp!!.properties.numberOfClicks > 0) {
                                val maxNumberOfClicker =
                                    if (inApp!!.properties.numberOfClicks > 0) {
                                        inApp!!.properties.numberOfClicks
                                    } else 0
                                accumulatorNumberOfClicks =
                                    inApp!!.inAppShow.timesClicked

                                if (accumulatorNumberOfClicks < maxNumberOfClicker) {
                                    accumulatorNumberOfClicks += 1
                                    inApp!!.inAppShow.timesClicked = accumulatorNumberOfClicks
                                } else {
                                    callback?.didClickOut(
                                        inApp!!,
                                        InAppErrorUtils.showError(
                                            InAppErrorCode.POPUP_WAS_CLICKED_MANY_TIMES,
                                            "Pop Up was clicked more than ${inApp!!.properties.numberOfClicks} times"
                                        )
                                    )
                                    return
                                }
                            }
                            // The entry is replaced at its own position, which keeps the order of
                            // the history, and the string is saved before onSuccess runs.
                            it.put(position, inApp!!.toJson())
                            InAppPreferenceUtils.setInAppWasShown(context, it.toString())
                            callback?.onSuccess(inApp!!)
                            return
                        }
                        // Scanning goes on after an expired match, so a later unexpired entry with
                        // the same id can still succeed and return.
                        inAppExpired = true
                    }
                }
                // Empty entries are dropped from the rebuilt list; every other entry, the expired
                // match included, is kept.
                if (fegItemInAppStr != "") {
                    toIgnoreIds.put(fegItemInAppStr)
                }
            }
            if (!isFound) {
                return
            }

            //currentInApp in cache localStorage has expired

            if (isFound && inAppExpired) {
                callback?.let {
                    it.didExpired(
                        inApp!!,
                        InAppErrorUtils.showError(
                            InAppErrorCode.INAPP_WAS_EXPIRED,
                            null
                        )
                    )
                }
                // The history is rewritten here on expiry, as it is on a success above.
                InAppPreferenceUtils.setInAppWasShown(context, toIgnoreIds.toString())
            }
        }
    }


    /**
     * Reports a lookup result. A null in-app gives notFound, and a passed expiry gives didExpired
     * followed by a hand-off of every argument to ShowInAppUtils.updateInAppGet. Otherwise a null
     * filter result gives didFound, and a filter error calls the callback matching its code; any
     * other code calls nothing.
     */
    private fun inAppFilterControl(
        context: Context,
        inApp: InApp?,
        view: View?,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        callback: GetInAppCallback?,
        showInAppCallback: ShowInAppCallback?
    ) {
        var inAppErrorModel: InAppErrorModel?
        var date: Date?

        inApp?.let {
            date = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.US
            ).parse(it.expiredDate)
            val now = Date()
            if (!now.after(date)) {
                inAppErrorModel = wasInAppPassedFilterProperties(context, inApp)
                inAppErrorModel?.let {
                    // wasInAppPassedFilterProperties returns only these three codes, so the else
                    // branch is never reached from it.
                    when (it.errorCode) {
                        InAppErrorCode.POPUP_DISMISSED_FOREVER -> {
                            callback?.didDismissForever(
                                inApp,
                                it
                            )
                        }
                        InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES -> {
                            callback?.didShowManyTimes(
                                inApp,
                                it
                            )
                        }
                        InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES -> {
                            callback?.didClickOut(inApp, it)
                        }
                        else -> {
                        }
                    }
                } ?: callback?.didFound(inApp)
            } else {
                callback?.didExpired(
                    inApp,
                    InAppErrorUtils.showError(
                        InAppErrorCode.INAPP_WAS_EXPIRED,
                        null
                    )
                )

                ShowInAppUtils.updateInAppGet(
                    context,
                    inApp,
                    view,
                    closeIcon,
                    closeIconDisabled,
                    popup,
                    callback,
                    showInAppCallback
                )
            }
        } ?: callback?.notFound()
    }

    /**
     * Returns null when the in-app may be shown. Otherwise it returns an error for the first rule
     * that blocks it, checking dismiss-forever, then the show limit, then the click limit. A
     * passing show check adds one to timesShowed and saves the in-app through the DAO, so two
     * calls count two shows. Clicks are only compared here and never incremented. A limit of zero
     * or less means no limit.
     */
    fun wasInAppPassedFilterProperties(context: Context, inApp: InApp): InAppErrorModel? {
        var numberOfShows: Int
        var numberOfClicks: Int
        var accumulatorNumberOfShows: Int?
        var accumulatorNumberOfClicks: Int?

        // check dismiss forever has priority
        if (inApp.properties.dismissForever) {
            val isDismiss: Boolean = inApp.inAppShow.wasDismissed
            if (isDismiss) {
                // A dismissed in-app is also recorded through ShowInAppUtils.addDismissForever
                // before the error is returned.
                ShowInAppUtils.addDismissForever(context, inApp)
                return InAppErrorUtils.showError(
                    InAppErrorCode.POPUP_DISMISSED_FOREVER,
                    null
                )
            }
        }
        numberOfShows = inApp.properties.numberOfShows
        accumulatorNumberOfShows = inApp.inAppShow?.timesShowed
        numberOfClicks = inApp.properties.numberOfClicks
        accumulatorNumberOfClicks = inApp.inAppShow?.timesClicked
        if (accumulatorNumberOfShows != null) {
            if (numberOfShows > 0) {
                // has limit numberOfShows
                if (accumulatorNumberOfShows >= numberOfShows) {
                    // pop up was show many times
                    return InAppErrorUtils.showError(
                        InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES,
                        "InApp was shown more than${inApp.properties.numberOfShows} times"
                    )
                } else {
                    // update to db numberOfShows
                    val inAppDataBase: InAppDatabase = InAppDatabase(context).open()
                    // Example: with a limit of 3 and timesShowed 1, the count becomes 2 and is
                    // saved, and the in-app passes; with timesShowed 3 the error above is returned
                    // and nothing is saved.
                    accumulatorNumberOfShows += 1
                    inApp.inAppShow.timesShowed = accumulatorNumberOfShows
                    inAppDataBase.mInAppDao?.updateInAppField(inApp)
                    inAppDataBase.close()
                }
            }
        }

        if (numberOfClicks > 0) {
            // has limit numberOfClicks
            if (accumulatorNumberOfClicks != null && accumulatorNumberOfClicks >= numberOfClicks) {
                return InAppErrorUtils.showError(
                    InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES,
                    "InApp was clicked more than ${inApp.properties.numberOfClicks} times"
                )
            }
        }
        return null
    }
}
