package kotlinx.android.synthetic.main.fragment_credit_detail_info

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.beltetro.android.R

// The views of layout fragment_credit_detail_info, as the Kotlin Android Extensions plugin
// (removed in Kotlin 1.8) exposed them to an Activity showing that layout.

val Activity.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)

val Activity.titleText: TextView
    get() = findViewById(R.id.titleText)

val Activity.detailsContainer: LinearLayout
    get() = findViewById(R.id.detailsContainer)
