/*
 * Plays one story as a sequence of step screens, driven by a StoriesProgressView whose callbacks
 * decide which step fragment is on screen. The progress view reports each step change to
 * onStepChanged, which stores the index in StoriesActivity.pageStates under this fragment's
 * position and swaps in the matching child fragment. Taps on the next and previous views move
 * within the story, and edge taps or onComplete hand control to the host's navigation listener.
 * Pressing pauses playback and releasing resumes it. The steps list is assigned only in
 * onViewCreated, so the touch handling and showCurrentStep need that to have run first.
 */
package app.draralio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.StoryStepsBinding
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Step
import com.beltetro.android.api.pojo.response.StepType
import com.beltetro.android.api.pojo.response.Story
import com.beltetro.android.view.custom_view.StoriesProgressView
import com.beltetro.android.view.stories.StoriesActivity
import common.StoriesNavigationListener
import steps.DiscountStepFragment
import steps.ImageFaqStepFragment
import steps.ProposalStepFragment
import steps.TextFaqStepFragment
import steps.TitleFaqStepFragment
import ui.SwipeTouchListener
import ui.stories.hide
import ui.stories.show

class StoriesFragment : Fragment(), StoriesProgressView.StoriesListener {

    lateinit var steps: ArrayList<Step>

    private lateinit var binding: StoryStepsBinding

    /**
     * Falls back to 0 when the fragment has no arguments.
     */
    private val position by lazy { arguments?.getInt("EXTRA_POSITION") ?: 0 }

    /**
     * The cast throws if EXTRA_STORY is absent, so the fragment must be created with arguments
     * that carry a Story, as newInstance does.
     */
    private val story: Story by lazy { arguments?.getSerializable("EXTRA_STORY") as Story }

    private var stepCounter = 0

    /**
     * Hold threshold for a press: a release 700 ms after the press makes onRawTouch return true,
     * while a release after 200 ms returns false.
     */
    private val storyDurationMs = 500L

    private var touchDownTime = 0L

    /**
     * resumeStory does nothing until onResume has set this flag.
     */
    private var isResumed = false

    private var listener: StoriesNavigationListener? = null

    /**
     * Reads the step index stored for this story's page position.
     */
    private fun loadSavedPosition(): Int {
        return StoriesActivity.pageStates.get(position)
    }

    private fun savePosition(pos: Int) {
        StoriesActivity.pageStates.put(position, pos)
    }

    private fun setupViews() {
        binding.closeStoriesImageView.setOnClickListener {
            finishActivity(it)
        }

        // Single touch listener for both views
        val storyTouchListener = object : SwipeTouchListener(activity!!) {
            override fun onTap(view: View) {
                when (view) {
                    binding.nextView -> {
                        // On the last step, for example index 3 of 4 steps, a tap moves to the
                        // next story instead of skipping past the end.
                        if (stepCounter == steps.size - 1) {
                            listener?.goToNextStory()
                        } else {
                            binding.storiesProgressView.skip()
                        }
                    }
                    binding.previousView -> {
                        // On the first step there is nothing to reverse to, so the previous story
                        // is requested.
                        if (stepCounter == 0) {
                            listener?.goToPreviousStory()
                        } else {
                            binding.storiesProgressView.reverse()
                        }
                    }
                }
            }

            override fun onRawTouch(v: View, event: MotionEvent): Boolean {
                super.onRawTouch(v, event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownTime = System.currentTimeMillis()
                        pauseStory()
                    }
                    MotionEvent.ACTION_UP -> {
                        resumeStory()
                        // Playback resumes on every release, and only the return value depends on
                        // how long the press lasted.
                        return System.currentTimeMillis() - touchDownTime > storyDurationMs
                    }
                }
                return false
            }
        }

        binding.previousView.setOnTouchListener(storyTouchListener)
        binding.nextView.setOnTouchListener(storyTouchListener)

        binding.storiesProgressView.apply {
            setDuration(15000L)
            // Passes the step count and the page position, using -1 when there are no arguments.
            setStoriesCountDebug(steps.size, arguments?.getInt("EXTRA_POSITION") ?: -1)
            setStoriesListener(this@StoriesFragment)
        }
    }

    private fun finishActivity(view: View) {
        activity!!.finish()
    }

    private fun showCurrentStep() {
        if (!isAdded) return

        val step = steps[stepCounter]
        // The tag combines the story id and the step id, so a fragment already held by
        // childFragmentManager is reused instead of created again.
        val tag = "STORY_${story.id}_STEP_FRAGMENT_${step.id}"

        // Поиск существующего фрагмента
        val fragment = childFragmentManager.findFragmentByTag(tag) ?: when (step.type) {
            StepType.DISCOUNT -> DiscountStepFragment.companion.newInstance(step)
            StepType.PROPOSAL -> ProposalStepFragment.companion.newInstance(step)
            StepType.FAQ_IMAGE -> ImageFaqStepFragment.companion.newInstance(step)
            StepType.FAQ_TITLE -> TitleFaqStepFragment.companion.newInstance(step)
            StepType.FAQ_TEXT -> TextFaqStepFragment.companion.newInstance(step)
        }

        childFragmentManager.beginTransaction()
            .replace(R.id.step_content_frame_layout, fragment)
            .commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement StoriesNavigationListener, or this cast throws.
        listener = context as StoriesNavigationListener
    }


    override fun onStepChanged(stepPosition: Int) {
        stepCounter = stepPosition
        // stepCounter and the saved index are updated before showCurrentStep, which reads
        // stepCounter to choose the step.
        savePosition(stepPosition)
        showCurrentStep()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoryStepsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.storiesProgressView.abandon()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // onStart has already loaded the saved index, so 0 starts the story from the beginning,
        // and any other value restarts playback at the stored step.
        if (stepCounter == 0) {
            binding.storiesProgressView.startStories()
        } else {
            stepCounter = StoriesActivity.pageStates.get(arguments?.getInt("EXTRA_POSITION") ?: 0)
            binding.storiesProgressView.startStories(stepCounter)
        }
    }

    fun hideLoader() {
        binding.storyLoaderView.hide()
        // The progress view is only resumed once the fragment has reached onResume.
        resumeStory()
    }

    fun showLoader() {
        pauseStory()
        binding.storyLoaderView.show()
    }

    override fun onStart() {
        super.onStart()
        stepCounter = loadSavedPosition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // steps must be assigned before setupViews, which reads steps.size.
        steps = story.steps
        setupViews()
    }

    fun pauseStory() {
        binding.storiesProgressView.pause()
    }

    fun resumeStory() {
        if (isResumed)
            binding.storiesProgressView.resume()
    }


    override fun onComplete() {
        listener?.goToNextStory()
    }

    companion object {
        /**
         * Stores the two argument keys that the lazy position and story properties read.
         */
        fun newInstance(position: Int, story: Story) = StoriesFragment().apply {
            arguments = Bundle().apply {
                putInt("EXTRA_POSITION", position)
                putSerializable("EXTRA_STORY", story)
            }
        }
    }
}
