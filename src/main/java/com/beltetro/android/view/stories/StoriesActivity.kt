/*
 * Shows a swipeable pager of stories passed in through the intent, opening at the story whose id
 * matches STORY_ID. Each page change updates currentIndex and adds that story's id to
 * seenStoryIds, and onDestroy writes those ids through StoryPrefs and posts StoriesReloadEvent.
 * Next and previous navigation turn the page by animating a fake drag, with StoryAnimationListener
 * resetting dragOffset when the animation stops, and finish the activity past either end. The
 * DraraLio presenter drives the dossier, progress and error callbacks, and showError relies on the
 * callback that showDialog stored.
 */
package com.beltetro.android.view.stories

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray

import app.event.StoriesReloadEvent

import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.Story
import com.beltetro.android.view.transfers.sbp.SbpActivity

import common.StoriesNavigationListener
import app.stories.StoryPrefs
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.draralio.DraraLioPresenter
import app.draralio.DraraLioView
import app.draralio.StoriesFragment as StoryFragment
import kotlinx.android.synthetic.main.activity_stories.*
import org.greenrobot.eventbus.EventBus
import ui.DepthPageTransformer
import ui.PageChangeListener
import ui.stories.hide
import ui.stories.show

class StoriesActivity : BaseActivity(), StoriesNavigationListener, DraraLioView {

    companion object {
        /**
         * Shared by every instance through the companion object, and emptied in onDestroy.
         */
        val pageStates = SparseIntArray()
    }

    private lateinit var storyPresenter: DraraLioPresenter<DraraLioView>
    private lateinit var pagerAdapter: StoryPagerAdapter
    private lateinit var storyList: ArrayList<Story>
    private var currentIndex: Int = 0
    /**
     * Pixels already dragged in the running page-turn animation, where zero means no turn is in
     * progress. It is internal so StoryAnimationListener can reset it.
     */
    internal var dragOffset = 0

    private lateinit var errorCancellCallback: () -> Unit
    /**
     * Kept as a set, so returning to a story adds no duplicate id.
     */
    private var seenStoryIds: Set<String> = emptySet()

    private fun initPresenter() {
        storyPresenter = DraraLioPresenter()
        storyPresenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_stories)
        initPresenter()

        @Suppress("UNCHECKED_CAST")
        storyList = intent.getSerializableExtra("STORIES") as ArrayList<Story>

        val startId = intent.getStringExtra("STORY_ID")
        // A missing or unknown STORY_ID gives index -1, which falls back to the first story. With
        // ids a, b, c and STORY_ID b, the pager opens at 1.
        currentIndex = storyList.indexOfFirst { it.id == startId }.takeIf { it >= 0 } ?: 0

        seenStoryIds = seenStoryIds + storyList[currentIndex].id

        setupPager()
    }

    private fun setupPager() {
        pagerAdapter = StoryPagerAdapter(supportFragmentManager, storyList)
        storiesViewPager.adapter = pagerAdapter
        storiesViewPager.currentItem = currentIndex
        storiesViewPager.setPageTransformer(true, DepthPageTransformer(20))

        storiesViewPager.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentIndex = position
                seenStoryIds = seenStoryIds + storyList[currentIndex].id
            }

            override fun onPageSettled() {
                getCurrentFragment().resumeStory()
            }
        })
    }

    private fun getCurrentFragment(): StoryFragment {
        // Looks up the fragment at currentIndex, so it follows the last page reported by
        // onPageSelected.
        return pagerAdapter.getFragment(storiesViewPager, currentIndex) as StoryFragment
    }

    override fun onDestroy() {
        storyPresenter.detachView()
        pageStates.clear()
        StoryPrefs.saveSeenStories(this, *seenStoryIds.toTypedArray())
        EventBus.getDefault().post(StoriesReloadEvent())
        super.onDestroy()
    }

    override fun goToNextStory() {
        val nextIndex = storiesViewPager.currentItem + 1

        // With three stories and the pager on index 2, nextIndex is 3, which is not below the
        // count, so the activity finishes instead.
        if (nextIndex < (storiesViewPager.adapter?.count ?: 0)) {
            try {
                animatePage(true)
            } catch (e: Exception) { }
        } else {
            finish()
        }
    }

    override fun goToPreviousStory() {
        if (storiesViewPager.currentItem > 0) {
            try {
                animatePage(false)
            } catch (e: Exception) { }
        } else {
            finish()
        }
    }

    // Turns the page by fake-dragging the pager across its whole width
    private fun animatePage(forward: Boolean) {
        // A nonzero offset means a turn is still animating, so a new request is ignored until
        // StoryAnimationListener sets it back to zero.
        if (dragOffset == 0) {
            if (storiesViewPager.beginFakeDrag()) {
                val anim: ValueAnimator
                anim = ValueAnimator.ofInt(0, storiesViewPager.width)
                anim.duration = 400
                anim.interpolator = FastOutSlowInInterpolator()
                anim.addListener(StoryAnimationListener(anim, this))
                anim.addUpdateListener { animation ->
                    if (!storiesViewPager.isFakeDragging) {
                        return@addUpdateListener
                    }

                    val value = animation.animatedValue as Int
                    // Each frame drags only the distance covered since the previous frame. On a
                    // forward turn, values 0, 300 and 700 give fakeDragBy(-300) and then
                    // fakeDragBy(-400); a negative offset moves to the next page and a positive
                    // one to the previous page.
                    val delta = (value - dragOffset).toFloat()
                    dragOffset = value
                    storiesViewPager.fakeDragBy(delta * (if (forward) -1 else 1))
                }
                anim.start()
            }
        }
    }

    override fun showDossierNumber(dossierNumber: String) {
        val intent = Intent(this, SbpActivity::class.java)
        intent.putExtra("dossierNumber", dossierNumber)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        // Closes the stories once the transfer screen has been opened.
        finish()
    }

    override fun showProgress() {
        loaderView.show()
    }

    override fun hideProgress() {
        loaderView.hide()
    }

    override fun showDialog(onErrorCancelCallback: () -> Unit) {
        storyPresenter.loadAccounts(this)
        // Stored for showError, which calls it both when the dialog is cancelled and when the
        // positive button is pressed.
        errorCancellCallback = onErrorCancelCallback
    }

    override fun showError(errorMessage: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(errorMessage)
            .setOnCancelListener(DialogInterface.OnCancelListener { 
                errorCancellCallback()
            })
            .setPositiveButton(android.R.string.yes
            ) { _, _ ->
                errorCancellCallback()
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }
}
