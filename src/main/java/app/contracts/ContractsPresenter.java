/*
 * Loads contracts, documents, settings and stories, and sends an acknowledgement request, all
 * through ApiFacade. Each request runs on the io scheduler and delivers its result on the Android
 * main thread to the attached ContractsView. setRepository must run before any load call, because
 * getRepository throws while repository is unset. Result handlers check the view for null each
 * time, so a result that arrives before attachView never reaches a screen, while failures are
 * still reported through ErrorHandler with the Context captured when the request started. Every
 * subscription goes into one CompositeDisposable, which the owner reaches through getDisposables
 * to dispose pending requests together.
 */
package app.contracts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Contract;
import com.beltetro.android.api.pojo.response.ContractsResponse;
import com.beltetro.android.api.pojo.response.DocumentsResponse;
import com.beltetro.android.api.pojo.response.SettingsResponse;
import com.beltetro.android.api.pojo.response.StoriesResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import app.api.ApiFacade;
import app.util.ErrorHandler;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * V is the screen type; the handlers use it only through ContractsView methods.
 */
public class ContractsPresenter<V extends ContractsView> {
    /**
     * Public and unset at construction; setRepository or a direct assignment must fill it before
     * getRepository is called.
     */
    public ApiFacade repository;
    /**
     * Null until attachView runs; nothing here clears it, so it keeps the last screen attached.
     */
    private V view;
    /**
     * Collects every request made here; replacing it through setDisposables leaves earlier
     * subscriptions in the old container.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Settings failures are only reported; unlike the contract handlers, this one hides no
     * progress.
     */
    private static final void handleSettingsError(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "$context");
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        // mask 4: the third parameter takes its default value
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    /**
     * Stories that arrive while no view is attached are dropped.
     */
    private static final void onStoriesLoaded(ContractsPresenter contractsPresenter, StoriesResponse storiesResponse) {
        Intrinsics.checkNotNullParameter(contractsPresenter, "this$0");
        ContractsView view = contractsPresenter.view;
        if (view != null) {
            view.showStories(storiesResponse.getStories());
        }
    }

    private static final void handleStoriesError(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "$context");
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    /**
     * The acknowledgement's response is ignored; only a failure reaches the user.
     */
    private static final void onSucceeded(SuccesfulResponse succesfulResponse) {
    }

