/*
 * Handles the positive rating dialog's two views: action 0 records that the rating was published
 * and then tries to open the app's store listing, and any other action only closes the dialog.
 * Opening the listing tries the Play Store app first, then an alternative app-market URI, and
 * shows a toast only when both attempts throw.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.extension.getPreferences

class PositiveRatingClickListener(private val dialog: RatingPositiveDialog, private val action: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            // Marks the rating as published and opens the store page, falling back to the Huawei store
            0 ->{
                // The flag is written before any launch attempt, so it stays true even when no
                // store opens; apply() saves it asynchronously.
                dialog
                        .context
                        ?.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")
                        ?.edit()
                        ?.putBoolean("RATING_PUBLISHED_PREF", true)
                        ?.apply()
                try {
                    dialog
                            .context
                            ?.startActivity(
                                    Intent(Intent.ACTION_VIEW)
                                            .apply {
                                                data = Uri.parse("https://play.google.com/store/apps/details?id=com.dorroria.europafmradio")
                                                // setPackage limits the intent to the Play Store
                                                // app; when that app is missing, startActivity
                                                // throws and the alternative market is tried.
                                                setPackage("com.android.vending")
                                            }
                            )
                } catch (exception: Exception) {
                    try {
                        dialog
                                .context
                                ?.startActivity(
                                        Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(
                                                        "hiapp://com.huawei.appmarket?activityName=activityUri|appdetail.activity&params={\"params\":[{\"name\":\"uri\",\"type\":\"String\",\"value\":\"package|com.antena3.europafmradio\"}]}&channelId=1234567"
                                                )
                                        )
                                )
                    } catch (exception: Exception) {
                        // Only the second failure is logged; the user then sees a short toast from
                        // a string resource.
                        dialog
                                .logErrorWithOptionalMessage(exception, "error launching google play store")
                        Toast
                                .makeText(dialog.context, 2131952035, Toast.LENGTH_SHORT)
                                .show()
                    }
                }
                // Runs after every outcome, so the dialog closes even when no store could be
                // opened.
                dialog
                        .dismiss()
            }
            else -> with(dialog) { dismiss() }
        }
    }
}
