/*
 * Loads the current accounts and the latest SBP agreement through an ApiFacade built once in the
 * constructor. Results are pushed to an AgreementCallback on the main thread. Every handler
 * asserts the view is present with checkNotNull, so a result arriving after the view is collected
 * throws instead of being skipped. clear() disposes pending requests and empties the reference.
 * The presenter is still usable afterwards, but any later delivery would hit that assertion.
 */
package app.qualaria;

import android.content.Context;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.callbacks.AgreementCallback;
import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.response.AgreementMessage;
import com.beltetro.android.api.pojo.response.DraraLioResponse;
import com.beltetro.android.api.pojo.response.SbpAgreementResponse;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the qualaria answer screen. It holds the view weakly, and every handler reads
 * viewRef again rather than keeping its own strong reference.
 */
public final class QualariaAnswerPresenter {
    /**
     * Used by the error handlers for parsing HTTP error messages and for showing other errors.
     */
    private final Context context;
    private final WeakReference<AgreementCallback> viewRef;
    private final ApiFacade repository;
    private final CompositeDisposable disposables;

    public QualariaAnswerPresenter(AgreementCallback qualariaAnswerView, Context context) {
        Intrinsics.checkNotNullParameter(qualariaAnswerView, "qualariaAnswerView");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        viewRef = new WeakReference<>(qualariaAnswerView);
        // Created once and shared by both load methods.
        repository = ApiServiceProvider.INSTANCE.createService(context);
        disposables = new CompositeDisposable();
    }

    /**
     * Runs through doOnSubscribe, synchronously on the thread that calls loadAccounts, before the
     * IO work starts. It calls onFinished on the view.
     */
    private static final void showLoading(QualariaAnswerPresenter this$0, Disposable disposable) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AgreementCallback qualariaAnswerView = this$0.viewRef.get();
        Intrinsics.checkNotNull(qualariaAnswerView);
        qualariaAnswerView.onFinished();
    }

    /**
     * Passes the accounts straight to onAccounts. Unlike the error path, it does not call
     * onStarted.
     */
    private static final void onAccountsLoaded(QualariaAnswerPresenter this$0, DraraLioResponse result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AgreementCallback qualariaAnswerView = this$0.viewRef.get();
        Intrinsics.checkNotNull(qualariaAnswerView);
        qualariaAnswerView.onAccounts(result.getAccounts());
    }

    /**
     * Calls onStarted, then takes exactly one branch. An HttpException is turned into a message by
     * parseErrorMessage and passed to onError; any other throwable goes to ErrorHandler.showError.
     */
    private static final void onAccountsError(QualariaAnswerPresenter this$0, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AgreementCallback qualariaAnswerView = this$0.viewRef.get();
        Intrinsics.checkNotNull(qualariaAnswerView);
        qualariaAnswerView.onStarted();
        if (error instanceof HttpException) {
            AgreementCallback qualariaAnswerView2 = this$0.viewRef.get();
            Intrinsics.checkNotNull(qualariaAnswerView2);
            qualariaAnswerView2.onError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, this$0.context));
            return;
        }
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this$0.context, null, 4, null);
    }

    /**
     * After onStarted, if agreement is true the view gets onWarning(type) and messages are never
     * read. Otherwise the first message goes to onAgreement. For example, loadAgreement("x") with
     * agreement false calls onAgreement(messages[0], "x").
     */
    private static final void onAgreementLoaded(QualariaAnswerPresenter this$0, String type, SbpAgreementResponse result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(type, "$type");
        AgreementCallback qualariaAnswerView = this$0.viewRef.get();
        Intrinsics.checkNotNull(qualariaAnswerView);
        qualariaAnswerView.onStarted();
        boolean agreement = result.getAgreement();
        AgreementCallback qualariaAnswerView2 = this$0.viewRef.get();
        Intrinsics.checkNotNull(qualariaAnswerView2);
        AgreementCallback callback = qualariaAnswerView2;
        if (agreement) {
            callback.onWarning(type);
            return;
        }
        // Throws if messages is empty; only index 0 is ever used.
        AgreementMessage agreementMessage = result.getMessages().get(0);
        Intrinsics.checkNotNullExpressionValue(agreementMessage, "result.messages[0]");
        callback.onAgreement(agreementMessage, type);
    }

    /**
     * Same two-way split as onAccountsError: HTTP errors become an onError message, all others go
     * to ErrorHandler.
     */
    private static final void onAgreementError(QualariaAnswerPresenter this$0, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AgreementCallback qualariaAnswerView = this$0.viewRef.get();
        Intrinsics.checkNotNull(qualariaAnswerView);
        qualariaAnswerView.onStarted();
        if (error instanceof HttpException) {
            AgreementCallback qualariaAnswerView2 = this$0.viewRef.get();
            Intrinsics.checkNotNull(qualariaAnswerView2);
            qualariaAnswerView2.onError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, this$0.context));
            return;
        }
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this$0.context, null, 4, null);
    }

    /**
     * Cancels the requests held in disposables and drops the view reference, so no handler runs
     * without a view.
     */
    public final void clear() {
        disposables.clear();
        viewRef.clear();
    }

    public final void loadAccounts() {
        QualariaAnswerPresenter qualariaAnswerPresenter = this;
        // Adding doOnSubscribe after observeOn means the loading hook fires on the subscribing
        // thread, not on IO.
        Disposable disposable = repository.getDraraLioCurrent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable it) -> showLoading(qualariaAnswerPresenter, it))
                .subscribe(result -> onAccountsLoaded(qualariaAnswerPresenter, result), error -> onAccountsError(qualariaAnswerPresenter, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .\u2026          }\n            )");
        disposables.add(disposable);
    }

    /**
     * The type is not sent to the server. It is only captured and handed back to the view with the
     * result. No loading hook runs here.
     */
    public final void loadAgreement(final String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        QualariaAnswerPresenter qualariaAnswerPresenter = this;
        Disposable disposable = repository.getSbpAgreementLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SbpAgreementResponse result) -> onAgreementLoaded(qualariaAnswerPresenter, type, result), (Throwable error) -> onAgreementError(qualariaAnswerPresenter, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .\u2026          }\n            )");
        disposables.add(disposable);
    }
}
