/*
 * The accounts request is chained into the agreement request on IO, and only the agreement result
 * is moved to the main thread. The accounts callback runs on the IO thread. Confirming a payment
 * may first post the agreement and then start a separate confirm request. Every subscription goes
 * into one CompositeDisposable, which detachView clears. Failed requests go to onError, which
 * gives server messages with expected codes to the view and sends everything else to ErrorHandler.
 */
package mvp;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.SbpAgreementRequest;
import com.beltetro.android.api.pojo.requests.TransactionC2BConfirmRequest;
import com.beltetro.android.api.pojo.response.ErrorResponse;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Presenter of the SBP QR (C2B) payment screen, C2BOperationActivity. Same requests as
 * app.sbp3.SbpPresenter (the subscription-with-payment screen): the accounts
 * (A:getDraraLio), then the C2B agreement (A:getSbpAgreementByType("out", "c2b")); on confirm the
 * agreement is posted first when not yet given (A:postSbpAgreement) and the payment confirmed
 * (A:postC2BTransactionConfirm). Results are delivered on the main thread.
 */
public final class Presenter<V extends C2BOperationView> {

    /**
     * Null before attachView and after detachView. Every callback checks it, so results that
     * arrive late are dropped.
     */
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        this.view = view;
    }

    public final void loadAccounts(final Context context) {
        ApiFacade repository = ApiServiceProvider.INSTANCE.createService(context);
        // subscribeOn before flatMap places both requests on the IO scheduler. The agreement
        // request starts only after the accounts arrive.
        disposables.add(repository.getDraraLioCurrent().subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    // Called on the IO thread, before observeOn. The view interface allows calls
                    // from a background thread.
                    if (view != null) {
                        view.onAccountsLoaded(result.getAccounts());
                    }
                    // If the accounts request fails, this never runs, and the error reaches
                    // onError with the first pair of codes.
                    return repository.getSbpAgreementByDirection("out", "c2b");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        view.onSbpAgreementLoaded(result);
                    }
                }, error -> onError(context, error, "503301", "404301")));
    }

    /**
     * isAgreement other than "true" posts the agreement request first; the payment is confirmed
     * only after the agreement request succeeds.
     */
    public final void confirmTransaction(final Context context, TransactionC2BConfirmRequest request,
                                         String isAgreement, SbpAgreementRequest agreementRequest) {
        ApiFacade repository = ApiServiceProvider.INSTANCE.createService(context);
        // Only the exact string "true" skips the agreement. Null, "TRUE" or "false" all post it
        // first.
        if (!"true".equals(isAgreement)) {
            // On success the payment is confirmed in a new subscription. An agreement failure goes
            // straight to ErrorHandler without code matching, and no payment is sent.
            disposables.add(repository.postSbpAgreement(agreementRequest).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> showProgress())
                    .subscribe(result -> confirmC2B(context, repository, request), error -> ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null)));
        } else {
            // Here progress comes only from confirmC2B. On the agreement path it is shown twice,
            // once per request.
            confirmC2B(context, repository, request);
        }
    }

    private void confirmC2B(final Context context, ApiFacade repository, TransactionC2BConfirmRequest request) {
        // Failures are matched against a single code, passed as both arguments to onError.
        disposables.add(repository.confirmTransactionC2B(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress())
                .subscribe(result -> {
                    if (view != null) {
                        view.onTransactionConfirmed(result);
                    }
                }, error -> onError(context, error, "500001", "500001")));
    }

    /**
     * Guards against a detached view, because doOnSubscribe may fire after detachView.
     */
    private void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    /** Server messages with one of the two codes go to the view; other errors to ErrorHandler. */
    private void onError(Context context, Throwable error, String code1, String code2) {
        // Only HTTP errors have a body to parse. Every other error goes to ErrorHandler.
        if (error instanceof HttpException) {
            try {
                ResponseBody errorBody = ((HttpException) error).response().errorBody();
                // string() reads the body once. Gson returns null for a null body, so a missing
                // body leads to a null errorResponse.
                ErrorResponse errorResponse = new Gson().fromJson(errorBody != null ? errorBody.string() : null, ErrorResponse.class);
                String code = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getCode() : null;
                // equals is false for a null code, so bodies without a code fall through to
                // ErrorHandler.
                if (code1.equals(code) || code2.equals(code)) {
                    if (view != null) {
                        view.showError(errorResponse.getError().getMessage());
                    }
                    // A matched code returns even without a view, so the error is neither shown
                    // nor passed to ErrorHandler.
                    return;
                }
            } catch (JsonSyntaxException | java.io.IOException parseError) {
                // A body that is not valid JSON or cannot be read is only logged. The error then
                // goes to ErrorHandler below.
                parseError.printStackTrace();
            }
        }
        // Reached for errors that are not HTTP, for unmatched codes and for bodies that failed to
        // parse.
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    public final void detachView() {
        // Cancels running requests, so none of their callbacks run after the view is cleared.
        disposables.clear();
        view = null;
    }
}
