/*
 * Wraps a wave progress view and a seek bar in one layout and forwards their touch and progress
 * events to one outer listener. The init block reads the XML flags and accent colour, applies
 * them, then wires both children's listeners. Progress from either child is copied into the seek
 * bar, and while adPlaying is true it is replaced by 0. Setting adPlaying toggles the ad image and
 * locks or restores the children.
 */
package com.dorroria.europafmradio.ui.customview.waveprogress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.CustomProgressBarBinding

/**
 * Progress bar made of a wave progress view and a seek bar, kept in sync.
 * While an ad is playing, progress is forced to 0 and user interaction is disabled.
 */
class CustomProgressBarView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    /**
     * Inflated with attachToRoot false and then added by hand, so the binding root becomes a child
     * of this layout.
     */
    private val binding = CustomProgressBarBinding.inflate(LayoutInflater.from(context), this, false).apply {
        addView(root)
    }
    /**
     * Read from XML once; showAdPlaying falls back to these when an ad ends, which overrides any
     * later setDraggable call.
     */
    private val seekable: Boolean
    private val draggable: Boolean
    private val touchable: Boolean
    var adPlaying = false
        /**
         * Renamed for the JVM because the generated setter would clash with the explicit
         * setAdPlaying function; both routes end in showAdPlaying.
         */
        @JvmName("updateAdPlaying") set(value) {
            field = value
            showAdPlaying()
        }
    var waveProgressViewListener : WaveProgressViewListeners? = null


    init {
        // Every boolean attribute defaults to true, so omitting them gives a visible, enabled,
        // touchable bar.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomProgressBarView, 0, 0)

        seekable = typedArray.getBoolean(R.styleable.CustomProgressBarView_is_seekable, true)
        draggable = typedArray.getBoolean(R.styleable.CustomProgressBarView_is_draggable, true)
        touchable = typedArray.getBoolean(3, true)

        setSeekable(typedArray.getBoolean(R.styleable.CustomProgressBarView_is_seekable, true))
        setDraggable(typedArray.getBoolean(R.styleable.CustomProgressBarView_is_draggable, true))
        setTouchable(typedArray.getBoolean(3, true))

        val clrLine = typedArray.getColor(
            R.styleable.CustomProgressBarView_emphasizeLineColor,
            ContextCompat.getColor(context, R.color.emphasizeLine)
        )
        binding.customProgressBarAdImage.setBackgroundColor(clrLine)

        // Recycled after the last read; typedArray must not be used past this point.
        typedArray.recycle()

        binding.customProgressBarWaveProgressbar.onProgressListener = object : WaveProgressViewListeners{
            override fun onStartTouch(progress : Int) {
                waveProgressViewListener?.onStartTouch(progress)
            }

            // Example: a wave change to 40 during an ad sets the seek bar to 0 and reports 0, with
            // fromUser passed through unchanged.
            override fun onProgressChanged(progress: Int, fromUser : Boolean) {
                if (adPlaying) {
                    binding.customProgressBarSeekbar.progress = 0
                    waveProgressViewListener?.onProgressChanged(0, fromUser)
                } else {
                    // Writing the seek bar also fires its own listener below with fromUser false
                    // when the value changes, so the outer listener can hear the same progress
                    // twice.
                    binding.customProgressBarSeekbar.progress = progress
                    waveProgressViewListener?.onProgressChanged(progress, fromUser)
                }
            }

            override fun onStopTouch(progress : Int) {
                waveProgressViewListener?.onStopTouch(progress)
            }
        }

        binding.customProgressBarSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (adPlaying) {
                    binding.customProgressBarSeekbar.progress = 0
                    waveProgressViewListener?.onProgressChanged(0, fromUser)
                } else {
                    binding.customProgressBarSeekbar.progress = progress
                    waveProgressViewListener?.onProgressChanged(progress, fromUser)
                }
            }

            // Start and stop report the seek bar's current progress, which is not forced to 0
            // here.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    waveProgressViewListener?.onStartTouch(it.progress)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    waveProgressViewListener?.onStopTouch(it.progress)
                }
            }

        })
    }

    private fun setSeekable(value : Boolean) {
        // Hides the seek bar instead of disabling it; setDraggable controls enablement.
        binding.customProgressBarSeekbar.isVisible = value
    }

    private fun setTouchable(touchable : Boolean) {
        binding.customProgressBarWaveProgressbar.touchable = touchable
    }

    fun getWaveProgressView(): WaveProgressView {
        return binding.customProgressBarWaveProgressbar
    }

    /**
     * The JvmName keeps this getter from clashing with getWaveProgressView.
     */
    @get:JvmName("waveProgressView")
    val waveProgressView get() = getWaveProgressView()

    fun setDraggable(draggable : Boolean) {
        binding.customProgressBarSeekbar.isEnabled = draggable
    }

    fun setAdPlaying(adPlaying: Boolean) {
        this.adPlaying = adPlaying
    }

    /**
     * Entering an ad locks all three controls regardless of XML flags; leaving restores the stored
     * flags.
     */
    private fun showAdPlaying() {
        binding.customProgressBarAdImage.isVisible = adPlaying

        if(this.adPlaying) {
            setDraggable(!adPlaying)
            setSeekable(!adPlaying)
            setTouchable(!adPlaying)
        } else {
            setSeekable(seekable)
            setDraggable(draggable)
            setTouchable(touchable)
        }
    }
}
