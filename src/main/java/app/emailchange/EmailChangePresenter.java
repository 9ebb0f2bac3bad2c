/*
 * Runs the email fetch and email change requests for a screen implementing EmailChangeView. Each
 * request is created from ApiServiceProvider.instance for the given context and subscribed on the
 * io scheduler. Results arrive on the Android main thread, where the view is told to show or hide
 * loading, show the email or react to a change. setView must be called before a request, and
 * detachView disposes every pending subscription and drops the view.
 */
package app.emailchange;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.ChangeEmailRequest;
import com.beltetro.android.api.pojo.response.EmailResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class EmailChangePresenter<V extends EmailChangeView> {
    /**
     * Every request adds its subscription here; detachView clears them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null before setView and after detachView. Start callbacks skip a null view, while result
     * callbacks require one.
     */
    private V view;

    public final void setView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /**
     * Called when the screen is destroyed: drops pending requests and the stored view.
     */
    public final void detachView() {
        disposables.clear();
        this.view = null;
    }

    /**
     * The request carries only the email field. On success the view gets onEmailChanged; on
     * failure ErrorHandler shows the error using context.
     */
    public final void changeEmail(Context context, String email) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(email, "email");
        ChangeEmailRequest request = new ChangeEmailRequest();
        request.setEmail(email);

        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread calling
        // changeEmail, before the request moves to the io scheduler. observeOn then brings both
        // outcomes to the main thread.
        Disposable disposable = ApiServiceProvider.instance.createService(context).changeEmail(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(s -> onChangeStarted(this, s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> onChangeSucceeded(this, res),
                        err -> onChangeFailed(this, context, err)
                );

        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .…          }\n            )");
        // Kept so detachView can dispose it; without this a late response would still run its
        // callbacks after the view is dropped.
        disposables.add(disposable);
    }

    public final void fetchEmail(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        Disposable disposable = ApiServiceProvider.instance.createService(context).getEmail()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(s -> onFetchStarted(this, s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> onFetchSucceeded(this, res),
                        err -> onFetchFailed(this, context, err)
                );
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .…          }\n            )");
        disposables.add(disposable);
    }

    private static final void onChangeStarted(EmailChangePresenter presenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        if (presenter.view != null) {
            presenter.view.showLoading();
        }
    }

    private static final void onChangeSucceeded(EmailChangePresenter presenter, SuccesfulResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        // hideLoading is guarded, but onEmailChanged needs a view: checkNotNull throws
        // NullPointerException if it is null here.
        Intrinsics.checkNotNull(presenter.view);
        presenter.view.onEmailChanged();

    }

    private static final void onChangeFailed(EmailChangePresenter presenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");

        // Here the view is required before hideLoading; a null view throws NullPointerException,
        // and the error is not shown.
        Intrinsics.checkNotNull(presenter.view);
        presenter.view.hideLoading();

        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        // In Kotlin's default-argument call form, the mask 4 marks the third argument as omitted,
        // so showError uses its own default in place of the null passed.
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    private static final void onFetchStarted(EmailChangePresenter presenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        if (presenter.view != null) {
            presenter.view.showLoading();
        }
    }

    private static final void onFetchSucceeded(EmailChangePresenter presenter, EmailResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }


        // A response with a null email only hides loading and leaves the displayed email
        // unchanged.
        if (response.getEmail() != null) {
            Intrinsics.checkNotNull(presenter.view);
            presenter.view.showEmail(response.getEmail());
        }

    }


    private static final void onFetchFailed(EmailChangePresenter presenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");

        Intrinsics.checkNotNull(presenter.view);
        presenter.view.hideLoading();
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

}
