package com.oblazo.android.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.push.utils.ServiceUtils

/**
 * Target of every push notification click: hands the statistic extras to StatisticService, which
 * posts the click and cancels the notification, then starts the action's own intent.
 */
class HiddenActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val log = Log(TAG, this)
        intent?.let {
            try {
                // ServiceUtils copies the "StatisticService.EXTRA_*" keys this intent carries to StatisticService.
                if (it.hasExtra(EXTRA_APP_KEY)) {
                    ServiceUtils.registerStatistics(this, it)
                }
                val action: Intent? = it.getParcelableExtra(EXTRA_INTENT_ACTION)
                action?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Without a resolvable action the app's launch activity opens instead.
                if (action != null && action.resolveActivity(packageManager) != null) {
                    startActivity(action)
                } else {
                    packageManager.getLaunchIntentForPackage(packageName)?.let { launch -> startActivity(launch) }
                }
            } catch (e: Exception) {
                log.e("onCreate: " + e.localizedMessage).writeLog()
            }
        }
        // Only forwards intents and never stays on screen.
        finish()
    }

    companion object {
        private const val TAG = "HiddenActivity"
        private const val EXTRA_APP_KEY = "StatisticService.EXTRA_APP_KEY"
        private const val EXTRA_INTENT_ACTION = "StatisticService.EXTRA_INTENT_ACTION"
    }
}
