/*
 * Loads one binding by id, updates it or deletes it through API calls that run on the IO scheduler
 * and report back on the main thread. A successful load also starts a second request for the
 * current account list, whose accounts go to showAccounts. Update and delete report their outcome
 * to the view as a short string: "ok" or "cancel" for delete, "save" or "not save" for update.
 * Every subscription, the chained account request included, shares one CompositeDisposable.
 * detachView clears that container and drops the view, so once it is called no handler reaches the
 * view.
 */
package ralrorel;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.PutRalroRelRequest;
import com.beltetro.android.api.pojo.response.GetRalroRelResponse;
import com.beltetro.android.api.pojo.response.PutRalroRelResponse;
import com.beltetro.android.api.pojo.response.DraraLioResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import kotlin.jvm.internal.Intrinsics;

import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Drives a RalroRelView through loading, updating and deleting one binding. The view may be
 * unset, so every callback checks it for null before use and reads it afresh, seeing whatever
 * setView last stored.
 */
public final class RalroRelPresenter<V extends RalroRelView> {
    /**
     * Becomes non-null only through setView and is reset by detachView, which is why each handler
     * reads it at call time.
     */
    private V view;

    /**
     * Holds the delete, load, update and account requests alike; detachView clears it, which
     * disposes them so their handlers no longer run.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void setView(V view) {
        // Rejects null, so detachView is the only way to unset the view.
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /**
     * Called when the screen is destroyed: drops pending requests and the stored view.
     */
    public final void detachView() {
        // Clearing disposes in-flight requests before the view is dropped. Unlike dispose, clear
        // leaves the container usable for later calls.
        disposables.clear();
        this.view = null;
    }

    /**
     * Loading is shown at subscription and hidden on either outcome.
     */
    public final void deleteBinding(final Context context, String bindingId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bindingId, "bindingId");

        final RalroRelPresenter<V> presenter = this;
        // doOnSubscribe fires when subscribe is called, so showLoading comes before any response
        // even though it sits after observeOn.
        Disposable subscription = ApiServiceProvider.Companion
                .createService(context)
                .deleteRalroRel(bindingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onDeleteSubscribe(presenter))
                .subscribe((response -> onDeleteSuccess(presenter, response)),
                        (error -> {
                            // Mask 4: the third argument takes its default value
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            RalroRelView view = presenter.view;
                            if (view != null) {
                                // Sent after ErrorHandler has shown the error; a failed delete
                                // reports "cancel" where a successful one reports "ok".
                                view.showResult("cancel");
                            }
                            RalroRelView view1 = presenter.view;
                            if (view1 != null) {
                                view1.hideLoading();
                            }
                        }
                        ));

        Intrinsics.checkNotNullExpressionValue(subscription, "repository.deleteBinding\u2026          }\n            )");
        disposables.add(subscription);
    }

    /**
     * Only a successful load leads to the account request, so a failed load shows no accounts.
     */
    public final void loadBinding(final Context context, String bindingId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bindingId, "bindingId");

        final RalroRelPresenter<V> presenter = this;
        Disposable subscription = ApiServiceProvider.Companion
                .createService(context)
                .getRalroRel(bindingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onBindingSubscribe(presenter))

                .subscribe(((GetRalroRelResponse result) -> {

                    // Started before the binding is shown; its subscription joins the same
                    // disposables, so detachView cancels it as well.
                    loadDraraLio(context, result.getAccountNumber());

                    RalroRelView view = presenter.view;
                    if (view != null) {
                        // Throws if the delivered result is null, but only when a view is
                        // attached.
                        Intrinsics.checkNotNullExpressionValue(result, "result");
                        view.showBinding(result);
                    }

                    RalroRelView view1 = presenter.view;
                    if (view1 != null) {
                        // Hides loading right after the binding is shown, while the account
                        // request may still be pending. That request shows no loading of its own.
                        view1.hideLoading();
                    }
                }),
                        ((Throwable error) -> {
                            RalroRelView view = presenter.view;
                            if (view != null) {
                                view.hideLoading();
                            }

                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        }));

        Intrinsics.checkNotNullExpressionValue(subscription, "repository\n            .\u2026          }\n            )");
        disposables.add(subscription);
    }

    /**
     * Reports "save" or "not save" through showResult and hides loading on either outcome.
     */
    public final void updateBinding(final Context context, String bindingId,
            PutRalroRelRequest request) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bindingId, "bindingId");
        Intrinsics.checkNotNullParameter(request, "request");

        final RalroRelPresenter<V> presenter = this;
        Disposable subscription = ApiServiceProvider.Companion
                .createService(context)
                .putRalroRel(bindingId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onUpdateSubscribe(presenter))
                .subscribe((response -> onUpdateSuccess(presenter, response)),
                        (error -> {
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            RalroRelView view = presenter.view;
                            if (view != null) {
                                // The error is shown first, then "not save" is sent, then loading
                                // is hidden.
                                view.showResult("not save");
                            }
                            RalroRelView view1 = presenter.view;
                            if (view1 != null) {
                                view1.hideLoading();
                            }
                        }
                        ));

        Intrinsics.checkNotNullExpressionValue(subscription, "repository\n            .\u2026          }\n            )");
        disposables.add(subscription);
    }

    /**
     * Has no doOnSubscribe, so only its error path touches the loading state; that path hides
     * loading again and reports the error.
     */
    private final void loadDraraLio(final Context context, String accountNumber) {
        final RalroRelPresenter<V> presenter = this;
        Disposable subscription = ApiServiceProvider.Companion
                .createService(context)
                .getDraraLioCurrent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response -> onAccountsLoaded(presenter, response)),
                        (error -> {
                            RalroRelView view = presenter.view;
                            if (view != null) {
                                view.hideLoading();
                            }

                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        }
                        ));

        Intrinsics.checkNotNullExpressionValue(subscription, "repository\n            .\u2026          }\n            )");
        disposables.add(subscription);
    }

    /**
     * Each subscribe hook only calls showLoading and does nothing if no view is attached.
     */
    private static final void onDeleteSubscribe(RalroRelPresenter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        RalroRelView view = this$0.view;
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * The response body is not read; any successful completion counts as "ok".
     */
    private static final void onDeleteSuccess(RalroRelPresenter this$0, SuccesfulResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        RalroRelView view = this$0.view;
        if (view != null) {
            view.showResult("ok");
        }

        RalroRelView view1 = this$0.view;
        if (view1 != null) {
            view1.hideLoading();
        }
    }

    /**
     * Same as the delete hook, used by loadBinding.
     */
    private static final void onBindingSubscribe(RalroRelPresenter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        RalroRelView view = this$0.view;
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * Same as the delete hook, used by updateBinding.
     */
    private static final void onUpdateSubscribe(RalroRelPresenter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        RalroRelView view = this$0.view;
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * The returned PutRalroRelResponse is ignored; success is reported only as "save".
     */
    private static final void onUpdateSuccess(RalroRelPresenter this$0, PutRalroRelResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        RalroRelView view = this$0.view;
        if (view != null) {
            view.showResult("save");
        }

        RalroRelView view1 = this$0.view;
        if (view1 != null) {
            view1.hideLoading();
        }
    }

    /**
     * Passes response.getAccounts straight to the view and leaves the loading state alone.
     */
    private static final void onAccountsLoaded(RalroRelPresenter this$0, DraraLioResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        RalroRelView view = this$0.view;
        if (view != null) {
            view.showAccounts(response.getAccounts());
        }
    }
}
