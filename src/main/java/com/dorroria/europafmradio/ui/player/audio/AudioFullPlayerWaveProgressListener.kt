/*
 * Coordinates the full player's layout with drags on the wave progress view: a touch freezes
 * toolbar collapsing, nested scrolling and the hosting bottom sheet drag, each move previews the
 * seek time for non-live audio, and release restores scrolling and hands the final progress to the
 * presenter.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.view.ViewGroup
import com.dorroria.europafmradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.europafmradio.ui.customview.waveprogress.WaveProgressViewListeners
import com.dorroria.europafmradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.shared.utils.TimeUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AudioFullPlayerWaveProgressListener(
    private val binding: FragmentAudioFullPlayerBinding,
    private val fragment: AudioFullPlayerFragment
) : WaveProgressViewListeners {

    override fun onStartTouch(progress: Int) {
        val params = binding.collapsingLayout.layoutParams as AppBarLayout.LayoutParams
        // Pinning the collapsing layout and disabling nested scrolling keep a drag on the wave
        // from also scrolling the page.
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        // Assigning the params back is what makes the layout apply the changed flags.
        binding.collapsingLayout.layoutParams = params
        binding.scrollView.setNestedScrollingEnabled(false)
        // Only valid while hosted inside the audio player bottom sheet
        val behavior = ((fragment.parentFragment?.parentFragment) as? AudioPlayerSheetDialogFragment)?.bottomSheetBehavior
        (behavior as BottomSheetBehavior<ViewGroup>).isDraggable = false
        fragment.isInitialized = true
    }

    override fun onProgressChanged(progress: Int, fromUser: Boolean) {
        if (!binding.waveProgressView.isLive) {
            // The presenter maps the progress to milliseconds, formatted in GMT so no zone offset
            // shifts it; 3,723,000 ms shows as 01:02:03.
            val progressTime = TimeUtils.formatMillisInGmt(
                fragment.audioFullPlayerPresenter.getMillisForPercent(progress),
                "HH:mm:ss"
            )
            binding.currentTimeText.text = progressTime
        }
    }

    override fun onStopTouch(progress: Int) {
        val params = binding.collapsingLayout.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        binding.collapsingLayout.layoutParams = params
        binding.scrollView.setNestedScrollingEnabled(true)
        // Only valid while hosted inside the audio player bottom sheet
        val behavior = ((fragment.parentFragment?.parentFragment) as? AudioPlayerSheetDialogFragment)?.bottomSheetBehavior
        (behavior as BottomSheetBehavior<ViewGroup>).isDraggable = false
        // Seeking happens only on release, so intermediate positions just update the label.
        fragment.audioFullPlayerPresenter.updateProgress(progress)
    }
}
