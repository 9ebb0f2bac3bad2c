/*
 * Fetches the detail of one SBP transaction for a dossier and passes it to an attached
 * SbpDetailView. loadDetails runs the request on the IO scheduler and delivers the result on the
 * main thread to static handlers. Those handlers read the view field each time and skip it when it
 * is null. Every subscription is kept in the presenter's CompositeDisposable.
 */
package app.sbp2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.SbpTransactionDetailResponse;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SbpDetailPresenter<V extends SbpDetailView> {
   private final CompositeDisposable disposables = new CompositeDisposable();
   private V view;

   public final void loadDetails(final Context context, String dossierNumber, String transactionId) {
      final SbpDetailPresenter presenter = this;
      // dossierNumber and transactionId go to the API call unchanged, and both identify the
      // transaction to fetch.
      Disposable disposable = ApiServiceProvider.instance.createService(context).getSbpTransactionDetail(dossierNumber, transactionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onDetailsLoaded(presenter, result), error -> onDetailsError(presenter, context, error));
      this.disposables.add(disposable);
   }

   public final void attachView(V view) {
      this.view = view;
   }

   /**
    * Passes result.getTransactionData() to the view as it is, without any checks on it.
    */
   private static final void onDetailsLoaded(SbpDetailPresenter this$0, SbpTransactionDetailResponse result) {
      SbpDetailView detailView = this$0.view;
      if (detailView != null) {
         detailView.showDetails(result.getTransactionData());
      }

   }

   /**
    * Hides loading, then sends every error, of any type, to ErrorHandler with the caller's
    * context.
    */
   private static final void onDetailsError(SbpDetailPresenter this$0, Context $context, Throwable error) {
      SbpDetailView detailView = this$0.view;
      if (detailView != null) {
         detailView.hideLoading();
      }

      // Mask 4 leaves the third argument at its default value.
      ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
   }
}
