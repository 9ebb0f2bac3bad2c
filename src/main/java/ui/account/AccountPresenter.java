/*
 * Runs API requests from ApiServiceProvider on the io scheduler and hands each result to the
 * attached view on the Android main thread. The two fields are shared by every method: the view,
 * which is null outside attachView/detachView, and one CompositeDisposable that collects every
 * subscription. Call attachView before any load, because success handlers only reach a non-null
 * view. loadDraraLio runs on its own, while deleteMineRelAccount and putMineRelAccount subscribe
 * without reporting success, so only their failures produce any effect.
 */
package ui.account;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.PutMineRelAccountRequest;

import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Loads run as a chain: loadMineRelAccount, then loadContractDetail, then loadBanks. Progress is
 * hidden when the banks arrive or when any step fails.
 */
public class AccountPresenter<V extends AccountView> {

  /**
   * Each method adds its subscription here, so detachView cancels every pending request at once;
   * clear() (not dispose()) keeps the container usable for a later attach and load.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Success handlers check this for null before use, since a response may arrive after detachView.
   */
  private V view;

  public final void attachView(V view) {
    this.view = view;
  }

  /**
   * Called when the screen is destroyed: drops pending requests and the stored view.
   */
  public final void detachView() {
    disposables.clear();
    this.view = null;
  }

  public final void loadContractDetail(final Context context, String dossierNumber) {   //После деталей договора загружаем банки
    // Subscribing starts the request; the result comes back on the main thread, so the view can be
    // touched directly.
    Disposable disposable = ApiServiceProvider.instance
        .createService(context)
        .getContractDetail(dossierNumber)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              if (view != null) {
                view.showContractDetail(result);
              }
              // Called outside the null check so the chain continues to banks even when no view is
              // attached.
              loadBanks(context);
            },
            e -> {
              view.hideProgress();
              ErrorHandler.handleError(ErrorHandler.INSTANCE, e, context,null, 4, null);
            }
        );
    // Adding the disposable after subscribe is enough: the request is already in flight and
    // detachView will cancel it.
    disposables.add(disposable);
  }

  public final void loadBanks(final Context context) {
    Disposable disposable = ApiServiceProvider.instance
        .createService(context)
        .getVelriZa()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              if (view != null) {
                view.showBanks(result.getBanks(), result.getBankDefaultIconUrl());
              }
              // Hiding progress here ends the chain started by loadMineRelAccount.
              view.hideProgress();
            },
            e -> {
              view.hideProgress();
              ErrorHandler.handleError(ErrorHandler.INSTANCE, e, context, null, 4, null);
            }
        );
    disposables.add(disposable);
  }

  /**
   * Not part of the dossier chain: it neither shows nor hides progress, and a failure only reaches
   * ErrorHandler.
   */
  public final void loadDraraLio(final Context context) {
    Disposable disposable = ApiServiceProvider.instance
        .createService(context)
        .getDraraLio("out")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              if (view != null) {
                view.showAccounts(result.getAccounts());
              }
            },
            e -> ErrorHandler.handleError(ErrorHandler.INSTANCE, e, context, null, 4, null)
        );
    disposables.add(disposable);
  }

  public final void loadMineRelAccount(final Context context) {
    Disposable disposable = ApiServiceProvider.instance
        .createService(context)
        .getMineRelAccountAndBanks()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {
              if (view != null) {
                view.showDossier(result.getDossierNumberForCredit(), result.getBankMemberIds());
              }
              // The dossier number from this response is the key for the contract detail request,
              // which in turn starts loadBanks.
              loadContractDetail(context, result.getDossierNumberForCredit());
            },
            e -> {
              view.hideProgress();
              ErrorHandler.handleError(ErrorHandler.INSTANCE, e, context, null, 4, null);
            }
        );
    disposables.add(disposable);
  }

  public final void deleteMineRelAccount(final Context context) {
    Disposable disposable = ApiServiceProvider.instance
        .createService(context)
        .deleteMineRelAccount()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {

            },
            e -> ErrorHandler.handleError(ErrorHandler.INSTANCE, e, context, null, 4, null)
        );
    disposables.add(disposable);
  }

  public final void putMineRelAccount(final Context context, PutMineRelAccountRequest requestBody) {
    // Works like deleteMineRelAccount: only failures reach ErrorHandler.
    Disposable disposable = ApiServiceProvider.instance
        .createService(context)
        .putMineRelAccount(requestBody)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            result -> {

            },
            e -> ErrorHandler.handleError(ErrorHandler.INSTANCE, e, context, null, 4, null)
        );
    disposables.add(disposable);
  }
}
