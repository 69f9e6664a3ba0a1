/*
 * Shows an icon button over a progress bar whose icon and bar drawable follow a state given by
 * updateState. Two styleable flags read at inflation choose between the device and download icon
 * sets and whether progress text is shown. updateState sets the drawables, posts a visibility
 * runnable and then sets the bar value. setStatus and reset both route through updateState.
 */
package com.dorroria.europafmradio.ui.customview.progressbutton

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.ProgressVisibilityRunnable
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.CustomviewProgressButtonBinding

class ProgressButtonView(
    context: Context,
    attributeSet: AttributeSet
) : RelativeLayout(context, attributeSet) {

    companion object {

        const val STATE_IDLE = 0
    }

    val binding: CustomviewProgressButtonBinding?

    val useAltIcons: Boolean
    val showProgressText: Boolean

    init { binding = CustomviewProgressButtonBinding.inflate(LayoutInflater.from(context),this, true)
        val styles: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressButtonView)

        // Styleable indices 1 and 0 are read by position.
        useAltIcons = styles.getBoolean(1, false)
        showProgressText = styles.getBoolean(0, false)

        styles.recycle()
    }

    private fun setProgress(newProgress: Int) {
        binding?.progressBar?.run {
            // The bar is written only when the value changes.
            if (newProgress != progress) progress = newProgress
        }
    }

    fun updateState(progress: Int, wrapContent: Boolean, isIdle: Boolean) {
        binding?.run {
            // With wrapContent, the icon set (device or download) comes from useAltIcons and the
            // idle flag picks the normal or error variant. Without wrapContent, the green icon of
            // the chosen set is used whatever the idle flag.
            @DrawableRes val iconRes: Int = (
                if(wrapContent)
                {
                    if (useAltIcons) if (isIdle) R.drawable.ico_device else R.drawable.ico_device_error
                    else if (isIdle) R.drawable.ico_download else R.drawable.ico_download_error
                }
                else
                {
                    if (useAltIcons) R.drawable.ico_device_green else R.drawable.ico_download_green
                }
                )

            when {
                wrapContent -> {
                    iconButton.setImageResource(iconRes)
                    progressBar.progressDrawable = AppCompatResources.getDrawable(context, R.drawable.bkg_roundrect_error)
                }
                else -> {
                    iconButton.setImageResource(iconRes)
                    progressBar.progressDrawable = AppCompatResources.getDrawable(context, 2131231529)
                }
            }
        }

        // Posting defers the visibility change to the view's message queue, so it runs after this
        // call returns.
        this@ProgressButtonView.post(ProgressVisibilityRunnable(this@ProgressButtonView, progress, isIdle))

        // An idle state, or progress of 97 and above, shows a full bar. For example, 98 shows 100
        // and 50 shows 50.
        setProgress(if (isIdle || progress >= 97) 100 else progress)
    }

    /** The name the news rows set the state by. */
    fun setStatus(progress: Int, wrapContent: Boolean, isIdle: Boolean) = updateState(progress, wrapContent, isIdle)

    fun setButtonEnabled(isEnabled: Boolean) {
        binding?.iconButton?.run {
            this.isEnabled = isEnabled
        }
    }

    fun setOnButtonClickListener(listener: (View) -> Unit) {
        binding?.iconButton?.setOnClickListener(ClickDispatcher(listener, 0))
    }

    fun reset() {
        // Resetting means progress 0, wrapContent and idle, which gives the normal icon and a full
        // bar.
        updateState(STATE_IDLE, true, true)
    }
}
