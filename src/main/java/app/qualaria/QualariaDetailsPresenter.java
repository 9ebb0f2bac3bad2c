/*
 * Fetches the FAQ data for a named property and hands it to a weakly held QualariaFaqCallback on
 * the main thread. Errors are shown through ErrorHandler with the stored context. clear() cancels
 * pending requests and empties the view reference.
 */
package app.qualaria;

import android.content.Context;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.callbacks.QualariaFaqCallback;
import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.response.QualariaFaqPropertyResponse;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class QualariaDetailsPresenter {
    private final Context context;
    /**
     * Weak, so an open request does not keep the screen alive.
     */
    private final WeakReference<QualariaFaqCallback> viewRef;
    private final ApiFacade repository;
    private final CompositeDisposable disposables;

    public QualariaDetailsPresenter(QualariaFaqCallback qualariaDetailsView, Context context) {
        Intrinsics.checkNotNullParameter(qualariaDetailsView, "qualariaDetailsView");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        viewRef = new WeakReference<>(qualariaDetailsView);
        repository = ApiServiceProvider.INSTANCE.createService(context);
        disposables = new CompositeDisposable();
    }

    /**
     * Returns quietly when the view has been collected or cleared, so late results are dropped
     * rather than failing.
     */
    private static final void onFaqLoaded(QualariaDetailsPresenter this$0, QualariaFaqPropertyResponse result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        QualariaFaqCallback qualariaFaqCallback = this$0.viewRef.get();
        if (qualariaFaqCallback == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(result, "result");
        qualariaFaqCallback.onFaqProperty(result);
    }

    /**
     * Shown through ErrorHandler with the stored context, whether or not a view is still present.
     */
    private static final void onFaqError(QualariaDetailsPresenter this$0, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this$0.context, null, 4, null);
    }

    /**
     * Stops pending requests in disposables and drops the view reference.
     */
    public final void clear() {
        disposables.clear();
        viewRef.clear();
    }

    /**
     * Each call adds another subscription without cancelling earlier ones. Overlapping calls for
     * different names deliver in completion order, and the last to finish is shown last.
     */
    public final void loadFaq(String propertyName) {
        Intrinsics.checkNotNullParameter(propertyName, "propertyName");
        QualariaDetailsPresenter qualariaDetailsPresenter = this;
        Disposable disposable = repository.getQualariaFaqProperty(propertyName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFaqLoaded(qualariaDetailsPresenter, result), error -> onFaqError(qualariaDetailsPresenter, error));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .\u2026          }\n            )");
        disposables.add(disposable);
    }
}
