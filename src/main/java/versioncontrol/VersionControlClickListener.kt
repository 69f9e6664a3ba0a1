/*
 * Any click ends the activity and reports RESULT_OK or RESULT_CANCELED, chosen by resultOk when
 * the listener is built.
 */
package versioncontrol

import android.app.Activity
import android.view.View

import com.dorroria.europafmradio.ui.versioncontrol.VersionControlActivity

class VersionControlClickListener(val resultOk: Boolean, val activity: VersionControlActivity) : View.OnClickListener {


    override fun onClick(view: View?) {
        if (resultOk) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
