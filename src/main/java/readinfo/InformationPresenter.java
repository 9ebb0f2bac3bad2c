package readinfo;

import android.content.Context;

import com.beltetro.android.api.pojo.response.BasicResponse;

import gh.Function1;

import hh.Intrinsics;
import hh.Lambda;

import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import qg.Schedulers;

import ug.Unit;

import wf.AndroidSchedulers;

import xf.CompositeDisposable;
import xf.Disposable;

/**
 * Requests one information item by ID and tells the view when it can be shown.
 */
public final class InformationPresenter<V extends InformationView> {
    private V view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void setView(V view) {
        Intrinsics.f(view, "view");
        this.view = view;
    }

    public final V getView() {
        return view;
    }

    public final void loadInformation(final Context context, long informationId) {
        Intrinsics.f(context, "context");

        final InformationPresenter<V> presenter = this;
        Disposable subscription = ApiServiceProvider.Companion
                .createService(context)
                .readInformation(informationId)
                .O(Schedulers.c())
                .k(disposable -> onReadSubscribe(presenter))           //subscribe

                .z(AndroidSchedulers.a())
                .K((response -> onReadInfoLoaded(presenter, context, ((BasicResponse) (response)))),
                        (error -> onReadInfoError(presenter, context, ((Throwable) (error)))));

        Intrinsics.e(subscription, "repository.readInformati\u2026ntext)\n                })");
        disposables.a(subscription);
    }

    private static final void onReadSubscribe(InformationPresenter this$0) {
        Intrinsics.f(this$0, "this$0");

        InformationView view = this$0.view;
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * Loading is hidden before the response is checked, so it stays hidden whether or not
     * handleResponse calls back.
     */
    private static final void onReadInfoLoaded(InformationPresenter this$0, Context context, BasicResponse response) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f(context, "$context");

        InformationView view = this$0.view;
        if (view != null) {
            view.hideLoading();
        }

        // Wraps the success step as a one-argument function. e casts its argument to
        // BasicResponse, runs onResponse and returns Unit.a.
        final class ReadInfoCallback extends Lambda implements Function1 {
            ReadInfoCallback() {
                super(1);
            }

            /**
             * The body is not read. Only showInformation is signalled, and the view must be set by
             * then.
             */
            public final void onResponse(BasicResponse basicResponse) {
                InformationView view = this$0.getView();
                Intrinsics.c(view);
                view.showInformation();
            }

            @Override
            public Object e(Object o) {
                onResponse((BasicResponse) o);
                return Unit.a;
            }
        }
        ErrorHandler.INSTANCE.handleResponse(context, response, new ReadInfoCallback());
    }

    /**
     * Same order as the success path: loading is hidden first, then the error is shown.
     */
    private static final void onReadInfoError(InformationPresenter this$0, Context context, Throwable error) {
        Intrinsics.f(this$0, "this$0");
        Intrinsics.f(context, "$context");

        InformationView view = this$0.view;
        if (view != null) {
            view.hideLoading();
        }

        // Mask 4: the third argument takes its default value
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }
}
