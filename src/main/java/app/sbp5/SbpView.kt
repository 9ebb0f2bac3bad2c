package app.sbp5

import com.beltetro.android.api.pojo.response.Account
import com.beltetro.android.api.pojo.response.SbpCheckTransactionResponse
import com.beltetro.android.api.pojo.response.VelriZaResponse

/**
 * The SBP transfer screen (SbpActivity). The screen implements the first group; SbpPresenter calls
 * some of them under its own names (second group), which lead to the same screen methods.
 */
interface SbpView {

    fun showError(message: String)

    fun showAccounts(accounts: ArrayList<Account>)

    /** All SBP banks; the list the user picks the receiver's bank from. */
    fun showBanks(response: VelriZaResponse)

    fun openBankList()

    /** The receiver's default bank, put first in the bank list. */
    fun showDefaultBank(bankId: String)

    fun showAmountError(message: String)

    fun clearBankSelection()

    fun showBankLoading()

    fun hideBankLoading()

    fun showInfoDialog(message: String)

    /** Whether the fee for the entered amount is known (the transfer can go on only then). */
    fun setCommissionLoaded(isLoaded: Boolean)

    fun showCommission(commission: Double)

    /** The transfer passed the server check: go to the confirmation screen. */
    fun openApprove(response: SbpCheckTransactionResponse)

    fun showLoading()

    fun hideLoading()

    // Names SbpPresenter uses.

    fun setDefaultBankId(bankId: String) = showDefaultBank(bankId)

    /** The default-bank lookup is over: the bank list opens. */
    fun onBankLoaded() = openBankList()

    fun hideProgress() = hideBankLoading()

    fun showFieldError(message: String) = showAmountError(message)

    fun setButtonEnabled(enabled: Boolean) = setCommissionLoaded(enabled)

    fun onTransactionChecked(response: SbpCheckTransactionResponse) = openApprove(response)
}
