/*
 * Loads and deletes the user's TSP bindings through the API service and drives a RalroRelView with
 * the results. Each request runs on the IO scheduler, delivers its result on the main thread and
 * shows progress when subscribed. Every subscription goes into a shared CompositeDisposable, which
 * detachView clears along with the view. For HTTP failures, loadBindings parses the error body.
 * One known error code shows the empty state, any other code shows the server's message, and a
 * missing or unreadable body falls back to ErrorHandler.
 */
package app.tsp;

import android.content.Context;

import com.beltetro.android.api.pojo.response.ErrorResponse;

import java.io.IOException;
import java.util.Objects;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RalroRelPresenter<V extends RalroRelView> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();


    public RalroRelPresenter() {

    }

    public final void setView(V view) {
        this.view = view;
    }

    /**
     * Called when the screen is destroyed: drops pending requests and the stored view.
     */
    public final void detachView() {
        // clear() disposes pending requests but keeps the container usable, so the same presenter
        // can be attached again and start new requests.
        disposables.clear();
        this.view = null;
    }

    /**
     * On success the view switches straight to the empty state; the bindings are not reloaded.
     */
    public final void deleteAllBindings(final Context context) {
        Disposable subscription = ApiServiceProvider.INSTANCE.createService(context)
                .deleteAllTspBindings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showProgress();
                })
                .subscribe(
                        result -> {
                            // The delete response body is not read; success alone drives the
                            // confirmation and the empty state.
                            if (view != null) {
                                view.showBindingsDeleted();
                                view.showNoBindings();
                                view.hideProgress();
                            }
                        },
                        error -> {
                            view.hideProgress();
                            ErrorHandler.showErrorDefault(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        }
                );
        disposables.add(subscription);
    }
    public final void loadBindings(final Context context) {
        Disposable subscription = ApiServiceProvider.INSTANCE.createService(context)
                .getTspBindings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (view != null)
                        view.showProgress();
                })
                .subscribe(
                        result -> {
                            if (view != null)
                                view.showBindings(result);

                            view.hideProgress();
                        },
                        error -> {
                            if (error instanceof HttpException) {
                                ErrorResponse response;
                                try {
                                    // The body is read once with string(). A null body passes null
                                    // to Gson, which returns null, so the generic-handling branch
                                    // below is taken.
                                    ResponseBody errorBody = ((HttpException) error).response().errorBody();
                                    response = new Gson().fromJson(errorBody != null ? errorBody.string() : null, ErrorResponse.class);
                                    // A body with no error object is treated like an unknown
                                    // failure: progress is hidden first, then the shared handler
                                    // runs.
                                    if (response == null || response.getError() == null) {
                                        if (view != null)
                                            view.hideProgress();
                                        ErrorHandler.showErrorDefault(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                        return;
                                    }
                                    // Objects.equals accepts a null code, which falls into the
                                    // message branch. The matching code is shown as "no bindings"
                                    // rather than as an error.
                                    if (Objects.equals(response.getError().getCode(), "404307")) {
                                        if (view != null)
                                            view.showNoBindings();
                                    } else {
                                        if (view != null)
                                            view.showError(response.getError().getMessage());
                                    }

                                    if (view != null)
                                        view.hideProgress();
                                } catch (JsonSyntaxException | IOException e) {
                                    // A body that cannot be read or is not valid JSON is logged and
                                    // goes to the shared handler.
                                    e.printStackTrace();
                                    if (view != null)
                                        view.hideProgress();
                                    ErrorHandler.showErrorDefault(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                }
                            } else {
                                // Failures that are not HTTP errors, such as network exceptions,
                                // skip body parsing and go straight to the shared handler.
                                ErrorHandler.showErrorDefault(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }

                        }
                );
        disposables.add(subscription);
    }
}
