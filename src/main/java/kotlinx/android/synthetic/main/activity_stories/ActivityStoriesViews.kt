package kotlinx.android.synthetic.main.activity_stories

import android.app.Activity
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.beltetro.android.R

// The views of layout activity_stories, as the Kotlin Android Extensions plugin (removed in
// Kotlin 1.8) exposed them to an Activity showing that layout.

val Activity.storiesViewPager: ViewPager
    get() = findViewById(R.id.storiesViewPager)

val Activity.loaderView: RelativeLayout
    get() = findViewById(R.id.loaderView)
