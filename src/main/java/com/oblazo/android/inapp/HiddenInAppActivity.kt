/*
 * Acts as an activity with no screen that relays a launch. onCreate pulls a nested Intent out of
 * the launching intent's extras, hands it to onHandleIntentAction and finishes at once.
 * onHandleIntentAction starts that Intent in a new task if some activity can resolve it, and
 * otherwise opens the app's own launcher activity.
 */
package com.oblazo.android.inapp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.oblazo.android.commons.utils.Log

/**
 * Class to process the intents
 */
class HiddenInAppActivity : AppCompatActivity() {

    private var log: Log? = null
    private val TAG = "HiddenInAppActivity"

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        this.log = Log(TAG, this)

        this.intent?.let {

            // Both extras must be present. Only the action extra is read; the id extra only gates
            // the call.
            if(it.hasExtra("StatisticInAppService.EXTRA_INAPP_ID") &&
                it.hasExtra("StatisticInAppService.EXTRA_INTENT_ACTION")){
                this.onHandleIntentAction(
                    this.intent.getParcelableExtra("StatisticInAppService.EXTRA_INTENT_ACTION")
                )
            }
        }

        finish()
    }

    fun onHandleIntentAction(intentAction: Intent?) {
        try {
            intentAction?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intentAction != null && intentAction.resolveActivity(packageManager) != null) {
                startActivity(intentAction)
            } else {
                val context = applicationContext
                val intent = context.packageManager.getLaunchIntentForPackage(packageName)
                intent?.addCategory(Intent.CATEGORY_LAUNCHER)
                context.startActivity(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
