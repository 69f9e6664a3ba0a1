/*
 * Shows a non-cancelable five-star rating dialog. Tapping a star fills that many stars. If no
 * further tap comes within 700 ms, it opens a positive dialog for 4 or 5 stars or a negative one
 * for 1 to 3, then dismisses itself. A main-looper Handler, created in onCreateDialog, carries
 * both the delayed result and a RatingRequestedTimestampSaver posted at creation. dismiss clears
 * that handler and the binding, so nothing pending runs afterwards.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.DialogRatingChooserBinding
import com.dorroria.shared.extension.setClickListener
import com.dorroria.shared.extension.withContext

class RatingChooserDialog : DialogFragment() {

    private var handler: Handler? = null
    private var binding: DialogRatingChooserBinding? = null

    /**
     * Pending callbacks are removed before the handler is dropped, so a scheduled showRatingResult
     * cannot fire after dismissal. Later scheduleRatingResult calls then do nothing.
     */
    override fun dismiss() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        binding = null
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside taps do not close it; only the cancel button or a shown result
        // does.
        isCancelable = false
        handler = Handler(Looper.getMainLooper()).apply {
            post(RatingRequestedTimestampSaver(dialog))
        }
        // A transparent window background lets only the inflated layout's own background show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogRatingChooserBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            ratingFirstStarButton.setClickListener { updateStars(1) { scheduleRatingResult(it) } }
            ratingSecondStarButton.setClickListener { updateStars(2) { scheduleRatingResult(it) } }
            ratingThirdStarButton.setClickListener { updateStars(3) { scheduleRatingResult(it) } }
            ratingFourthStarButton.setClickListener { updateStars(4) { scheduleRatingResult(it) } }
            ratingFifthStarButton.setClickListener { updateStars(5) { scheduleRatingResult(it) } }
            ratingCancelButton.setClickListener { dismiss() }
        }
    }

    /**
     * Stars at indices below the rating are filled. For example, a rating of 3 fills indices 0 to
     * 2 and empties 3 and 4. The action runs only while the binding exists.
     */
    private fun updateStars(rating: Int, action: (rating: Int) -> Unit) {
        binding?.let { binding ->
            listOf(
                binding.ratingFirstStarButton,
                binding.ratingSecondStarButton,
                binding.ratingThirdStarButton,
                binding.ratingFourthStarButton,
                binding.ratingFifthStarButton
            ).forEachIndexed { i, imageView -> imageView.setImageResource(if (i < rating) R.drawable.ic_star else R.drawable.ic_start_empty) }
            action(rating)
        }
    }

    /**
     * Each tap cancels the previous pending result, so only the last tap counts. For example,
     * tapping 2 and then 5 within 300 ms shows only the 5 result, 700 ms after the second tap.
     */
    private fun scheduleRatingResult(rating: Int) {
        handler?.let {
            it.removeCallbacksAndMessages(null)
            it.postDelayed({ showRatingResult(rating) }, RATING_SHOW_DELAY)
        }
    }

    /**
     * Ratings of 4 and 5 go to the positive dialog and 1 to 3 to the negative one. Both use the
     * same tag on the parent fragment manager, and this dialog closes right after.
     */
    private fun showRatingResult(rating: Int) {
        withContext {
            when {
                rating > 3 -> RatingPositiveDialog().show(parentFragmentManager, RatingChooserDialog::class.java.simpleName)
                else -> RatingNegativeDialog().show(parentFragmentManager, RatingChooserDialog::class.java.simpleName)
            }
            dismiss()
        }
    }

    companion object {
        private const val INITIAL_RATING = 0
        /**
         * Milliseconds, as postDelayed expects.
         */
        private const val RATING_SHOW_DELAY = 700L
    }
}
