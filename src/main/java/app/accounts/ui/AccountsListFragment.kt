/*
 * Shows accounts in a RecyclerView, using an AccountsAdapter built from settings that newInstance
 * writes directly into fields. When the view is created, the adapter receives the accounts, the
 * host activity, the optional upload type and the expanded flag.
 */
package app.accounts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.SampleFragmentBinding
import app.event.UploadTypeHolder
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Account

class AccountsListFragment : Fragment() {
    
    private var selectable = false
    private var expanded = false
    
    private lateinit var binding: SampleFragmentBinding
    /**
     * Must be set through newInstance before onViewCreated, or reading it throws.
     */
    private lateinit var accounts: List<Account>
    private var accountType: UploadTypeHolder.UploadType? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SampleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain a RecyclerView with this id, otherwise the cast throws.
        val recyclerView = view.findViewById<View>(R.id.items_recycler_view) as RecyclerView
        // requireActivity throws if the fragment is not attached to an activity.
        recyclerView.adapter = AccountsAdapter(accounts, requireActivity(), accountType, expanded)
    }
    
    companion object {
        /**
         * accountType is nullable here, so it can take the value from both sheet factories.
         */
        fun newInstance(
            accounts: List<Account>,
            accountType: UploadTypeHolder.UploadType?,
            expanded: Boolean,
            selectable: Boolean
        ): AccountsListFragment {
            return AccountsListFragment().apply {
                this.accountType = accountType
                this.accounts = accounts
                this.expanded = expanded
                this.selectable = selectable
            }
        }
    }
}
