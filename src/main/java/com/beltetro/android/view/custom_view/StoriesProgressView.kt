package com.beltetro.android.view.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ui.stories.StoriesProgressBar

/**
 * The row of progress segments above a story (one ui.stories.StoriesProgressBar per step). Each
 * segment runs for [setDuration]; when one ends the next one starts, and the listener hears every
 * step change and the end of the last step. [skip] ends the current segment at once, [reverse] goes
 * back one step, [pause]/[resume] hold the running segment, [abandon] stops everything.
 */
class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), StoriesProgressBar.SegmentListener {

    interface StoriesListener {
        fun onStepChanged(stepPosition: Int)
        fun onComplete()
    }

    private val segments = ArrayList<StoriesProgressBar>()
    private var listener: StoriesListener? = null
    private var duration = 0L
    private var current = 0

    /** Set while segments are moved by hand, so their end callbacks do not advance the story. */
    private var ignoreEnd = false

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesListener(storiesListener: StoriesListener) {
        listener = storiesListener
    }

    fun setDuration(durationMs: Long) {
        duration = durationMs
        segments.forEach { it.setProgressDuration(durationMs) }
    }

    /** Builds [count] segments; [position] (the story's pager position) is only for debugging. */
    fun setStoriesCountDebug(count: Int, position: Int) {
        abandon()
        segments.clear()
        removeAllViews()
        for (i in 0 until count) {
            // mask 0x10: the default segment drawable
            val segment = StoriesProgressBar(context, i, duration, this, 0, 0x10, null)
            segments.add(segment)
            addView(segment)
        }
    }

    fun startStories() {
        startStories(0)
    }

    /** Shows the steps before [from] as done and plays from [from]. */
    fun startStories(from: Int) {
        if (segments.isEmpty()) return
        val start = from.coerceIn(0, segments.size - 1)
        ignoreEnd = true
        segments.forEachIndexed { i, segment ->
            segment.reset()
            if (i < start) segment.progress = segment.max
        }
        ignoreEnd = false
        current = start
        segments[start].start()
    }

    fun skip() {
        if (segments.isEmpty()) return
        segments[current].stop()
    }

    fun reverse() {
        if (segments.isEmpty() || current <= 0) return
        ignoreEnd = true
        segments[current].reset()
        segments[current - 1].reset()
        ignoreEnd = false
        segments[current - 1].start()
    }

    fun pause() {
        if (segments.isEmpty()) return
        segments[current].pause()
    }

    fun resume() {
        if (segments.isEmpty()) return
        segments[current].resume()
    }

    fun abandon() {
        ignoreEnd = true
        segments.forEach { it.cancel() }
        ignoreEnd = false
    }

    override fun onSegmentStart(position: Int) {
        current = position
        listener?.onStepChanged(position)
    }

    override fun onSegmentEnd(position: Int) {
        if (ignoreEnd) return
        val next = position + 1
        if (next < segments.size) {
            segments[next].start()
        } else {
            listener?.onComplete()
        }
    }
}
