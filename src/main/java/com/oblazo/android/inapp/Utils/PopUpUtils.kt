package com.oblazo.android.inapp.Utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp

/**
 * The type Pop up utils.
 */
object PopUpUtils {

    /**
     * The constant ONE_WEEK.
     */
    const val ONE_WEEK = 1000 * 60 * 60 * 24 * 7.toLong()
    /**
     * The constant ONE_MONTH.
     */
    const val ONE_MONTH = 1000 * 60 * 60 * 24 * 28.toLong()

    /**
     * Full the screen resize double [ ].
     *
     * @param widthWebview  the width webview
     * @param heightWebview the height webview
     * @return the double [ ]
     */
    fun fullScreenResize(widthWebview: Int, heightWebview: Int): DoubleArray? {
        // Limits are 90% of the full display size from system resources, not of any window or
        // view. Example: 1080x1920 gives 972x1728.
        val maxWidth = (0.9 * Resources.getSystem().displayMetrics.widthPixels)
        val maxHeight = (0.9 * Resources.getSystem().displayMetrics.heightPixels)
        val freeSpaceWidth = (maxWidth - widthWebview)
        val freeSpaceHeight = (maxHeight - heightWebview)

        return if (freeSpaceWidth >= 0 && freeSpaceHeight >= 0) {
            // Both sides grow by the same pixel amount, the smaller free space, so neither side
            // passes its limit. Example: limits 900x1800 and webview 500x1000 leave 400 and 800,
            // giving 900x1400.
            if (freeSpaceWidth > freeSpaceHeight) {
                doubleArrayOf(
                        widthWebview + freeSpaceHeight,
                        heightWebview + freeSpaceHeight
                )
            } else {
                doubleArrayOf(
                        widthWebview + freeSpaceWidth,
                        heightWebview + freeSpaceWidth
                )
            }
        } else {
            // If either side already overflows, the full limit box is returned for both sides.
            doubleArrayOf(maxWidth, maxHeight)
        }
    }

    /**
     * Change to dp float.
     *
     * @param context the context
     * @param dip     the dip
     * @return the float
     */
    fun changeToDP(context: Context, dip: Float): Float {
        // The result is in pixels for the context's density. Example: 10 at density 2.0 gives 20.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip,
                context.resources.displayMetrics
        )
    }

    /**
     * Is in app dismiss forever boolean.
     *
     * @param context the context
     * @param inApp   the in app
     * @return the boolean
     */
    @Deprecated("Use ShowInAppUtils.inAppValidations")
    fun isInAppDismissForever(context: Context, inApp: InApp): Boolean {
        val db = InAppDatabase(context)
        val database = db.open()
        val mInAppDao = database.mInAppDao
        var dbInApp: InApp? = null
        if (mInAppDao != null) {
            dbInApp = mInAppDao.searchInApp(inApp.schema.code)
        }
        if (dbInApp != null) {

            // True only when the in-app is marked dismiss-forever and a stored dismissal exists.
            // The database is closed on both return paths.
            if (dbInApp.properties.dismissForever && dbInApp.inAppShow.wasDismissed) {
                database.close()
                return true
            }
        }
        database.close()
        return false
    }


    /**
     * Add new in app to dismiss forever.
     *
     * @param context the context
     * @param inApp   the in app
     */
    fun addNewInAppToDismissForever(context: Context, inApp: InApp) {
        val db = InAppDatabase(context)
        val database = db.open()
        // This sets the flag on the caller's object even when there is no DAO to write it.
        inApp.inAppShow.wasDismissed = true
        val mInAppDao = database.mInAppDao
        if (mInAppDao != null)
            mInAppDao.updateInAppField(inApp)
        database.close()
    }

    /**
     * Scale pop up double.
     *
     * @param widthWebview  the width webview
     * @param heightWebview the height webview
     * @return the double
     */
    fun scalePopUp(widthWebview: Float, heightWebview: Float): Double {
        val maxWidth = Resources.getSystem().displayMetrics.widthPixels.toDouble()
        val maxHeight = Resources.getSystem().displayMetrics.heightPixels.toDouble()

        var scaleWidth = 1.0
        var scaleHeight = 1.0

        // A scale drops below 1.0 only for a side larger than the full screen. There is no 90%
        // limit here.
        if (widthWebview > maxWidth) {
            scaleWidth = maxWidth / widthWebview
        }
        if (heightWebview > maxHeight) {
            scaleHeight = maxHeight / heightWebview
        }

        val finalScale: Double
        // When the scales differ, the smaller one wins and is cut a further 10%. Example: 2160
        // wide on a 1080 screen with the height fitting gives 0.5, then 0.45. Equal scales,
        // including both 1.0, get no margin.
        finalScale = if (scaleHeight != scaleWidth) {
            //margen
            if (scaleWidth < scaleHeight) {
                scaleWidth * 0.9
            } else {
                scaleHeight * 0.9
            }
        } else {
            scaleHeight
        }
        return finalScale
    }
}
