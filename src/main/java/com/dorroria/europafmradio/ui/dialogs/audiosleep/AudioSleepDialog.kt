/*
 * Bottom-sheet fragment that lets the user pick a sleep-timer length, either from a list of preset
 * entries or by stepping whole hours with plus and minus buttons, and hands the choice to an
 * AudioSleepPresenter shared at activity scope. The view binding is built in onCreateDialog and
 * reused by onCreateView. dismiss sets it to null, and every later callback reaches views only
 * through binding?, so calls after dismissal leave the views alone. etTime holds an "HH:MM:SS"
 * string that the step handlers rewrite in a runnable posted to etTime, then pass to
 * updateSleepTime and updateButtonStates, while presets and the confirm button go through
 * setTimer. While visible, onStart may run a one-second countdown over tvTimeValue, which onStop
 * and dismiss cancel.
 */
package com.dorroria.europafmradio.ui.dialogs.audiosleep

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.DialogAudioSleepBinding
import com.dorroria.europafmradio.extension.configureRecycler
import com.dorroria.europafmradio.extension.getSleepMillis
import com.dorroria.europafmradio.ui.dialogs.audiosleep.adapter.AudioSleepAdapter
import com.dorroria.shared.ui.audiosleep.AudioSleepPresenter
import com.dorroria.shared.ui.audiosleep.AudioSleepPresenterImpl
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AudioSleepDialog : BottomSheetDialogFragment() {

    /**
     * Obtained from the activity's ViewModel store, so it survives this dialog being dismissed and
     * opened again.
     */
    val presenter: AudioSleepPresenter by activityViewModel<AudioSleepPresenterImpl>()

    /**
     * Set in onCreateDialog and cleared in dismiss; null means the views are gone, and each use
     * goes through binding? so late callbacks do nothing.
     */
    private var binding: DialogAudioSleepBinding? = null
    /**
     * The countdown shown on tvTimeValue; at most one runs, because every start cancels the
     * previous one first.
     */
    private var visibleTimer: CountDownTimer? = null

    override fun dismiss() {
        visibleTimer?.cancel()
        visibleTimer = null
        // Cleared before super.dismiss so runnables already posted to etTime find no binding and
        // leave the old views alone.
        binding = null
        super.dismiss()
    }

    override fun onStop() {
        // onStart starts the countdown again when the dialog is shown once more.
        visibleTimer?.cancel()
        visibleTimer = null
        super.onStop()
    }

    /**
     * The binding is inflated here rather than in onCreateView because DialogFragment builds the
     * dialog first, and onCreateView only hands back this same root. A plain AlertDialog with
     * DialogStyle is returned instead of the dialog the bottom-sheet base class would create.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogAudioSleepBinding.inflate(layoutInflater)
        return AlertDialog.Builder(context, R.style.DialogStyle)
            .setView(binding?.root)
            .create().apply {
                window?.setBackgroundDrawableResource(R.color.transparent)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The stored value is treated as an end time in wall-clock milliseconds; 0, or a missing
        // context, skips the countdown setup.
        val endTimeMillis = context?.getSleepMillis() ?: 0L
        if (endTimeMillis > 0) {
            // Example: an end time 90000 ms after now gives a 90 s countdown that ticks every 1000
            // ms.
            val millisUntilFinished = endTimeMillis - System.currentTimeMillis()
            binding?.let { b ->
                context?.let { context ->
                    val isOn = presenter.sleepTimerActive.value == true
                    // When the presenter reports the timer active, only the start label is shown
                    // and no countdown runs; otherwise etTime and tvTimeValue both start from the
                    // remaining time.
                    if (isOn) {
                        val text = resources.getString(R.string.dialog_audio_sleep_time_start)
                        b.tvTimeValue.text = text
                    } else {
                        val formatted = presenter.formatTime(millisUntilFinished)
                        b.etTime.text = formatted
                        b.tvTimeValue.text = presenter.formatTime(millisUntilFinished)

                        // Cancelled first so a second onStart never leaves two timers writing to
                        // tvTimeValue.
                        visibleTimer?.cancel()
                        visibleTimer = null
                        visibleTimer = object : CountDownTimer(millisUntilFinished, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                binding?.tvTimeValue?.text =
                                    presenter.formatTime(millisUntilFinished)
                            }

                            override fun onFinish() {
                                // Only drops the reference; the last text written by onTick stays
                                // on screen.
                                visibleTimer?.cancel()
                                visibleTimer = null
                            }
                        }.start()
                    }
                    val selectedColor = ContextCompat.getColor(context, R.color.black)
                    b.tvDescription.setTextColor(selectedColor)
                }
            }
        }

        // Runs on every start, even without a stored end time, so the step buttons match whatever
        // etTime holds.
        updateButtonStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.let { parent ->
            val layoutParams = parent.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.marginStart =
                requireContext().resources.getDimensionPixelSize(R.dimen.margin_16)
            layoutParams?.marginEnd =
                requireContext().resources.getDimensionPixelSize(R.dimen.margin_16)
        }
        dialog?.apply {
            // The listener expands the Material bottom sheet container once the dialog is shown.
            setOnShowListener(BottomSheetShowListener(this))
            setCanceledOnTouchOutside(true)
        }

        binding?.apply {
            val array = rvMoreInfo.context.resources.getStringArray(R.array.time_array)
            // Only the first five entries are used, so time_array must hold at least five items or
            // this line throws.
            val list = listOf(array[0], array[1], array[2], array[3], array[4])
            rvMoreInfo.adapter = AudioSleepAdapter(list, ::itemSelected)
            rvMoreInfo.configureRecycler(canScroll = true)

            btCloseButton.setOnClickListener {
                dismiss()
            }

            // Tapping the description cancels the timer through the presenter instead of changing
            // the time.
            tvDescription.setOnClickListener {
                presenter.resetSleepTimer()
                dismiss()
            }

            // Applies whatever etTime currently shows. This closes the Dialog directly, so the
            // dismiss override above, which cancels the countdown and clears the binding, is not
            // run on this path; onStop still cancels the countdown.
            btConfirmTime.setOnClickListener {
                val time: String = etTime.text.toString()
                setTimer(time)
                dialog?.dismiss()
            }

            plusTimeIcon.setOnClickListener {
                postTextRestore()
            }
            minusTimeIcon.setOnClickListener {
                postTextReset()
            }

            // A long press adds one hour, the same as a tap, and returning true keeps the tap from
            // firing as well.
            plusTimeIcon.setOnLongClickListener {
                TextRestoreAction(this@AudioSleepDialog).invoke()
                return@setOnLongClickListener true
            }

            minusTimeIcon.setOnLongClickListener {
                TextResetAction(this@AudioSleepDialog).invoke()
                return@setOnLongClickListener true
            }

            // Returning false leaves the event to the click and long-click listeners; the step
            // runnables refresh the buttons again after they change the text.
            plusTimeIcon.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    updateButtonStates()
                }
                false
            }

            minusTimeIcon.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    updateButtonStates()
                }
                false
            }

            btRestTime.setOnClickListener {
                etTime.text = "00:00:00"
                presenter.resetSleepTimer()
                dismiss()
            }
        }
    }

    // Turns a list entry into an "HH:MM:SS" time and applies it.
    internal fun itemSelected(item: String?) {
        // A null item does nothing and leaves the dialog open.
        if (item != null) {
            binding?.apply {
                // dialog_audio_sleep_hour is checked first, so an entry containing both markers
                // takes this minutes branch. Example: an entry whose remainder after removing the
                // marker is 30 gives 00:30:00; a remainder that is not a whole number makes toLong
                // throw.
                val time = if (item.contains(root.context.getString(R.string.dialog_audio_sleep_hour))) {
                    val n = root.context.getString(R.string.dialog_audio_sleep_hour)
                    val minutes = item.replace(n, "").trim().toLong()
                    "00:${String.format("%02d", minutes)}:00"

                } else if (item.contains(root.context.getString(R.string.dialog_audio_sleep_h))) {
                    val n = root.context.getString(R.string.dialog_audio_sleep_h)
                    // Example: a remainder of 2 gives 02:00:00.
                    val hours = item.replace(
                        n,
                        ""
                    ).trim().toLong()
                    "${String.format("%02d", hours)}:00:00"

                } else {
                    // Any other entry shows the start label and yields the zero-hour string, which
                    // setTimer treats as the case for activateSleepTimer.
                    root.context.getText(R.string.dialog_audio_sleep_time_start)
                        .also { tvTimeValue.text = it }
                    root.context.getString(R.string.dialog_audio_sleep_zero_hour)
                }
                setTimer(time)
            }
            dismiss()
        }
    }

    // Disables the step buttons at the ends of the time range.
    fun updateButtonStates() {
        binding?.apply {
            // Exact text comparison: the minus button is disabled only when etTime matches the
            // zero-hour or min-hour string, and reaching either limit also calls resetAutoSignal.
            if (etTime.text == context?.getString(R.string.dialog_audio_sleep_zero_hour) ||
                etTime.text == context?.getString(R.string.dialog_audio_sleep_min_hour)
            ) {
                minusTimeIcon.setEnabled(false)
                presenter.resetAutoSignal()
            } else {
                minusTimeIcon.setEnabled(true)
            }

            // Likewise the plus button stops only at the exact max-hour string; postTextRestore
            // has no cap of its own.
            if (etTime.text == context?.getString(R.string.dialog_audio_sleep_max_hour)) {
                plusTimeIcon.setEnabled(false)
                presenter.resetAutoSignal()
            } else {
                plusTimeIcon.setEnabled(true)
            }
        }
    }

    fun postTextReset() {
        binding?.etTime?.let {
            it.post {
                // Keeps only the hours and clears minutes and seconds; unreadable text counts as
                // 0. Example: 03:45:00 becomes 02:00:00, while 00:10:00 becomes 00:00:00, which
                // updateSleepTime treats as a reset and closes the dialog.
                val hours = it.text.toString().substringBefore(":").toIntOrNull() ?: 0
                val time = "${String.format("%02d", (hours - 1).coerceAtLeast(0))}:00:00"
                it.text = time
                updateSleepTime(time)
                // After that reset, dismiss has already cleared the binding, so this call changes
                // nothing.
                updateButtonStates()
            }
        }
    }

    /** One minute up (or down) through the presenter, as the +/- long press repeats it. */
    fun postTextIncrement() {
        binding?.etTime?.let { it.post(AudioSleepTextRunnable(this, it, 1)) }
    }

    fun postTextDecrement() {
        binding?.etTime?.let { it.post(AudioSleepTextRunnable(this, it, 0)) }
    }

    fun postTextRestore() {
        binding?.etTime?.let {
            it.post {
                // Same parsing as postTextReset, going up and uncapped: 05:30:00 becomes 06:00:00,
                // dropping the minutes.
                val hours = it.text.toString().substringBefore(":").toIntOrNull() ?: 0
                val time = "${String.format("%02d", hours + 1)}:00:00"
                it.text = time
                updateSleepTime(time)
                updateButtonStates()
            }
        }
    }

    companion object

    /**
     * The zero-hour string calls activateSleepTimer with no duration; any other value calls
     * deactivateSleepTimer and then stores the parsed length. Both paths publish, refresh the
     * buttons and show the alarm-set toast, and nothing happens once the binding is cleared.
     */
    fun setTimer(time: String) {
        binding?.apply {
            if (time == context?.getString(R.string.dialog_audio_sleep_zero_hour)) {
                presenter.activateSleepTimer()
            } else {
                presenter.deactivateSleepTimer()
                presenter.setSleepTimeMillis(presenter.parseTimeToMillis(time))
            }
            presenter.publishSleepTime()
            updateButtonStates()
            Toast.makeText(
                root.context,
                root.context.getText(R.string.dialog_audio_sleep_toast_alarm_set),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun updateSleepTime(position: String) {
        // Reached from the step handlers; 00:00:00 resets the timer and closes the dialog with a
        // toast.
        if (position == "00:00:00") {
            presenter.resetSleepTimer()
            context?.let {
                // dismiss() clears the binding, so the message is picked first
                val text = binding?.etTime?.let { etTime ->
                    if (etTime.text == "00:00:00") {
                        it.getText(R.string.dialog_audio_sleep_toast_reset_alarm)
                    } else {
                        it.getText(R.string.dialog_audio_sleep_toast_alarm_set)
                    }
                } ?: "ZERO LONG"
                dismiss()

                // it is the context captured before dismiss, so the toast is still built after the
                // fragment closes.
                Toast.makeText(it, text, Toast.LENGTH_LONG).show()
            }

        } else {
            val context = context
            // With no stored sleep time, only publishSleepTime runs and the new length is not
            // stored; otherwise the parsed length replaces the stored one. A missing context takes
            // the storing path.
            if (context != null && context.getSleepMillis() == 0L) {
                presenter.publishSleepTime()
            } else {
                presenter.setSleepTimeMillis(presenter.parseTimeToMillis(position))
            }
        }
    }
}
