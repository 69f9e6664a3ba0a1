package com.oblazo.android.inapp.services

import android.app.IntentService
import android.content.Intent
import com.oblazo.android.inapp.Utils.EventUtils
import com.oblazo.android.inapp.models.InApp

/**
 * Posts the click event of an in-app from the extras ServiceUtils.registerInAppStatistics copies:
 * the in-app (EXTRA_INAPP) with its id, version and action.
 */
@Suppress("DEPRECATION")
class StatisticInAppService : IntentService(TAG) {

    override fun onHandleIntent(intent: Intent?) {
        try {
            val json = intent?.getStringExtra(InApp.EXTRA_INAPP) ?: return
            EventUtils.sendEventClick(applicationContext, InApp(applicationContext, json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private companion object {
        const val TAG = "StatisticInAppService"
    }
}
