/*
 * Callback contract for an agreement flow: start and finish signals, error and warning messages, a
 * loaded account list, and an agreement message with its text.
 */
package app.callbacks;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.AgreementMessage;

import java.util.ArrayList;

public interface AgreementCallback {
    void onStarted();
    void onFinished();
    void onError(String message);
    void onAccounts(ArrayList<Account> accounts);
    void onAgreement(AgreementMessage agreement, String text);
    void onWarning(String warningMessage);
}
