/*
 * Drives transfers between the user's own accounts: loading the accounts for a direction, checking
 * a proposed transaction, then confirming it by id. Each public call starts an RxJava request on
 * the IO scheduler and adds its subscription to one CompositeDisposable. Results are handled on
 * the main thread by static handlers. The view is held through a WeakReference and re-read before
 * each call, so a collected or detached view receives nothing. detach clears that reference and
 * disposes the composite; a disposed CompositeDisposable disposes any later additions at once, so
 * requests started after detach never run their handlers.
 */
package app.transfer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.requests.BetweenAccountsConfirmRequest;
import com.beltetro.android.api.pojo.requests.CheckBetweenMyAccTransactionRequest;
import com.beltetro.android.api.pojo.response.BetweenAccountsResponse;
import com.beltetro.android.api.pojo.response.BetweenMyAccCheckTransactionResponse;
import com.beltetro.android.api.pojo.response.BetweenMyAccResponse;
import com.beltetro.android.api.pojo.response.ErrorResponse;
import com.beltetro.android.api.pojo.response.TransferBetweenMyAccDirection;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class BetweenAccountsPresenter {
   private final Context context;
   private final CompositeDisposable disposables;
   /**
    * Held weakly so the presenter does not keep the view alive.
    */
   private final WeakReference<BetweenAccountsView> viewRef;
   private final ApiFacade repository;

   public BetweenAccountsPresenter(BetweenAccountsView view, Context context) {
      this.context = context;
      this.viewRef = new WeakReference<>(view);
      // Created once and used by checkTransaction and confirmTransaction. loadAccounts creates its
      // own service from the context it is given.
      this.repository = ApiServiceProvider.instance.createService(context);
      this.disposables = new CompositeDisposable();
   }

   /**
    * Hides loading before showing the check result, re-reading the reference in between.
    */
   private static final void onCheckSuccess(BetweenAccountsPresenter this$0, BetweenMyAccCheckTransactionResponse result) {
      BetweenAccountsView accountsView = this$0.viewRef.get();
      if (accountsView != null) {
         accountsView.hideLoading();
      }

      accountsView = this$0.viewRef.get();
      if (accountsView != null) {
         accountsView.showCheckResult(result);
      }

   }

   /**
    * Loading is hidden before the error type is examined, so it is hidden for every error. Errors
    * that are not HttpException are passed to ErrorHandler.
    */
   private static final void onCheckError(BetweenAccountsPresenter this$0, Throwable error) throws java.io.IOException {
      // Declares IOException because errorBody.string() below is not caught here, so a failed read
      // leaves the handler.
      BetweenAccountsView accountsView = this$0.viewRef.get();
      if (accountsView != null) {
         accountsView.hideLoading();
      }

      if (error instanceof HttpException) {
         ResponseBody errorBody = ((HttpException) error).response().errorBody();
         String json;
         if (errorBody != null) {
            json = errorBody.string();
         } else {
            json = null;
         }

         // The body is parsed here directly; when it cannot be parsed or has no error object,
         // the message comes from ErrorHandler.parseErrorMessage as in the other handlers.
         Object parsed;
         try {
            // JsonSyntaxException is a JsonParseException, so malformed bodies land in the catch.
            // A null json makes Gson return null.
            parsed = (new Gson()).fromJson(json, ErrorResponse.class);
         } catch (JsonParseException e) {
            parsed = null;
         }
         ErrorResponse errorResponse = (ErrorResponse) parsed;
         accountsView = this$0.viewRef.get();
         if (accountsView != null) {
            if (errorResponse != null && errorResponse.getError() != null) {
               accountsView.showError(errorResponse.getError().getMessage());
            } else {
               // Without a usable error object, the message comes from parseErrorMessage using the
               // stored context.
               accountsView.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, this$0.context));
            }
         }
      } else {
         // Mask 4 leaves the third argument at its default value.
         ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this$0.context, null, 4, null);
      }

   }

   /**
    * Shows the accounts before hiding loading, the reverse of the order used in onCheckSuccess.
    */
   private static final void onAccountsLoaded(BetweenAccountsPresenter this$0, BetweenMyAccResponse response) {
      BetweenAccountsView accountsView = this$0.viewRef.get();
      if (accountsView != null) {
         accountsView.showAccounts(response.getAccounts());
      }

      accountsView = this$0.viewRef.get();
      if (accountsView != null) {
         accountsView.hideLoading();
      }

   }

   /**
    * HttpException messages go to the view. Every other error goes to ErrorHandler with the
    * context passed to loadAccounts.
    */
   private static final void onAccountsError(BetweenAccountsPresenter this$0, Context $context, Throwable error) {
      BetweenAccountsView accountsView = this$0.viewRef.get();
      if (accountsView != null) {
         accountsView.hideLoading();
      }

      if (error instanceof HttpException) {
         accountsView = this$0.viewRef.get();
         if (accountsView != null) {
            accountsView.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, $context));
         }
      } else {
         // Mask 4 leaves the third argument at its default value.
         ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
      }

   }

   private static final void onConfirmSuccess(BetweenAccountsPresenter this$0, BetweenAccountsResponse result) {
      BetweenAccountsView accountsView = this$0.viewRef.get();
      if (accountsView != null) {
         accountsView.showConfirmation(result);
      }

   }

   /**
    * Uses the context stored at construction, both for parsing the HttpException message and for
    * the ErrorHandler fallback.
    */
   private static final void onConfirmError(BetweenAccountsPresenter this$0, Throwable error) {
      if (error instanceof HttpException) {
         BetweenAccountsView accountsView = this$0.viewRef.get();
         if (accountsView != null) {
            accountsView.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, this$0.context));
         }
      } else {
         // Mask 4 leaves the third argument at its default value.
         ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this$0.context, null, 4, null);
      }

   }

   /**
    * The request object is forwarded to the shared repository unchanged.
    */
   public final void checkTransaction(CheckBetweenMyAccTransactionRequest checkBetweenMyAccTransactionRequest) {
      final BetweenAccountsPresenter presenter = this;
      Disposable disposable = this.repository.checkBetweenMyAccTransaction(checkBetweenMyAccTransactionRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onCheckSuccess(presenter, result), error -> onCheckError(presenter, error));
      this.disposables.add(disposable);
   }

   public final void loadAccounts(final Context context, TransferBetweenMyAccDirection direction) {
      final BetweenAccountsPresenter presenter = this;
      // direction.getValue() is the value sent to the API. The context argument, not the stored
      // one, builds the service and reaches onAccountsError.
      Disposable disposable = ApiServiceProvider.instance.createService(context).getBetweenMyAcc(direction.getValue()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> onAccountsLoaded(presenter, response), error -> onAccountsError(presenter, context, error));
      this.disposables.add(disposable);
   }

   public final void confirmTransaction(String transactionID) {
      // The confirmation request carries only the transaction id returned by the earlier check.
      BetweenAccountsConfirmRequest requestBody = new BetweenAccountsConfirmRequest();
      requestBody.setTransactionId(transactionID);
      final BetweenAccountsPresenter presenter = this;
      Disposable disposable = this.repository.confirmBetweenAccounts(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onConfirmSuccess(presenter, result), error -> onConfirmError(presenter, error));
      this.disposables.add(disposable);
   }

   /**
    * Call when the view goes away. After this, no handler reaches the view, and the presenter
    * cannot run new requests.
    */
   public final void detach() {
      this.viewRef.clear();
      this.disposables.dispose();
   }
}
