/*
 * Binds a fixed list of accounts to account_item rows. Each holder keeps the AccountItemBinding it
 * was created with, and a tap on a row turns into one EventBus post. The list is only read, so the
 * item count and positions follow the list passed in. The expanded flag is fixed for the whole
 * adapter.
 */
package app.accounts.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountItemBinding
import app.event.AccountForUploadSelectedEvent
import app.event.SelectedAccount
import app.event.UploadTypeHolder
import app.util.AppUtils
import com.beltetro.android.R
import com.beltetro.android.api.pojo.response.Account
import org.greenrobot.eventbus.EventBus

/**
 * Rows of the accounts sheet (AccountsListFragment). Each row shows the contract name, the legal
 * contract number and, when [expanded], the account number and amount. A tap posts the choice on
 * the EventBus: AccountForUploadSelectedEvent when the sheet was opened for a document upload
 * ([accountType] set, MenuFragment / MainScreenFragment), otherwise SelectedAccount
 * (CreateOrderActivity, MineRelSettingsAccountAndBanksActivity).
 */
class AccountsAdapter(
    private val accounts: List<Account>,
    private val activity: Activity,
    private val accountType: UploadTypeHolder.UploadType?,
    private val expanded: Boolean
) : RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>() {

    override fun getItemCount(): Int = accounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // Inflated with attachToParent false so the RecyclerView attaches the row itself, while
        // the parent still supplies its layout params.
        val view = LayoutInflater.from(activity).inflate(R.layout.account_item, parent, false)
        return AccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = accounts[position]
        val binding = holder.binding
        binding.accountTitleTextView.text = account.contractName
        binding.accountNameTextView.text = account.legalContractNumber
        // Visibility is set in both branches, so each bound row matches the flag whatever the
        // layout declares by default.
        if (expanded) {
            binding.accountNumberTextView.visibility = View.VISIBLE
            binding.accountAmountTextView.visibility = View.VISIBLE
            binding.accountNumberTextView.text = account.accountNumber ?: ""
            binding.accountAmountTextView.text = AppUtils.formatRubles(account.amount)
        } else {
            binding.accountNumberTextView.visibility = View.GONE
            binding.accountAmountTextView.visibility = View.GONE
        }
        // The listener is replaced on every bind and captures this position's account, so a reused
        // holder posts the account it now shows.
        holder.itemView.setOnClickListener { onAccountClick(account) }
    }

    /**
     * A non-null accountType selects the upload event carrying that type; null falls back to the
     * plain SelectedAccount event.
     */
    private fun onAccountClick(account: Account) {
        val type = accountType
        if (type != null) {
            EventBus.getDefault().post(AccountForUploadSelectedEvent(account, type))
        } else {
            val event = SelectedAccount()
            event.setAccount(account)
            EventBus.getDefault().post(event)
        }
    }

    class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created once when the holder is made and is reused on every later bind.
         */
        val binding: AccountItemBinding = AccountItemBinding.bind(view)
    }
}
