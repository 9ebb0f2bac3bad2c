/*
 * Loads accounts and banks and submits a MineRel transaction through ApiFacade. Each request runs
 * on the io scheduler and calls back a MineRelView on the main thread. The view is held weakly, so
 * every callback looks it up again and skips view calls once it has been collected or detach has
 * run. HTTP error bodies are parsed into ErrorResponse to choose between a view-specific message
 * and the shared ErrorHandler. All subscriptions sit in one CompositeDisposable, which detach
 * ends.
 */
package app.transfer2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.requests.MineRelTransactionRequest;
import com.beltetro.android.api.pojo.response.ErrorResponse;
import com.beltetro.android.api.pojo.response.MineRelTransactionResponse;
import com.beltetro.android.api.pojo.response.DraraLioResponse;
import com.beltetro.android.api.pojo.response.VelriZaResponse;
import com.google.gson.Gson;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class MineRelPresenter {
    private final Context context;
    private final ApiFacade repository;
    /**
     * A weak reference does not keep the view reachable, so every get() here may return null.
     */
    private final WeakReference<MineRelView> viewRef;
    private final CompositeDisposable disposables;

    public MineRelPresenter(MineRelView mineRelView, Context context) {
        this.context = context;
        this.viewRef = new WeakReference<>(mineRelView);
        // Created once per presenter and shared by all three requests.
        this.repository = ApiServiceProvider.Companion.getInstance(context);
        this.disposables = new CompositeDisposable();
    }

    public final void detach() {
        this.viewRef.clear();
        // dispose, unlike clear, leaves the container disposed: anything added later is disposed
        // at once, so the presenter cannot load again after detach.
        this.disposables.dispose();
    }

    public final void loadAccounts() {
        Disposable disposable = this.repository.getDraraLio("in").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> onAccountsLoaded(this, response),
                error -> onAccountsError(this, error));
        this.disposables.add(disposable);
    }

    private static final void onAccountsLoaded(MineRelPresenter this$0, DraraLioResponse it) {
        MineRelView view = this$0.viewRef.get();
        if (view != null) {
            view.showAccounts(it.getAccounts());
        }
    }

    private static final void onAccountsError(MineRelPresenter this$0, Throwable error) throws java.io.IOException {
        // Only an HttpException error whose parsed body has code "404304" reaches showAccountError. Every
        // other error, including other codes, goes to ErrorHandler.
        if (error instanceof HttpException) {
            // An unreadable body falls through to ErrorHandler.
            ErrorResponse errorBody = parseErrorBody((HttpException) error);
            if (errorBody != null && errorBody.getError() != null && "404304".equals(errorBody.getError().getCode())) {
                MineRelView view = this$0.viewRef.get();
                if (view != null) {
                    String message = errorBody.getError().getMessage();
                    view.showAccountError(message);
                    return;
                }
                // With the view gone, a matched error is dropped and does not fall back to
                // ErrorHandler.
                return;
            }
        }
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this$0.context, null, 4, null);
    }

    public final void loadBanks() {
        Disposable disposable = this.repository.getVelriZa().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> onBanksLoaded(this, response),
                error -> onBanksError(this, error));
        this.disposables.add(disposable);
    }

    /** The HTTP error's body read as text and parsed as ErrorResponse; null when it is missing or cannot be read. */
    private static ErrorResponse parseErrorBody(HttpException error) {
        try {
            ResponseBody errorBodySource = error.response().errorBody();
            // Gson returns null for a null string, and a JSON parse failure is a RuntimeException,
            // so both end as null. string() consumes the body, so each HttpException can be parsed
            // only once.
            return new Gson().fromJson(errorBodySource != null ? errorBodySource.string() : null, ErrorResponse.class);
        } catch (RuntimeException | java.io.IOException e) {
            return null;
        }
    }

    /**
     * loadBanks never calls showProgress itself; both of its outcomes end by hiding progress, and
     * on success that happens after showBanks.
     */
    private static final void onBanksLoaded(MineRelPresenter this$0, VelriZaResponse result) {
        MineRelView view = this$0.viewRef.get();
        if (view != null) {
            view.showBanks(result);
        }
        MineRelView view2 = this$0.viewRef.get();
        if (view2 != null) {
            view2.hideProgress();
        }
    }

    private static final void onBanksError(MineRelPresenter this$0, Throwable error) {
        MineRelView view = this$0.viewRef.get();
        if (view != null) {
            view.hideProgress();
        }
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this$0.context, null, 4, null);
    }

    /**
     * The first callback shows progress. The completion callback and the error callback hide
     * it.
     */
    public final void submitTransfer(MineRelTransactionRequest mineRelTransactionRequest) {
        // On success the completion callback hides progress, and on failure onTransferError does,
        // so each outcome hides it once while the view exists.
        Disposable disposable = this.repository.createMineRelTransaction(mineRelTransactionRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> onTransferStarted(this, subscription))
                .subscribe(response -> onTransferSucceeded(this, response),
                        error -> onTransferError(this, error),
                        () -> onTransferCompleted(this));
        this.disposables.add(disposable);
    }

    /**
     * doOnSubscribe sits after observeOn, so this runs on the thread that calls submitTransfer, at
     * the moment subscribe is called.
     */
    private static final void onTransferStarted(MineRelPresenter this$0, Disposable it) {
        MineRelView view = this$0.viewRef.get();
        if (view != null) {
            view.showProgress();
        }
    }

    private static final void onTransferSucceeded(MineRelPresenter this$0, MineRelTransactionResponse response) {
        MineRelView view = this$0.viewRef.get();
        if (view != null) {
            view.showTransferResult(response);
        }
    }

    private static final void onTransferError(MineRelPresenter this$0, Throwable error) throws java.io.IOException {
        // For HttpException errors with a readable body, the message from the parsed body goes to the view and
        // ErrorHandler is not used.
        if (error instanceof HttpException) {
            ErrorResponse errorBody = parseErrorBody((HttpException) error);
            MineRelView view = this$0.viewRef.get();
            // Unlike onAccountsError, no error code is checked: any parsed message goes to
            // showTransferError, and only a null body or null error object falls back to
            // ErrorHandler.
            if (errorBody != null && errorBody.getError() != null) {
                if (view != null) {
                    String message = errorBody.getError().getMessage();
                    view.showTransferError(message);
                }
            } else {
                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this$0.context, null, 4, null);
            }
            // Progress is hidden after either branch, whether or not a message reached the view.
            if (view != null) {
                view.hideProgress();
            }
        } else {
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this$0.context, null, 4, null);
            MineRelView view2 = this$0.viewRef.get();
            if (view2 != null) {
                view2.hideProgress();
            }
        }
    }

    private static final void onTransferCompleted(MineRelPresenter this$0) {
        MineRelView view = this$0.viewRef.get();
        if (view != null) {
            view.hideProgress();
        }
    }
}
