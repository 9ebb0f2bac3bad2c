package minerel;

import android.content.Context;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.requests.MineRelAccountAndBanksRequest;
import com.beltetro.android.api.pojo.requests.SbpTransactionMineRelRequest;
import com.beltetro.android.api.pojo.response.MineRelTransactionInfoResponse;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * Presenter of MineRelSmsSendActivity: the user confirms a me-to-me pull that another bank
 * requested (deep link /sbp-settings/m2m/confirm?id=...). It loads the request, the accounts the
 * money may leave from and the current pull agreement, then confirms the transfer and, when asked,
 * adds the requesting bank to the banks that may pull without confirmation.
 */
public class MineRelPresenter<V extends MineRelView> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        this.view = view;
    }

    private ApiFacade service(Context context) {
        return ApiServiceProvider.INSTANCE.createService(context);
    }

    /** Amount, fee and requesting bank of the pull (A:getMineRelTransactionInfo). */
    public final void loadTransactionInfo(final Context context, String transactionId) {
        disposables.add(service(context).getMineRelTransactionInfo(transactionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MineRelTransactionInfoResponse response) -> {
                    if (view != null) {
                        view.showTransactionInfo(response);
                        view.showAmount(response.getFeeAmount());
                    }
                }, error -> ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null)));
    }

    /** Accounts money may go out from (A:getDraraLio("out")). */
    public final void loadAccounts(final Context context) {
        disposables.add(service(context).getDraraLio("out")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.setAccounts(response.getAccounts());
                    }
                }, error -> ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null)));
    }

    /** The current pull agreement (A:getMineRelAgreement). */
    public final void loadAccountAndBanks(final Context context) {
        disposables.add(service(context).getMineRelAccountAndBanks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.setAccountAndBanksResponse(response);
                    }
                }, error -> ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null)));
    }

    /** Confirms the pull (A:postMineRelTransactionConfirm); the result dialog closes the screen. */
    public final void confirmTransaction(final Context context, SbpTransactionMineRelRequest request) {
        disposables.add(service(context).createSbpMineRelTransaction(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.hideProgress();
                        view.showInfoDialog(context.getString(R.string.me_to_me_success), response.getResponse());
                    }
                }, error -> onError(context, error)));
    }

    /** Adds the requesting bank to the pull agreement (A:postMineRelAgreement). */
    public final void saveAccountAndBanks(final Context context, MineRelAccountAndBanksRequest request) {
        disposables.add(service(context).submitMineRelAccountAndBanks(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, error -> onError(context, error)));
    }

    private void onError(Context context, Throwable error) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        if (error instanceof HttpException) {
            view.showMessageDialog(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
        } else {
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }
    }

    public final void detachView() {
        disposables.clear();
        view = null;
    }
}
