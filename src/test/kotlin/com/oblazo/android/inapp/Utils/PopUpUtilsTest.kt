package com.oblazo.android.inapp.Utils

import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp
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
        InAppDatabase(context).open().apply { mInAppDao!!.addNewInApp(inApp) }.close()
        assertFalse(PopUpUtils.isInAppDismissForever(context, inApp))

        PopUpUtils.addNewInAppToDismissForever(context, inApp)

        assertTrue(PopUpUtils.isInAppDismissForever(context, InApp(context, """{"schema":{"code":"home"}}""")))
    }
}