    private static final void handleSucceededError(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "$context");
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    /**
     * Hides progress before reporting, so a failed load does not leave the spinner running.
     */
    private static final void onActiveContractsError(ContractsPresenter contractsPresenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(contractsPresenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        ContractsView view = contractsPresenter.view;
        if (view != null) {
            view.hideProgress();
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    /**
     * Keeps only contracts whose isActive is true and maps each one to an Account built from its
     * dossier number, legal contract number, credit amount, name and type, with an empty string
     * and null in the other two slots. Progress is hidden first. Then an empty result shows the
     * empty state, and anything else goes to showAccounts. For example, three contracts with one
     * active give a list of one Account, and three inactive ones give the empty state.
     */
    private static final void onActiveContractsLoaded(ContractsPresenter contractsPresenter, ContractsResponse contractsResponse) {
        Intrinsics.checkNotNullParameter(contractsPresenter, "this$0");
        Iterable<Contract> contracts = contractsResponse.getContracts();
        ArrayList activeContracts = new ArrayList();
        for (Contract contract : contracts) {
            if (contract.isActive()) {
                activeContracts.add(contract);
            }
        }
        Iterable<Contract> iterable = activeContracts;
        // collectionSizeOrDefault returns the size here because activeContracts is an ArrayList,
        // so the capacity matches the active count; 10 applies only to iterables that are not
        // collections.
        Collection accountList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<Contract> it = iterable.iterator();
        while (it.hasNext()) {
            Contract activeContract = it.next();
            accountList.add(new Account(activeContract.getDossierNumber(), activeContract.getLegalContractNumber(), "", activeContract.getCreditAmount(), activeContract.getContractName(), activeContract.getContractType(), null));
        }
        // Copies the accounts into a new mutable list before it is handed to the view.
        List accounts = CollectionsKt.toMutableList(accountList);
        ContractsView view = contractsPresenter.view;
        if (view != null) {
            view.hideProgress();
        }
        if (accounts.isEmpty()) {
            ContractsView view2 = contractsPresenter.view;
            if (view2 != null) {
                view2.showEmptyState();
                return;
            }
            return;
        }
        ContractsView view3 = contractsPresenter.view;
        if (view3 != null) {
            view3.showAccounts(accounts);
        }
    }

    /**
     * Shows every contract, active or not, with the product offers. Progress is hidden
     * only after the list is handed over.
     */
    private static final void onContractsLoaded(ContractsPresenter contractsPresenter, ContractsResponse contractsResponse) {
        Intrinsics.checkNotNullParameter(contractsPresenter, "this$0");
        ContractsView view = contractsPresenter.view;
        if (view != null) {
            view.showContracts(contractsResponse.getContracts(), contractsResponse.getProducts());
        }
        ContractsView view2 = contractsPresenter.view;
        if (view2 != null) {
            view2.hideProgress();
        }
    }

    /**
     * Hides progress, logs the current time under the tag "time_contracts", prints the stack
     * trace, and then shows the error.
     */
    private static final void onContractsLoadError(ContractsPresenter contractsPresenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(contractsPresenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        ContractsView view = contractsPresenter.view;
        if (view != null) {
            view.hideProgress();
        }
        // The hh pattern is a 12-hour clock with no AM/PM marker, so 14:05:09 is logged as
        // 02:05:09.
        Log.i("time_contracts", new SimpleDateFormat("hh:mm:ss").format(new Date()));
        error.printStackTrace();
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    /**
     * contractNumber is the number captured when the request was made; it is returned with the
     * documents so the view can tell which contract they belong to.
     */
    private static final void onDocumentsLoaded(ContractsPresenter contractsPresenter, String contractNumber, DocumentsResponse documentsResponse) {
        Intrinsics.checkNotNullParameter(contractsPresenter, "this$0");
        Intrinsics.checkNotNullParameter(contractNumber, "$contract_number");
        ContractsView view = contractsPresenter.view;
        if (view != null) {
            view.showDocuments(documentsResponse.getDocuments(), contractNumber);
        }
    }

    private static final void handleDocumentsError(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "$context");
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    private static final void onSettingsLoaded(ContractsPresenter contractsPresenter, SettingsResponse settingsResponse) {
        Intrinsics.checkNotNullParameter(contractsPresenter, "this$0");
        ContractsView view = contractsPresenter.view;
        if (view != null) {
            // The null check is only reached when a view is attached; otherwise the result is
            // dropped unchecked.
            Intrinsics.checkNotNullExpressionValue(settingsResponse, "result");
            view.showSettings(settingsResponse);
        }
    }

    /**
     * Fire-and-forget request: success does nothing and failure shows an error.
     */
    public final void acknowledge(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Subscribing on io keeps the network call off the main thread, and observing on the main
        // thread lets the handlers touch views.
        Disposable disposable = getRepository().requestEmptyResult().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSucceeded(response), error -> handleSucceededError(context, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .…eError(error, context) })");
        this.disposables.add(disposable);
    }

    /**
     * Replaces any view attached earlier.
     */
    public final void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    public final ApiFacade getRepository() {
        ApiFacade apiFacade = this.repository;
        if (apiFacade != null) {
            return apiFacade;
        }
        // This call always throws, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("repository");
        return null;
    }

    /**
     * Uses the same getContracts request as loadContracts but shows only active contracts as
     * accounts, or the empty state when none are active.
     */
    public final void loadActiveContracts(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Disposable disposable = getRepository().getContracts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onActiveContractsLoaded(this, response), error -> onActiveContractsError(this, context, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .…          }\n            )");
        this.disposables.add(disposable);
    }

    @SuppressLint({"SimpleDateFormat"})
    public final void loadContracts(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Shows every contract together with the product offers, unlike loadActiveContracts.
        Disposable disposable = getRepository().getContracts().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onContractsLoaded(this, response), error -> onContractsLoadError(this, context, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .…          }\n            )");
        this.disposables.add(disposable);
    }

    /**
     * upload_type is only forwarded to the request; contract_number is also passed back with the
     * result.
     */
    public final void loadDocuments(final Context context, final String contract_number, String upload_type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contract_number, "contract_number");
        Intrinsics.checkNotNullParameter(upload_type, "upload_type");
        Disposable disposable = getRepository().getDocuments(contract_number, upload_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDocumentsLoaded(this, contract_number, response), error -> handleDocumentsError(context, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .… context) }\n            )");
        this.disposables.add(disposable);
    }

    public final void loadSettings(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Disposable disposable = getRepository().getSettings().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSettingsLoaded(this, response), error -> handleSettingsError(context, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .… context) }\n            )");
        this.disposables.add(disposable);
    }

    public final void loadStories(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Disposable disposable = getRepository().getStories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onStoriesLoaded(this, response), error -> handleStoriesError(context, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .… context) }\n            )");
        this.disposables.add(disposable);
    }

    /**
     * Swaps in the new container without disposing the old one; subscriptions already in the old
     * one are not affected.
     */
    public final void setDisposables(CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(compositeDisposable, "<set-?>");
        this.disposables = compositeDisposable;
    }

    public final void setRepository(ApiFacade apiFacade) {
        Intrinsics.checkNotNullParameter(apiFacade, "<set-?>");
        this.repository = apiFacade;
    }
}
