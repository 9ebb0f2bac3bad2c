package com.beltetro.android.view.stories

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.draralio.StoriesFragment
import com.beltetro.android.api.pojo.response.Story

/** One StoriesFragment page per story of StoriesActivity. */
class StoryPagerAdapter(
    fragmentManager: FragmentManager,
    private val stories: List<Story>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = stories.size

    override fun getItem(position: Int): Fragment = StoriesFragment.newInstance(position, stories[position])

    /** The fragment the pager shows at [position] (created if the pager has not made it yet). */
    fun getFragment(pager: ViewPager, position: Int): Fragment {
        return instantiateItem(pager, position) as Fragment
    }
}
