/*
 * Checks two in-app rules under Robolectric, each with InApp objects built from inline JSON
 * against the test application context. The first test stores an in-app, marks it dismiss-forever
 * and looks it up again. The second records an in-app with a show limit of one in the got history
 * and asks for it twice, collecting which callback fires each time.
 */
package com.oblazo.android.inapp.Utils

import android.webkit.WebView
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PopUpUtilsTest {

    @Suppress("DEPRECATION")
    @Test
    fun `a popup closed with dismiss forever stays dismissed in the in-app database`() {
        val context = RuntimeEnvironment.getApplication()
        val inApp = InApp(context, """{"inAppId":5,"schema":{"code":"home","width":300,"height":200},
            "properties":{"dismissForever":true}}""")
        // The in-app is stored first, so the false result below shows that being in the database
        // alone does not count as dismissed; open, add and close are chained so the connection is
        // closed before PopUpUtils reads.
        InAppDatabase(context).open().apply { mInAppDao!!.addNewInApp(inApp) }.close()
        assertFalse(PopUpUtils.isInAppDismissForever(context, inApp))

        PopUpUtils.addNewInAppToDismissForever(context, inApp)

        // The lookup InApp carries neither inAppId nor properties, only the schema code "home", so
        // the test expects the dismiss-forever check to match on that code.
        assertTrue(PopUpUtils.isInAppDismissForever(context, InApp(context, """{"schema":{"code":"home"}}""")))
    }

    @Test
    fun `an in-app got from the history with a show limit of one is reported shown too often the second time`() {
        val context = RuntimeEnvironment.getApplication()
        // Only the history entry is written here; numberOfShows 1 is the limit the two calls below
        // run into.
        ShowInAppUtils.addNewInAppGet(context, InApp(context, """{"inAppId":7,"schema":{"code":"home"},
            "properties":{"numberOfShows":1}}"""))
        // Callback names are appended in call order, so one list comparison checks both how many
        // outcomes fired and their order.
        val results = mutableListOf<String>()
        // Every other callback does nothing, so any other outcome leaves an entry missing and the
        // comparison at the end fails.
        val callback = object : ShowInAppCallback() {
            override fun onSuccess(inApp: InApp) { results += "shown" }
            override fun didShowManyTimes(inApp: InApp, errorModel: InAppErrorModel) { results += "too often" }
            override fun onLoad(inAppCode: String, webView: WebView?) = Unit
            override fun onFail(inAppCode: String?, webView: WebView?, message: String?) = Unit
            override fun onShowTimeFinished(inAppCode: String, webView: WebView?, showTime: Int) = Unit
            override fun didClosed() = Unit
            override fun didClicked() = Unit
            override fun didFormError(inApp: InApp, errors: ArrayList<InAppErrorModel>) = Unit
            override fun didFormSubmit(inApp: InApp) = Unit
            override fun didClickOut(inApp: InApp, errorModel: InAppErrorModel) = Unit
            override fun didDismissForever(inApp: InApp, errorModel: InAppErrorModel) = Unit
            override fun didExpired(inApp: InApp, errorModel: InAppErrorModel) = Unit
        }

        // The id is passed as the string "7" for the in-app stored with inAppId 7; the first call
        // is within the limit and the second exceeds it.
        InAppFilterUtils.inAppWasGot(context, "7", callback)
        InAppFilterUtils.inAppWasGot(context, "7", callback)

        assertEquals(listOf("shown", "too often"), results)
    }
}
