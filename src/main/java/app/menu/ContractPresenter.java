/*
 * Fetches the user's contracts, a contract's documents and a logout request from the API service,
 * each on an io thread with results delivered on the Android main thread, and passes the outcomes
 * to an attached ContractView. attachView must be called first for results to reach the view; the
 * contract and document handlers skip the view while it is null. All subscriptions go into one
 * shared CompositeDisposable. Active contracts become Account rows before the view sees them, and
 * failures go to ErrorHandler.
 */
package app.menu;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Contract;
import com.beltetro.android.api.pojo.response.ContractsResponse;
import com.beltetro.android.api.pojo.response.DocumentsResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ContractPresenter<V extends ContractView> {

    /**
     * Holds the subscription from each request so they live in one container.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private V view;

    public final void attachView(V view) {
        this.view = view;
    }

    /**
     * The Context is used both to build the API service and, on failure, to show the error.
     */
    public final void loadContracts(final Context context) {
        Disposable disposable = ApiServiceProvider.instance.createService(context).getContracts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleContracts, error -> handleContractsError(context, error));
        disposables.add(disposable);
    }

    /**
     * Keeps only contracts whose isActive() is true, maps each to an Account, then hides loading
     * and shows either the empty state or the list. For example, three contracts with two active
     * give two accounts and showContracts; none active gives showEmptyState.
     */
    private void handleContracts(ContractsResponse response) {
        List<Contract> activeContracts = new ArrayList<>();
        for (Contract contract : response.getContracts()) {
            if (contract.isActive()) {
                activeContracts.add(contract);
            }
        }
        // Pre-sizes the list to the number of active contracts; the 10 applies only to inputs that
        // are not collections.
        Collection<Account> mappedAccounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeContracts, 10));
        for (Contract contract : activeContracts) {
            // The third field is always an empty string and the last always null.
            mappedAccounts.add(new Account(contract.getDossierNumber(), contract.getLegalContractNumber(), "",
                    contract.getCreditAmount(), contract.getContractName(), contract.getContractType(), null));
        }
        List<Account> accounts = CollectionsKt.toMutableList(mappedAccounts);
        if (view != null) {
            view.hideLoading();
        }
        if (accounts.isEmpty()) {
            if (view != null) {
                view.showEmptyState();
            }
        } else {
            if (view != null) {
                view.showContracts(accounts);
            }
        }
    }

    private void handleContractsError(Context context, Throwable error) {
        if (view != null) {
            view.hideLoading();
        }
        // Bit value 4 selects the default for the third argument, so the null passed in that slot
        // is not used.
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    public final void downloadDocuments(final Context context, final String contractNumber, final String uploadType) {
        Disposable disposable = ApiServiceProvider.instance.createService(context).getDocuments(contractNumber, uploadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> handleDocuments(contractNumber, success), error -> handleDocumentsError(context, error));
        disposables.add(disposable);
    }

    private void handleDocuments(String contractNumber, DocumentsResponse response) {
        if( view != null ) {
            view.showDocuments(response.getDocuments(), contractNumber);
        }
    }
    private void handleDocumentsError(Context context, Throwable error) {
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    public final void logout(final Context context) {
        Disposable disposable = ApiServiceProvider.instance.createService(context).submitEmptyRequest()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onLogoutStarted)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogoutSuccess, error -> onLogoutError(context, error));

        disposables.add(disposable);
    }

    private void onLogoutStarted(Disposable disposable) {
        this.view.showLoading();
    }

    private void onLogoutSuccess(SuccesfulResponse response) {

    }

    private void onLogoutError(Context context, Throwable error) {
        this.view.hideLoading();
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }
}
