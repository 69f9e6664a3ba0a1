/*
 * Draws a seek bar made of vertical bars with random heights, tints the bars up to the current
 * progress with a horizontal gradient, and turns touches into progress values. After a short
 * delay, init generates the bar heights. redrawBars then paints them into barsBitmap, optionally
 * scaled by the overshoot animator, and copies the result into progressBitmap. onDraw repaints
 * progressBitmap from barsBitmap, lays the gradient over the progress fraction, and shows the
 * result. onLayout must create barsBitmap first, because redrawBars does nothing while it is null.
 * Touches must pass the connection and Wi-Fi checks in onTouchEvent before handleTouch maps x to
 * 0..100 and notifies the listener.
 */
package com.dorroria.europafmradio.ui.customview.waveprogress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.extension.showConnectionErrorDialog
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class WaveProgressView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * A stored 0 means "use the full view height", and a negative value reads as its absolute
     * value. The setter keeps the raw value.
     */
    private var chunkHeight: Int = 0
        get() = if (field == 0) viewHeight else kotlin.math.abs(field)
        set(value) {
            field = value
            redrawBars()
        }
    /**
     * Defaults scale with density, so on a 3x screen a bar is 6 px wide with 3 px spacing, giving
     * a 9 px slot per bar.
     */
    private var chunkWidth: Int = (2 * resources.displayMetrics.density).toInt()
        set(value) {
            field = abs(value)
            redrawBars()
        }
    private var chunkSpacing: Int = (1 * resources.displayMetrics.density).toInt()
        set(value) {
            field = abs(value)
            redrawBars()
        }
    private var minChunkHeight: Int = (2f * resources.displayMetrics.density).toInt()
        set(value) {
            field = abs(value)
            redrawBars()
        }
    var progress: Int = DEFAULT_VALUE
        set(value) {
            // Out-of-range values are clamped, so 150 becomes 100. The listener fires even when
            // the value is unchanged, and it receives the dragging flag as fromUser.
            field = value.coerceIn(0, 100)
            onProgressListener?.onProgressChanged(progress, dragging)
            postInvalidate()
        }
    /**
     * Always within 0..100. Because the setter already clamps, it equals progress.
     */
    val secureProgress: Int
        get() = when {
            progress <= 0 -> 0
            progress >= 100 -> 100
            else -> progress
        }.let { abs(it) }
    private var barsHeight: List<Int> = arrayListOf()
        set(value) {
            field = value
            redrawBars()
        }
    private var animated: Boolean = true
    private val animationDelay: Long = 50
    private var expansionDuration: Long = 0
        set(value) {
            // It stays at 0 unless set, and with 0 the animator jumps straight to its final value.
            field = max(0L, value)
            animator.duration = field
        }

    /**
     * The overshoot interpolator pushes the multiplier briefly above 1, so bars grow past their
     * target height before settling. Each frame rebuilds both bitmaps.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = expansionDuration
        interpolator = OvershootInterpolator()
        addUpdateListener { redrawBars(it.animatedValue as Float) }
    }
    var onProgressListener: WaveProgressViewListeners? = null
    /**
     * When this returns false, a touch is held back behind a dialog in onTouchEvent.
     */
    var notRequiresWifiDialog: (() -> Boolean)? = null
    var updateWifiReproductionSetting: ((reproductionAllowed: Boolean) -> Unit)? = null
    /**
     * If this is null, onTouchEvent treats the audio as stopped.
     */
    var audioStopped: (() -> Boolean)? = null
    private var dragging = false
    var touchable = true
    /** Live audio has no position to show while the bar is dragged. */
    var isLive = false
    private val paint = Paint()
    private var gradientShader: LinearGradient? = null
    // the gradient only colors pixels that are already drawn (the bars)
    private val gradientPaint by lazy {
        Paint().apply {
            shader = gradientShader
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        }
    }
    /**
     * Each new width builds a gradient from x 0 to the width. It is assigned to gradientPaint
     * explicitly because the lazy initializer reads gradientShader only once.
     */
    private var waveProgressWidth: Int = 0
        set(value) {
            gradientShader = LinearGradient(
                0f,
                0f,
                value.toFloat(),
                0f,
                ContextCompat.getColor(context, R.color.colorPlayerWaveProgressStart),
                ContextCompat.getColor(context, R.color.colorPlayerWaveProgressEnd),
                Shader.TileMode.CLAMP
            )
            gradientPaint.shader = gradientShader
            field = value
        }
    /**
     * Bars grow upward from this line, so the lower half holds no bars.
     */
    private val centerY: Int
        get() = viewHeight / 2
    private val progressFactor: Float
        get() = progress / 100f
    private var viewHeight = 0
    private var progressCanvas: Canvas? = null
    private var barsBitmap: Bitmap? = null
    private var progressBitmap: Bitmap? = null
        set(value) {
            // Each new bitmap gets its own canvas, so onDraw always draws into the current copy.
            if (value != null) progressCanvas = Canvas(value)
            field = value
        }

    init {
        // Without this, onDraw would not be called for this View.
        setWillNotDraw(false)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.WaveProgressView,
            0,
            0
        ).apply {
            // redrawBars, which these setters trigger, is a no-op here because barsBitmap is still
            // null during init.
            chunkHeight = getDimensionPixelSize(R.styleable.WaveProgressView_chunkHeight, chunkHeight)
            chunkWidth = getDimensionPixelSize(R.styleable.WaveProgressView_chunkWidth, chunkWidth)
            chunkSpacing = getDimensionPixelSize(R.styleable.WaveProgressView_chunkSpacing, chunkSpacing)
            minChunkHeight =
                getDimensionPixelSize(R.styleable.WaveProgressView_minChunkHeight, minChunkHeight)
            progress = getInt(R.styleable.WaveProgressView_progress, progress)
            animated = getBoolean(R.styleable.WaveProgressView_animated, animated)

            // The typed array is recycled only after the delayed callback runs, once all values
            // have been read.
            setBarsElements {
                recycle()
            }
        }
    }

    /**
     * This is posted 50 ms later, so width is read when the callback runs rather than during
     * construction. With width 300 and a 9 px slot, the range 0..33 yields 34 bars. Assigning
     * barsHeight triggers redrawBars.
     */
    private fun setBarsElements(callback: () -> Unit = {}) {
        Handler(Looper.getMainLooper()).postDelayed({
            barsHeight = arrayListOf<Int>().apply {
                for (index in 0..(width / (chunkSpacing + chunkWidth))) {
                    // A chunkHeight below minChunkHeight is raised to it, so the range is never
                    // empty.
                    val randomHeight = (minChunkHeight..max(minChunkHeight, chunkHeight)).random()
                    add(randomHeight)
                }
            }
            callback()
            if (animated) animator.start()
        }, animationDelay)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The gradient and bar geometry depend on these sizes, so they are set before any bitmap
        // work.
        waveProgressWidth = right - left
        viewHeight = bottom - top

        // The bitmap is replaced only if the size differs, both dimensions are positive and layout
        // reports a change. The old bitmap is recycled first.
        if (barsBitmap == null ||
            barsBitmap!!.height != viewHeight ||
            barsBitmap!!.width != waveProgressWidth
        ) {
            if (waveProgressWidth > 0 && viewHeight > 0) {
                if (changed) {
                    if (barsBitmap != null && !barsBitmap!!.isRecycled)
                        barsBitmap!!.recycle()
                    barsBitmap = Bitmap.createBitmap(
                        waveProgressWidth,
                        viewHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    redrawBars()
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until redrawBars has produced both bitmaps.
        if (barsBitmap != null && progressBitmap != null) {
            // draw the gradient progress
            progressCanvas?.apply {
                val progressSaveCount = save()
                try {
                    // progressBitmap persists between frames. Without clearing it, the gradient
                    // from a larger earlier progress would stay visible when progress decreases.
                    drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    drawBitmap(barsBitmap!!, 0f, 0f, paint)
                    // With SRC_IN, the gradient replaces only the bar pixels already drawn. For
                    // example, width 300 and progress 40 tint x from 0 to 120.
                    drawRect(
                        0f,
                        0f,
                        waveProgressWidth * progressFactor,
                        viewHeight.toFloat(),
                        this@WaveProgressView.gradientPaint
                    )
                } finally {
                    restoreToCount(progressSaveCount)
                }
            }

            // draw the bars with the current progress
            val saveCount = canvas.save()
            try {
                canvas.drawBitmap(progressBitmap!!, 0f, 0f, paint)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }

    /**
     * Only the height above minChunkHeight is scaled. For example, a chunk of 40 with minimum 6
     * and multiplier 0.5 gives 17, so the top is at centerY - 23.
     */
    fun redrawBars(multiplier: Float = 1f) {
        barsBitmap?.let { barsBitmap ->
            barsBitmap.eraseColor(Color.TRANSPARENT)
            val barsCanvas = Canvas(barsBitmap)
            paint.color = ContextCompat.getColor(context, R.color.colorPrimaryWhiteAlpha)

            barsHeight.forEachIndexed { index, chunk ->
                val barHeight = ((chunk - minChunkHeight) * multiplier).toInt()
                // The left edge is spacing/2 + index*(spacing+width). With spacing 3 and width 6,
                // bar 2 spans x 19.5 to 25.5.
                barsCanvas.drawRect(
                    chunkSpacing / 2.0f + index * (chunkSpacing + chunkWidth),
                    (centerY - minChunkHeight - barHeight).toFloat(),
                    chunkSpacing / 2.0f + index * (chunkSpacing + chunkWidth) + chunkWidth,
                    centerY.toFloat(),
                    paint
                )
            }
            // This draws a thin baseline across the full width, between 48% and 50% of the height.
            barsCanvas.drawRect(
                0f,
                viewHeight * 0.48f,
                waveProgressWidth.toFloat(),
                viewHeight * 0.50f,
                paint
            )

            // A fresh mutable copy is made so that onDraw's clearing and tinting never touch
            // barsBitmap. If the config is null, ARGB_8888 is used.
            progressBitmap = barsBitmap.copy(barsBitmap.config ?: Bitmap.Config.ARGB_8888, true)

            postInvalidate()
        }
    }

    /**
     * x is clamped to 0..width and converted to a truncated percentage, so x=150 on width 300
     * gives 50. DOWN and MOVE return true to keep receiving the gesture. UP and CANCEL return
     * false.
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        if (touchable && isEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragging = true
                    progress = ((min(
                        waveProgressWidth.toFloat(),
                        event.x.coerceAtLeast(0f)
                    ) / waveProgressWidth) * 100f).toInt()
                    // This runs after the progress setter, so the listener first gets
                    // onProgressChanged with fromUser true.
                    onProgressListener?.onStartTouch(progress)
                }
                MotionEvent.ACTION_MOVE -> {
                    dragging = true
                    progress = ((min(
                        waveProgressWidth.toFloat(),
                        event.x.coerceAtLeast(0f)
                    ) / waveProgressWidth) * 100f).toInt()
                }
                MotionEvent.ACTION_UP -> {
                    onProgressListener?.onStopTouch(progress)
                    dragging = false
                    return false
                }
                MotionEvent.ACTION_CANCEL -> {
                    onProgressListener?.onStopTouch(progress)
                    dragging = false
                    return false
                }
                else -> {
                    dragging = false
                    return super.onTouchEvent(event)
                }
            }
            return true
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            // This is null when the context is not EuropaFmBaseActivity, and null counts as not
            // connected.
            val connected = (context as? EuropaFmBaseActivity)?.isConnected()
            // The connection dialog blocks the touch only when the view is not connected and audio
            // is stopped.
            if (connected != true && (audioStopped?.invoke() ?: true)) {
                (context as? FragmentActivity)?.showConnectionErrorDialog(null)
                return false
            }

            return when {
                notRequiresWifiDialog == null -> handleTouch(event)

                notRequiresWifiDialog!!.invoke() -> handleTouch(event)

                else -> {
                    val activity = context as? FragmentActivity
                    if (activity != null) {
                        // MotionEvent objects should not be kept after dispatch, so a copy is
                        // stored for use after the dialog.
                        val eventCopy = MotionEvent.obtain(event)
                        activity.showConnectionErrorDialogWithAccept({
                            // On accept, false is passed to the callback. The stored event is then
                            // replayed, followed by an UP, so the seek completes with start and
                            // stop callbacks before the copy is recycled.
                            updateWifiReproductionSetting?.invoke(false)
                            handleTouch(eventCopy)
                            eventCopy.action = MotionEvent.ACTION_UP
                            handleTouch(eventCopy)
                            eventCopy.recycle()
                        }, null)
                        // Returning false here means later events of this gesture are not
                        // delivered to this view.
                        false
                    } else {
                        handleTouch(event)
                    }
                }
            }
        }
        return false
    }

    companion object {
        /**
         * This is the initial progress value before any attribute or touch changes it.
         */
        const val DEFAULT_VALUE = 0
    }
}
