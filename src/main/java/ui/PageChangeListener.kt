package ui

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager page listener that also reports when a page change has settled (the pager is idle
 * again after a swipe or a fake drag), which StoriesActivity uses to resume the new story.
 */
abstract class PageChangeListener : ViewPager.OnPageChangeListener {
    private var pageChanged = false

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        pageChanged = true
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pageChanged) {
            pageChanged = false
            onPageSettled()
        }
    }

    abstract fun onPageSettled()
}
