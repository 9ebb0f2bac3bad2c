package app.schedule

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.AdditionalServicesDTO
import com.beltetro.android.api.pojo.response.Schedule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.CustomDialogBinding
import ui.stories.hide

/**
 * Takes its data through the constructor and hands it to its detail page, which keeps it for a
 * rebuild. A sheet that the system rebuilds through the no-argument constructor gets that page back
 * from its child manager and needs no data of its own.
 */
class ServicesBottomSheet() : BottomSheetDialogFragment() {

    private lateinit var schedule: Schedule
    private lateinit var services: List<AdditionalServicesDTO>

    constructor(schedule: Schedule, services: List<AdditionalServicesDTO>) : this() {
        this.schedule = schedule
        this.services = services
    }

    private lateinit var binding: CustomDialogBinding

    private val screenHeight: Int
        get() = resources.displayMetrics.heightPixels

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CustomDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeImageButton.setOnClickListener { dismiss() }
        binding.bottomView.hide()

        // Added through the child manager, so the list fragment is tied to this sheet's lifecycle;
        // a rebuilt sheet gets its page back from that manager.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .add(R.id.content_frame_layout, ScheduleDetailFragment(schedule, services))
            .commit()

        val bottomSheetInternal = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            // MATCH_PARENT is -1, the same value as BottomSheetBehavior.PEEK_HEIGHT_AUTO, so this
            // asks for automatic peek until the posted block below replaces it.
            behavior.peekHeight = ViewGroup.LayoutParams.MATCH_PARENT
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Adjust peek height after layout is measured
            view.post {
                // Runs after layout, when view.height is measured; capped at screen height, e.g.
                // 2400 px content on a 2000 px screen peeks at 2000.
                behavior.peekHeight = view.height.coerceAtMost(screenHeight)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Assumes the view is attached; clearing the container background lets the layout's own
        // background show.
        val parent = requireView().parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
    }
}
