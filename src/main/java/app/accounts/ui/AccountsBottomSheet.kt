/*
 * Shows a list of accounts in a bottom sheet dialog by placing a child AccountsListFragment in its
 * content frame. The factories write the settings straight into fields of a new instance, not into
 * an arguments Bundle, so the settings exist only in memory. On a first creation, onViewCreated
 * hands those fields to the child fragment. On recreation from saved state, it removes the
 * restored child and closes itself instead. The close button dismisses the sheet, and
 * onActivityCreated clears the background of the view's parent.
 */
package app.accounts.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CustomDialogBinding
import app.event.UploadTypeHolder
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Account
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AccountsBottomSheet : BottomSheetDialogFragment() {
    
    /**
     * Both flags default to false and are only passed on to the child list fragment.
     */
    private var selectable = false
    private var expanded = false
    
    /**
     * Must be set by a factory before onViewCreated runs on a first creation, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accounts: List<Account>
    private lateinit var binding: CustomDialogBinding
    /**
     * Stays null when the sheet is built through newInstanceWithoutType.
     */
    private var accountType: UploadTypeHolder.UploadType? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CustomDialogBinding.inflate(inflater, container, false)
        
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The method reference fits the listener's (View) -> Unit shape, because onCloseClick
        // returns dismiss()'s Unit.
        binding.closeImageButton.setOnClickListener(::onCloseClick)
        // A null bundle means a first creation, so the child is added exactly once. On a
        // recreation, the fragment manager would restore it by itself.
        if (savedInstanceState == null) {
            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.content_frame_layout,
                    AccountsListFragment.newInstance(accounts, accountType, expanded, selectable)
                )
                .commit()
        } else {
            // Recreated by the system: accounts were not kept and the host no longer holds this
            // sheet, so drop the restored list before it builds its view, and close the sheet.
            childFragmentManager.findFragmentById(R.id.content_frame_layout)?.let {
                // Runs the removal right away rather than queuing it, and does not fail if the
                // state was already saved.
                childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
            dismissAllowingStateLoss()
        }
    }
    
    /**
     * The cast assumes that, by this point, the view is attached inside the dialog's container.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Make the sheet's container transparent
        (this.requireView().parent as View).setBackgroundColor(Color.TRANSPARENT);
    }
    
    private fun onCloseClick(view: View) = dismiss()
    
    companion object Factory {
        
        /** The companion under the name the callers use (Java and Kotlin). */
        @JvmField
        val FACTORY = this

        // Fills the fields with apply on a fresh instance, so none of these values survive a
        // recreation. This variant requires a non-null accountType.
        fun newInstance(
            accounts: List<Account>,
            accountType: UploadTypeHolder.UploadType,
            expanded: Boolean,
            selectable: Boolean
        ): AccountsBottomSheet {
            return AccountsBottomSheet().apply {
                this.accountType = accountType
                this.accounts = accounts
                this.expanded = expanded
                this.selectable = selectable
            }
        }
        
        // Same as newInstance, except that accountType is left null.
        fun newInstanceWithoutType(
            accounts: List<Account>,
            expanded: Boolean,
            selectable: Boolean
        ): AccountsBottomSheet {
            return AccountsBottomSheet().apply {
                this.accounts = accounts
                this.expanded = expanded
                this.selectable = selectable
            }
        }
    }
}
