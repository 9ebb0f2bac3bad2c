package ui.account;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Bank;
import com.beltetro.android.api.pojo.response.ContractDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Through loadMineRelAccount the calls come in this order: showDossier, showContractDetail,
 * showBanks, then hideProgress.
 */
public interface AccountView {

  void hideProgress();

  void showDossier(String dossier, List<String> bankMemberIds);

  void showBanks(ArrayList<Bank> banks, String iconUrlDefault);

  void showAccounts(ArrayList<Account> accounts);

  void showContractDetail(ContractDetailResponse contractDetail);
}
