/*
 * Fetches a client's details by creation id and validates data the client entered, running each
 * API call on the IO scheduler and delivering the result to the attached view on the Android main
 * thread. A loaded response is kept in the ClientInfoStore singleton together with its creation
 * id. A successful validation then writes the request's passport number, series and birthday into
 * that stored info, so validateClient relies on an earlier successful loadClientInfo. Every
 * subscription goes into one CompositeDisposable that this class never clears, and the owner
 * reaches it through getDisposables.
 */
package clientinfo;

import app.client.ClientInfoStore;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.ClientInfoValidateRequest;
import com.beltetro.android.api.pojo.requests.ConfirmationSmsRequest;
import com.beltetro.android.api.pojo.response.ClientInfoResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import app.api.ApiServiceProvider;

import app.util.ErrorHandler;
import app.util.AppUtils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ClientInfoPresenter<V extends ClientInfoView> {
  /**
   * setView does not check for null, so this may be null. Only onCheckSubscribe tolerates that;
   * every other handler asserts the view with Intrinsics.checkNotNull and throws if it is unset.
   */
  private V view;

  /**
   * Collects every subscription started here. Nothing in this class clears or disposes it, so
   * getDisposables is the owner's only way to cancel pending requests.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  public final void setView(V view) {
    this.view = view;
  }

  public final CompositeDisposable getDisposables() {
    return disposables;
  }

  /**
   * On success the response is stored and the client is shown; on failure loading is hidden and
   * the error is reported through ErrorHandler.
   */
  public final void loadClientInfo(final Context context, final String creationID) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(creationID, "creationID");

    ConfirmationSmsRequest smsRequest = new ConfirmationSmsRequest();
    smsRequest.setDeviceInfo(AppUtils.buildDeviceInfo(context));

    final ClientInfoPresenter<V> presenter = this;
    final String creationDataId = creationID;
    // doOnSubscribe fires when subscribe is called, so showLoading runs before any response can
    // arrive. subscribeOn moves the network call to the IO scheduler, and observeOn delivers both
    // handlers on the main thread.
    Disposable subscription = ApiServiceProvider.instance
            .createService(context)
            .getClientInfo(creationDataId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> onCheckSubscribe(presenter))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((response -> onClientInfoLoaded(creationDataId, presenter,
                    response)),
                    (error -> onClientInfoError(presenter, context, error)));

    // Fails fast if subscribe returned null; the string is only the message used in that case.
    Intrinsics.checkNotNullExpressionValue(subscription, "repository.getCreditClie\u2026     }\n                })");
    disposables.add(subscription);
  }

  /**
   * Unlike loadClientInfo, this does not call showLoading, although its error path still calls
   * hideLoading.
   */
  public final void validateClient(final Context context, final ClientInfoValidateRequest validationRequest) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(validationRequest, "validationRequest");

    final ClientInfoPresenter<V> presenter = this;
    Disposable subscription = ApiServiceProvider.instance
            .createService(context)
            .validateClientInfo(validationRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((response -> onValidationSuccess(validationRequest, presenter,
                    response)),
                    (error -> onValidationError(presenter, context, error)));

    Intrinsics.checkNotNullExpressionValue(subscription, "repository.postCreditCli\u2026     }\n                })");
    disposables.add(subscription);
  }

  /**
   * The handlers are static and take the presenter as an explicit argument. This is the only one
   * that skips a null view instead of asserting it.
   */
  private static final void onCheckSubscribe(ClientInfoPresenter this$0) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    ClientInfoView view = this$0.view;
    if (view != null) {
      view.showLoading();
    }
  }

  /**
   * Stores the response first, then sets the creation id on the stored info. A null view therefore
   * throws only after the store is updated, so the data is kept even if it cannot be shown.
   */
  private static final void onClientInfoLoaded(String creationID, ClientInfoPresenter this$0,
                                               ClientInfoResponse response) {
    Intrinsics.checkNotNullParameter(creationID, "$creationID");
    Intrinsics.checkNotNullParameter(this$0, "this$0");

    ClientInfoStore.instance.setClientInfo(response);
    ClientInfoStore.instance.getClientInfo().setCreationId(creationID);
    ClientInfoView view = this$0.view;
    Intrinsics.checkNotNull(view);
    view.hideLoading();
    ClientInfoView view1 = this$0.view;
    Intrinsics.checkNotNull(view1);
    // A response without client data throws here, after loading has already been hidden.
    view1.showClient(response.getClientData().getClient());
  }

  /**
   * Hides loading before reporting; HttpException and every other error go to the same
   * ErrorHandler call.
   */
  private static final void onClientInfoError(ClientInfoPresenter this$0, Context context, Throwable error) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(context, "$context");

    ClientInfoView view = this$0.view;
    Intrinsics.checkNotNull(view);
    view.hideLoading();
    // Mask 4: the third argument takes its default value
    if (error instanceof HttpException) {
      ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    } else {
      ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

  }

  /**
   * Walks the stored info down to client data, documents and passport, which only
   * onClientInfoLoaded fills in this class; without a prior successful load this getter chain
   * throws. The server's response body is not read.
   */
  private static final void onValidationSuccess(ClientInfoValidateRequest validationRequest,
                                                ClientInfoPresenter this$0, SuccesfulResponse response) {
    Intrinsics.checkNotNullParameter(validationRequest, "$validationRequest");
    Intrinsics.checkNotNullParameter(this$0, "this$0");

    ClientInfoStore.instance.getClientInfo()
            .getClientData()
            .getDocuments()
            .getPassport()
            .setNumber(validationRequest.getPassportNumber());
    ClientInfoStore.instance.getClientInfo()
            .getClientData()
            .getDocuments()
            .getPassport()
            .setSeries(validationRequest.getPassportSerials());
    ClientInfoStore.instance.getClientInfo()
            .getClientData()
            .getClient()
            .setBirthday(validationRequest.getBirthday());

    ClientInfoView view = this$0.view;
    Intrinsics.checkNotNull(view);
    // Loading is not hidden on this path.
    view.onValidationPassed();
  }

  /**
   * An HTTP failure gets a message parsed from the response and shown through the view's
   * showError. Any other error goes to ErrorHandler.showError with the default third argument.
   */
  private static final void onValidationError(ClientInfoPresenter this$0, Context context, Throwable error) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(context, "$context");

    ClientInfoView view = this$0.view;
    Intrinsics.checkNotNull(view);
    view.hideLoading();
    if (error instanceof HttpException) {
      ClientInfoView view2 = this$0.view;
      // The view was already asserted non-null above, so this check always passes.
      if (view2 != null) {
        view2.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
      }
    } else {
      ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }
  }
}
