/*
 * Resets the fake-drag state when the page-turn animation in StoriesActivity ends or is cancelled.
 * It removes the update listeners, ends any drag still active and sets dragOffset back to zero, so
 * animatePage accepts the next turn.
 */
package com.beltetro.android.view.stories

import android.animation.Animator
import android.animation.ValueAnimator

import kotlinx.android.synthetic.main.activity_stories.*

internal class StoryAnimationListener(
    private val animator: ValueAnimator,
    private val activity: StoriesActivity
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) { }

    override fun onAnimationCancel(animation: Animator) {
        // Removing the update listeners first stops any further fakeDragBy calls on a drag that is
        // about to end.
        this.animator.removeAllUpdateListeners()

        if (activity.storiesViewPager.isFakeDragging) {
            activity.storiesViewPager.endFakeDrag()
        }
        activity.dragOffset = 0
    }

    override fun onAnimationEnd(animation: Animator) {
        this.animator.removeAllUpdateListeners()

        if (activity.storiesViewPager.isFakeDragging) {
            activity.storiesViewPager.endFakeDrag()
        }
        activity.dragOffset = 0
    }

    override fun onAnimationRepeat(animation: Animator) { }
}
