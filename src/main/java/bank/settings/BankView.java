/*
 * Callbacks BankPresenter uses to show loaded banks and report a successful save.
 */
package bank.settings;

import com.beltetro.android.api.pojo.response.Bank;

import java.util.ArrayList;

public interface BankView {
   void showBanks(ArrayList<Bank> banks, String defaultIconUrl);

   void showSuccess();
}
