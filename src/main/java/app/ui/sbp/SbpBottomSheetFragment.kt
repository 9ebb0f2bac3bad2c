/*
 * Bottom sheet dialog that inflates CustomDialogBinding, places a new SbpContentFragment into its
 * content frame through the child fragment manager, and dismisses itself when the close button is
 * tapped.
 */
package app.ui.sbp

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CustomDialogBinding
import com.beltetro.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SbpBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: CustomDialogBinding

    companion object {
        fun create(): SbpBottomSheetFragment {
            return SbpBottomSheetFragment()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomDialogBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeImageButton.setOnClickListener(View.OnClickListener { v: View -> onCloseClicked(v) })
        // The child manager ties the content fragment's lifecycle to this sheet; a new instance is
        // added each time the view is created.
        childFragmentManager.beginTransaction().add(R.id.content_frame_layout, SbpContentFragment.create()).commit()
    }


    /**
     * Once the view is attached, its parent container gets a transparent background so only the
     * inflated layout's own background shows.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
