package app.ui.callbacks

import android.view.View
import com.dorroria.europafmradio.ui.customview.progressbutton.ProgressButtonView

class ProgressVisibilityRunnable(
    val view: ProgressButtonView,
    val progress: Int,
    val loading: Boolean,
) : Runnable {

    /**
     * When binding or icon is null, nothing is changed. For example, progress 96 hides the icon
     * and 97 shows it, if all three flags are false.
     */
    override fun run() {
        // The icon is shown only once progress is nearly complete and no other state is active
        view.binding?.icon?.visibility =
            if (progress >= 97 &&
                !loading &&
                !view.useAltIcons &&
                !view.showProgressText
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
