/*
 * Handles the two views of the negative rating dialog: action 0 builds a feedback e-mail and then
 * closes the dialog, and any other action only closes it. The e-mail path first builds a device
 * summary from Build fields, then takes the subject and body text from string resources. It tries
 * an ACTION_SEND limited to mail apps, and if starting that throws, it falls back to a system
 * chooser.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.oblazo.android.R
import kotlin.text.trimIndent

class NegativeRatingClickListener(private val dialog: RatingNegativeDialog, private val action: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            // Opens an e-mail with device details, then closes the dialog
            0 -> {
                // Both let blocks stop when the fragment has no context, for example when it is
                // detached; then no mail is started, but the dialog is still dismissed below.
                dialog
                        .context
                        ?.let { context ->
                            """
                                Sistema operativo: Android ${Build.VERSION.RELEASE} - SDK ${Build.VERSION.SDK_INT}
                                Marca: ${Build.BRAND}
                                Modelo: ${Build.MODEL}
                                Versión de app: ${context.getString(R.string.app_name)} 4.21.2
                                ---------------------------------------------------
                            """
                                    .trimIndent()
                        }
                        ?.let { bodyPrefix ->
                            dialog
                                    .context
                                    ?.run {
                                        val subject = "${getString(2131952318)} ${getString(R.string.app_name)}"
                                        // The body is the device summary, a blank line, a
                                        // localized text line, and then a line holding only a
                                        // bullet, which leaves room for the user's own text.
                                        val body = "$bodyPrefix\n\n${getString(2131952033)}\n·"
                                        try {
                                            // This SENDTO intent with a bare mailto: URI is used
                                            // only as the selector, so only e-mail apps can take
                                            // the ACTION_SEND, while the extras stay on the outer
                                            // intent.
                                            val intent = Intent(Intent.ACTION_SENDTO)
                                                    .apply { data = Uri.parse("mailto:") }
                                            this.startActivity(
                                                    Intent(Intent.ACTION_SEND)
                                                            .apply {
                                                                putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                                                                putExtra(Intent.EXTRA_SUBJECT, subject)
                                                                putExtra(Intent.EXTRA_TEXT, body)
                                                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                                                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                                                selector = intent
                                                            }
                                            )
                                        } catch (exception: Exception) {
                                            // Reached when no activity matches the selector
                                            // (startActivity throws ActivityNotFoundException) or
                                            // the start fails in another way; the error is logged
                                            // before the second attempt.
                                            this
                                                    .logErrorWithOptionalMessage(exception, "No Gmail app.")
                                            this.startActivity(
                                                    Intent.createChooser(
                                                            Intent(Intent.ACTION_SEND)
                                                                    .apply {
                                                                        putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                                                                        // message/rfc822 asks for apps that handle mail
                                                                        // messages, and the chooser lets the user pick one;
                                                                        // if this start also throws, nothing catches it
                                                                        // inside onClick.
                                                                        type = "message/rfc822"
                                                                        putExtra(Intent.EXTRA_SUBJECT, subject)
                                                                        putExtra(Intent.EXTRA_TEXT, body)
                                                                    },
                                                            getString(2131952341)
                                                    )
                                            )
                                        }
                                    }
                        }
                // Runs whether or not a context was found; the dialog's dismiss also sets its
                // binding to null.
                dialog
                        .dismiss()
            }
            else -> with(dialog) { dismiss() }
        }
    }
}
