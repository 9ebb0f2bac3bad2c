/*
 * Draws the ring in onDraw from progress and maxProgress. The progress setter clamps the value and
 * redraws, and setProgressWithAnimation feeds that setter from a ValueAnimator. Only one animator
 * runs at a time, and it is cancelled when the view leaves the window.
 */
package com.beltetro.android.view.custom_view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Ring gauge of the credit detail screen. progress runs from 0 to maxProgress (100); the ring is
 * drawn clockwise from the top, over a full grey track.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var maxProgress = 100f

    var progress = 0f
        set(value) {
            // Clamped to 0..maxProgress, so 130 becomes 100 and -5 becomes 0; coerceIn throws if
            // maxProgress is negative.
            field = value.coerceIn(0f, maxProgress)
            invalidate()
        }

    private var animator: ValueAnimator? = null

    private val strokeWidthPx = 8f * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.LTGRAY
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0x2E, 0x7D, 0x32)
    }

    private val bounds = RectF()

    /** Moves the ring from its current value to progress over duration milliseconds. */
    fun setProgressWithAnimation(progress: Float, duration: Int) {
        // The new run starts from the current value, even in the middle of an animation, so the
        // ring doesn't jump.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(this.progress, progress).apply {
            this.duration = duration.toLong()
            interpolator = DecelerateInterpolator()
            // Each frame goes through the setter, so every frame is clamped and redrawn.
            addUpdateListener { this@CircularProgressBar.progress = it.animatedValue as Float }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        // A square as large as the smaller side; a wrap_content height follows the width.
        val size = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) minOf(width, height) else width
        // With an exact height the given width and height are kept; otherwise the height equals
        // the width, so 300 wide with wrap_content gives 300×300.
        setMeasuredDimension(width, if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) height else size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        val half = strokeWidthPx / 2
        val left = (width - size) / 2
        val top = (height - size) / 2
        // A centred square, inset by half the stroke so the line stays inside the view. For
        // 300×200 with a 16 px stroke: size 200, left 50, bounds 58, 8, 242, 192.
        bounds.set(left + half, top + half, left + size - half, top + size - half)
        canvas.drawOval(bounds, trackPaint)
        // -90° starts at 12 o'clock, so 25 of 100 sweeps 90° clockwise.
        canvas.drawArc(bounds, -90f, 360f * progress / maxProgress, false, progressPaint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
