package com.dorroria.europafmradio.ui.dialogs.audiosleep

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.dorroria.europafmradio.databinding.DialogAudioSleepBinding
import com.dorroria.europafmradio.databinding.FragmentBottomPlayerBinding
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailDialog
import com.dorroria.europafmradio.ui.main.ondemand.programs.OnDemandCarouselFragment
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerFragment
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.DelayedClickRunnable
import com.google.android.material.snackbar.Snackbar
import io.didomi.sdk.A5
import io.didomi.sdk.A8
import io.didomi.sdk.B4
import io.didomi.sdk.B7
import io.didomi.sdk.D4
import io.didomi.sdk.E8
import io.didomi.sdk.L6
import io.didomi.sdk.L8
import io.didomi.sdk.Q7
import io.didomi.sdk.R6
import io.didomi.sdk.U3
import io.didomi.sdk.j6
import io.didomi.sdk.q6
import io.didomi.sdk.q7
import io.didomi.sdk.r7
import io.didomi.sdk.u6
import io.didomi.sdk.u7
import io.didomi.sdk.v7
import io.didomi.sdk.w6
import io.didomi.sdk.x2
import io.didomi.sdk.x4
import io.didomi.sdk.x8
import io.didomi.sdk.y4

/**
 * One listener serves unrelated screens. The action code fixes the runtime types item and caller
 * must have, and a wrong pair throws ClassCastException.
 */
class MultiActionClickListener(private val action: Int, private val item:Any, private val caller:Any) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (action) {
            0 -> with(item as DialogAudioSleepBinding) {
                with(caller as AudioSleepDialog){
                    // An all-zero timer text is not set, but the dialog still closes.
                    if(item.timerText.text != "00:00:00"){
                        setTimer(item.timerText.text.toString())
                    }
                    dismiss()
                }
            }
            1 -> {
                with(item as OnDemandCarouselFragment) {
                    with(caller as ProgramVO) {
                        presenter.onProgramClicked(caller)
                    }
                }
            }
            2 -> with(item as BottomPlayerFragment) {
                with(caller as FragmentBottomPlayerBinding) {
                    isWaitingForAdEnd = true
                    clearAdBanner()
                }
            }
            3 -> {
                with (item as ProgramVO) {
                    with(caller as ProgramDetailActivity) {
                        val programName = item.name
                        // Create an instance of ContactDetailDialog
                        val contactDetailDialog = ContactDetailDialog().apply {
                            // Pass the programName as an argument
                            val bundle = Bundle().apply {
                                // This key must match the one ContactDetailDialog reads.
                                putString("ARG_PROGRAM_NAME", programName)
                            }
                            arguments = bundle
                        }
                        // show() commits asynchronously, so the contact load below starts before
                        // the dialog's view exists.
                        contactDetailDialog.show(supportFragmentManager, "ContactDetailDialog")
                        contactDetailPresenter.value.loadContactData (item.contact)
                        presenter.onContactClicked()
                    }
                }
            }
            4 -> with(item as View) {
                with(caller as (View) -> Unit) {
                    removeCallbacks(null)
                    // The click is handed to DelayedClickRunnable after 500 ms instead of running
                    // at once.
                    postDelayed(DelayedClickRunnable(this, item, 0), 500)
                }
            }
            5 -> {
                // From here on, each code passes the view to a static handler, with item and
                // caller cast to the types that handler takes.
                Snackbar.a(item as Snackbar, caller as View.OnClickListener, view)
            }
            6 -> {
                A5.c(item as A5, caller as U3, view)
            }
            7 -> {
                B4.c(item as x4, caller as B4, view)
            }
            8 -> {
                D4.d(item as D4, caller as y4, view)
            }
            9 -> {
                L8.c(item as E8.a_2, caller as A8.c, view)
            }
            10 -> {
                Q7.x(item as x2, caller as Q7, view)
            }
            11 -> {
                R6.b(item as L6.a_2, caller as j6.f_2, view)
            }
            12 -> {
                q6.v(item as x2, caller as q6, view)
            }
            13 -> {
                r7.b(item as B7.a_2, caller as q7.a_2, view)
            }
            14 -> {
                u7.b(item as q7.a_2, caller as B7.d, view)
            }
            15 -> {
                v7.c(item as q7.a_2, caller as B7.e_2, view)
            }

            16 -> {
                w6.m(item as w6, caller as u6.b, view)
            }

            else -> {
                // Every action code not listed above lands here, so an unknown code still casts
                // item and caller to these types.
                x8.w(item as x8,caller as AppCompatButton, view)
            }
        }
    }
}
