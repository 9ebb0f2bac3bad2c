/*
 * Loads one piece of information by numeric id and shows loading while the request runs. The call
 * runs on the IO scheduler and answers on the main thread. A success hides loading and passes the
 * response to ErrorHandler.handleResponse with a local callback. That callback tells the view to
 * show the information without reading the response, so the view is updated only if handleResponse
 * invokes it. Subscriptions are kept in a CompositeDisposable that this class never clears.
 */
package readinfo;

import android.content.Context;

import com.beltetro.android.api.pojo.response.BasicResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class InformationPresenter<V extends InformationView> {
    /**
     * The local callback reads this through getView when it runs, so it sees whatever view was set
     * last.
     */
    private V view;

    /**
     * Nothing in this class clears or disposes it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void setView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final V getView() {
        return view;
    }

    /**
     * informationId is passed through unchanged; only context is null-checked.
     */
    public final void loadInformation(final Context context, long informationId) {
        Intrinsics.checkNotNullParameter(context, "context");

        final InformationPresenter<V> presenter = this;
        // showLoading runs when subscribe is called; the response and error handlers run on the
        // main thread.
        Disposable subscription = ApiServiceProvider.instance
                .createService(context)
                .getBasicById(informationId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onReadSubscribe(presenter))           //subscribe

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response -> onReadInfoLoaded(presenter, context, response)),
                        (error -> onReadInfoError(presenter, context, error)));

        Intrinsics.checkNotNullExpressionValue(subscription, "repository.readInformati\u2026ntext)\n                })");
        disposables.add(subscription);
    }

    private static final void onReadSubscribe(InformationPresenter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        InformationView view = this$0.view;
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * Hides loading before ErrorHandler inspects the response. showInformation then runs only if
     * handleResponse invokes the callback.
     */
    private static final void onReadInfoLoaded(InformationPresenter this$0, Context context, BasicResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");

        InformationView view = this$0.view;
        if (view != null) {
            view.hideLoading();
        }

        // Wraps the success step as a one-argument function. e casts its argument to
        // BasicResponse, runs onResponse and returns Unit.INSTANCE.
        final class ReadInfoCallback extends Lambda implements Function1 {
            ReadInfoCallback() {
                super(1);
            }

            /**
             * Ignores basicResponse and only tells the view to show its information; it throws if
             * the view is unset by then.
             */
            public final void onResponse(BasicResponse basicResponse) {
                InformationView view = this$0.getView();
                Intrinsics.checkNotNull(view);
                view.showInformation();
            }

            /**
             * The cast throws ClassCastException if handleResponse passes anything other than a
             * BasicResponse.
             */
            @Override
            public Object invoke(Object o) {
                onResponse((BasicResponse) o);
                return Unit.INSTANCE;
            }
        }
        ErrorHandler.INSTANCE.handleResponse(context, response, new ReadInfoCallback());
    }

    /**
     * No response exists on this path; loading is hidden and the throwable goes straight to
     * ErrorHandler.
     */
    private static final void onReadInfoError(InformationPresenter this$0, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");

        InformationView view = this$0.view;
        if (view != null) {
            view.hideLoading();
        }

        // Mask 4: the third argument takes its default value
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }
}
