/*
 * One click listener whose action code picks both the job and how item and caller are cast: 0
 * applies the sleep dialog's timer, 1 passes a program to the carousel presenter, 2 clears the
 * bottom player's ad banner, 3 shows a contact dialog for a program, and 4 delays clicks on a
 * view. A code paired with the wrong argument types fails with a ClassCastException at click time;
 * codes outside 0 to 4 do nothing.
 */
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

class MultiActionClickListener(private val action: Int, private val item:Any, private val caller:Any) : View.OnClickListener {

    /**
     * Holds the last scheduled delayed click so the next code 4 click can cancel it before
     * scheduling another.
     */
    private var pendingClick: Runnable? = null

    override fun onClick(view: View?) {

        when (action) {
            0 -> with(item as DialogAudioSleepBinding) {
                with(caller as AudioSleepDialog){
                    // A timer reading of 00:00:00 is not applied, but the dialog is dismissed
                    // either way.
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
                                putString("ARG_PROGRAM_NAME", programName)
                            }
                            arguments = bundle
                        }
                        // The program name travels in the arguments bundle under ARG_PROGRAM_NAME;
                        // contact data is loaded through the activity's presenter after show is
                        // called.
                        contactDetailDialog.show(supportFragmentManager, "ContactDetailDialog")
                        contactDetailPresenter.loadContactData (item.contact)
                        presenter.onContactClicked()
                    }
                }
            }
            4 -> with(item as View) {
                with(caller as (View?) -> Unit) {
                    // Example: clicks at 0 ms and 300 ms leave only the second runnable, run
                    // around 800 ms, since each click removes the pending one first.
                    removeCallbacks(pendingClick)
                    val click = DelayedClickRunnable(item, this, false)
                    pendingClick = click
                    postDelayed(click, 500)
                }
            }
        }
    }
}
