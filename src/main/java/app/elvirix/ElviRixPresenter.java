/*
 * Loads the account list and sends a registration request through ApiFacade, running each call on
 * the IO scheduler and handing results to the view on the main thread. The view is held in a
 * WeakReference. Every callback looks it up and does nothing once detachView has cleared it or the
 * view has been collected. Each subscription is added to one CompositeDisposable. For failures
 * with an HTTP response, Gson parses the error body into ErrorResponse to pick a message or
 * outcome; other failures go to the shared ErrorHandler.
 */
package app.elvirix;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.SbpTspRegisterRequest;
import com.beltetro.android.api.pojo.response.ErrorResponse;
import com.beltetro.android.api.pojo.response.DraraLioResponse;
import com.beltetro.android.api.pojo.response.SbpTspRegisterResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.HttpException;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.util.ErrorHandler;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class ElviRixPresenter {
    public ElviRixPresenter(ElviRixView elviRixView, final Context context) {
        Intrinsics.checkNotNullParameter(elviRixView, "c2bSubscriptionView");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.viewReference = new WeakReference(elviRixView);
        this.api = ApiServiceProvider.Companion.createService(context);
        this.subscriptions = new CompositeDisposable();
    }

    private final ApiFacade api;
    private final Context context;
    private final CompositeDisposable subscriptions;
    private final WeakReference<ElviRixView> viewReference;

    /**
     * After this, each handler gets null from the reference and drops its result; the running
     * requests themselves are not cancelled here.
     */
    public final void detachView() {
        this.viewReference.clear();
    }

    public final void loadAccounts() {
        // The request runs on Schedulers.io(), and its result or error is delivered on the Android
        // main thread, where the view may be touched.
        Disposable disposable =
                this.api.getDraraLioAll()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((v) -> {
                            onAccountsLoaded(this, v);
                        }, error -> {
                            onAccountsError(this, error);
                        });
        this.subscriptions.add(disposable);
    }

    public final void register(SbpTspRegisterRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // doOnSubscribe fires when subscribe is called, before any response arrives, so the
        // progress call comes before the success or failure callback.
        Disposable disposable =
                this.api.registerSbpTsp(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((disp) -> {
                            onRegisterStarted(this, disp);
                        })
                        .subscribe((result) -> {
                            onRegisterSuccess(this, result);
                        }, (error) -> {
                            onRegisterError(this, error);
                        });

        this.subscriptions.add(disposable);
    }

    /**
     * Passes the response's accounts straight to the view; with a detached view the result is
     * discarded.
     */
    private static final void onAccountsLoaded(ElviRixPresenter presenter, DraraLioResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        ElviRixView view = presenter.viewReference.get();
        if (view != null) {
            view.showAccounts(response.getAccounts());
        }
    }

    private static final void onAccountsError(ElviRixPresenter presenter, Throwable error) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        // Only an HttpException has a response whose error body can be read; other failures take
        // the else branch.
        if (error instanceof HttpException) {
            try {
                // string() reads the body once and may throw IOException, which this method
                // declares instead of catching; onRegisterError reads the body the same way.
                ResponseBody errorBody = ((HttpException) error).response().errorBody();
                // The HTTP error body is parsed as ErrorResponse. A missing body passes null to
                // Gson, which returns null. A null result or a missing error object goes to the
                // view as a generic server error.
                ErrorResponse errorResponse =
                        new Gson().fromJson(
                                errorBody != null ? errorBody.string() : null, ErrorResponse.class
                        );

                if (errorResponse == null || errorResponse.getError() == null) {
                    ElviRixView view = presenter.viewReference.get();
                    if (view != null) {
                        view.showError(presenter.context.getString(com.beltetro.android.R.string.server_response_error));
                    }
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(errorResponse, "Gson().fromJson(\n       …                        )");
                ElviRixView view = presenter.viewReference.get();
                if (view != null) {
                    // When the body parses with an error object, the server-supplied message is
                    // shown as is.
                    view.showError(errorResponse.getError().getMessage());
                }
            } catch (JsonSyntaxException e) {
                // Malformed error JSON is logged and shown through the view.
                e.printStackTrace();
                ElviRixView view = presenter.viewReference.get();
                if (view != null) {
                    view.showError(presenter.context.getString(com.beltetro.android.R.string.server_response_error));
                }
            }
        }

        else {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(error, "error");
            // showError$default fills the omitted third parameter with its Kotlin default: mask 4
            // marks that third parameter, and the null passed in its place is ignored.
            ErrorHandler.showError$default(errorHandler, error, presenter.context, null, 4, null);
        }
    }

    /**
     * The disposable is not used; this only tells the view that the request has started.
     */
    private static final void onRegisterStarted(ElviRixPresenter presenter, Disposable disp) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        ElviRixView view = presenter.viewReference.get();
        if (view != null) {
            view.showProgress();
        }
    }

    /**
     * The register response is forwarded whole to the view.
     */
    private static final void onRegisterSuccess(ElviRixPresenter presenter, SbpTspRegisterResponse result) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        ElviRixView view = presenter.viewReference.get();
        if (view != null) {
            Intrinsics.checkNotNullExpressionValue(result, "result");
            view.showRegisterResult(result);
        }
    }

    /**
     * Maps a failed registration to one of two view outcomes: an error code equal to "404308"
     * leads to showAlreadyRegistered, while any other code, a missing body or error object, or
     * unparsable JSON leads to showRegisterFailure.
     */
    private static final void onRegisterError(ElviRixPresenter presenter, Throwable error) throws IOException {
        Intrinsics.checkNotNullParameter(presenter, "this$0");

        if (error instanceof HttpException) {
            try {
                ResponseBody errorBody = ((HttpException) error).response().errorBody();
                ErrorResponse errorResponse =
                        new Gson().fromJson(
                                errorBody != null ? errorBody.string() : null, ErrorResponse.class
                        );
                if (errorResponse == null || errorResponse.getError() == null) {
                    ElviRixView view = presenter.viewReference.get();
                    if (view != null) {
                        view.showRegisterFailure();
                    }
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(errorResponse, "Gson().fromJson((error).…rrorResponse::class.java)");

                // Intrinsics.areEqual checks for null, so a missing code falls to the failure
                // branch instead of throwing.
                if (Intrinsics.areEqual(errorResponse.getError().getCode(), "404308")) {
                    ElviRixView view = presenter.viewReference.get();
                    if (view != null) {
                        view.showAlreadyRegistered();
                    }
                } else {
                    ElviRixView view2 = presenter.viewReference.get();
                    if (view2 != null) {
                        view2.showRegisterFailure();
                    }
                }
            } catch (JsonSyntaxException e) {
                // Here the view gets the generic register failure after showProgress.
                e.printStackTrace();
                ElviRixView view3 = presenter.viewReference.get();
                if (view3 != null) {
                    view3.showRegisterFailure();
                }
            }
        }

        else {
            // Non-HTTP failures skip the register-specific view methods and are reported by
            // ErrorHandler, with the same defaulted call as in onAccountsError.
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(error, "error");
            ErrorHandler.showError$default(errorHandler, error, presenter.context, null, 4, null);
        }

    }
}
