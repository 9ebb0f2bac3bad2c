/*
 * Drives an SBP payment screen. It loads accounts and then the outgoing c2b agreement, and it
 * confirms a C2B transaction, registering the agreement first when needed. Every request
 * subscription goes into one CompositeDisposable, which detachView clears along with the view.
 * loadAccounts chains two calls with flatMap, so accounts reach the view before the agreement is
 * requested. confirmTransaction may post an agreement and calls confirmC2B only after that post
 * succeeds. HTTP errors whose JSON body carries a recognised code show the server's message, and
 * all other errors go to the common ErrorHandler.
 */
package app.sbp3;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.SbpAgreementRequest;
import com.beltetro.android.api.pojo.requests.TransactionC2BConfirmRequest;
import com.beltetro.android.api.pojo.response.ErrorResponse;
import com.beltetro.android.api.pojo.response.GetSbpAgreementResponse;
import com.beltetro.android.api.pojo.response.TransactionC2BConfirmResponse;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public final class SbpPresenter<V extends SbpView> {

    private V view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(
            V view) {
        this.view = view;
    }

    /**
     * Called when the screen is destroyed: drops pending requests and the stored view.
     */
    public final void detachView() {
        disposables.clear();
        this.view = null;
    }

    public final void loadAccounts(Context context) {
        // One ApiFacade instance serves both chained calls.
        ApiFacade repository = ApiServiceProvider.INSTANCE.createService(context);
        Disposable disposable = repository.getDraraLioCurrent().subscribeOn(Schedulers.io())
        .flatMap(result -> {
            // The flatMap runs after subscribeOn and before observeOn, so showAccounts is called
            // on the io scheduler thread, not the main thread.
            if (view != null) {
                view.showAccounts(result.getAccounts());
            }
            // The agreement request for "out" and "c2b" starts only after accounts arrive. If the
            // accounts call fails, onAgreementError receives that error as well.
            return repository.getSbpAgreementByDirection("out", "c2b");
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAgreementLoaded, error -> onAgreementError(context, error));
        disposables.add(disposable);
    }

    private void onAgreementLoaded(GetSbpAgreementResponse result) {
        if (view != null) {
            view.showAgreement(result);
        }
    }

    /**
     * Parses the HTTP error body as ErrorResponse, and only codes "503301" and "404301" show the
     * server's message. Non-HTTP errors, other codes, a null parse result and malformed JSON all
     * go to ErrorHandler.
     */
    private void onAgreementError(Context context, Throwable error) throws IOException {
        if (error instanceof HttpException) {
            try {
                Gson deserializer = new Gson();
                // errorBody() can be null. Gson returns null for a null string, and the null check
                // below sends that case to ErrorHandler.
                ResponseBody errorBody = ((HttpException) error).response().errorBody();
                ErrorResponse errorResponse = deserializer.fromJson(errorBody != null ? errorBody.string() : null, ErrorResponse.class);
                if (errorResponse != null && ("503301".equals(errorResponse.getError().getCode()) || "404301".equals(errorResponse.getError().getCode()))) {
                    if (view != null) {
                        view.showError(errorResponse.getError().getMessage());
                    }
                } else {
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                }
            } catch (JsonSyntaxException jsonException) {
                // Malformed JSON is logged and then handled like any other error.
                jsonException.printStackTrace();
                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
            }
        } else {
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }
    }

    public final void confirmTransaction(Context context, TransactionC2BConfirmRequest request, String isAgreement, SbpAgreementRequest requestIsAgreement) {
        ApiFacade repository = ApiServiceProvider.INSTANCE.createService(context);
        // Any value other than exactly "true", null included, registers the agreement first. The
        // confirmation starts only after the agreement request succeeds.
        if (!"true".equals(isAgreement)) {
            // For example, with isAgreement "false", postSbpAgreement runs first and
            // onAgreementRequestStart shows progress. On success, confirmC2B starts the second
            // request. On failure, only ErrorHandler runs and no confirmation is sent.
            Disposable disposableRegisterAgreement = repository.postSbpAgreement(requestIsAgreement).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::onAgreementRequestStart).subscribe(result -> confirmC2B(context, repository, request), error -> onPostAgreementError(context, error));
            disposables.add(disposableRegisterAgreement);
        } else {
            confirmC2B(context, repository, request);
        }
    }

    /**
     * Reached either directly, when the agreement already exists, or from the agreement post's
     * success callback. Both paths share the caller's ApiFacade.
     */
    private void confirmC2B(Context context, ApiFacade repository, TransactionC2BConfirmRequest request) {
        Disposable disposable = repository.confirmTransactionC2B(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::onConfirmRequestStart).subscribe(this::onTransactionConfirmed, error -> onTransactionConfirmError(context, error));
        disposables.add(disposable);
    }

    /**
     * doOnSubscribe comes after observeOn here, yet it still runs on the subscribing thread as the
     * request is subscribed.
     */
    private void onAgreementRequestStart(Disposable dis) {
        view.showProgress();
    }

    private void onPostAgreementError(Context context, Throwable error) {
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    private void onConfirmRequestStart(Disposable dis) {
        view.showProgress();
    }

    /**
     * Only a status of exactly "success" counts as success. Any other status, null included,
     * passes the same response to showTransactionFailure.
     */
    private void onTransactionConfirmed(TransactionC2BConfirmResponse result) {
        if ("success".equals(result.getStatus())) {
            if (view != null) {
                view.showTransactionSuccess(result);
            }
        } else {
            if (view != null) {
                view.showTransactionFailure(result);
            }
        }
    }

    /**
     * Follows the same parsing path as onAgreementError, but it also null-checks getError() before
     * reading the code.
     */
    private void onTransactionConfirmError(Context context, Throwable error) throws IOException {
        if (error instanceof HttpException) {
            try {
                Gson deserializer = new Gson();
                ResponseBody errorBody = ((HttpException) error).response().errorBody();
                ErrorResponse errorResponse = deserializer.fromJson(errorBody != null ? errorBody.string() : null, ErrorResponse.class);
                // Only code 500001 shows the server message. Any other HTTP error code falls back
                // to the common handler.
                if (errorResponse != null && errorResponse.getError() != null && "500001".equals(errorResponse.getError().getCode())) {
                    if (view != null) {
                        view.showError(errorResponse.getError().getMessage());
                    }
                } else {
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                }
            } catch (JsonSyntaxException jsonException) {
                jsonException.printStackTrace();
                // A body that is not valid JSON is logged and then falls back to the common
                // handler.
                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
            }
        } else {
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }
    }
}
