/*
 * Fetches dictionaries and sends the stored client info over the API, then reports each result to
 * an attached DictionariesView. Both calls subscribe on the io scheduler and are observed on the
 * Android main thread, and every subscription goes into one CompositeDisposable that callers reach
 * through getDisposables. The success handlers need a view attached by attachView before the
 * response arrives, because they call it through a non-null check. getDictionariesResponse only
 * returns a value after a successful loadDictionaries or a call to setDictionariesResponse, and it
 * throws otherwise.
 */
package app.dictionaries2;

import android.content.Context;

import com.beltetro.android.api.pojo.response.DictionariesResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import app.api.ApiServiceProvider;

import app.client.ClientInfoStore;

import app.util.ErrorHandler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DictionariesPresenter<V extends DictionariesView> {
    /**
     * Null until a dictionaries request succeeds. Read it through getDictionariesResponse, which
     * turns the null case into an exception.
     */
    public DictionariesResponse dictionariesResponse;
    private V view;
    /**
     * Holds the pending requests of both methods. It is exposed through getDisposables so the
     * owner can clear or dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    /**
     * The dictionaries string is passed unchanged as the argument of the getDictionaries request.
     * The response is cached in dictionariesResponse before the view is told.
     */
    public final void loadDictionaries(final Context context, String dictionaries) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dictionaries, "dictionaries");

        Disposable disposable =
                ApiServiceProvider
                        .instance
                        .createService(context)
                        .getDictionaries(dictionaries)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                            Intrinsics.checkNotNullParameter(this, "this$0");
                            Intrinsics.checkNotNullExpressionValue(response, "result");
                            // Stored before onDictionariesLoaded runs, so the view can call
                            // getDictionariesResponse from inside that callback without it
                            // throwing.
                            setDictionariesResponse(response);
                            DictionariesView view = this.view;
                            // Throws NullPointerException if no view is attached when the response
                            // arrives.
                            Intrinsics.checkNotNull(view);
                            view.onDictionariesLoaded();
                        }, (e) -> {
                            Intrinsics.checkNotNullParameter(this, "this$0");
                            Intrinsics.checkNotNullParameter(context, "$context");
                            DictionariesView view = this.view;
                            // The error path tolerates a missing view and only skips hideLoading
                            // in that case.
                            if (view != null)
                                view.hideLoading();
                            // HTTP errors only hide the loading indicator here. Every other error
                            // is passed to ErrorHandler with the context captured at call time.
                            if (!(e instanceof HttpException)) {
                                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                                        Intrinsics.checkNotNullExpressionValue(e, "error");
                                        // mask 4: the third argument takes its default value
                                        ErrorHandler.showError$default(errorHandler, e, context, null, 4, null);
                            }
                        });
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.getDictionari\u2026     }\n                })");
        // Registering the subscription lets the owner cancel an unfinished request through
        // getDisposables.
        disposables.add(disposable);
    }

    public final DictionariesResponse getDictionariesResponse() {
        DictionariesResponse dictionariesResponse = this.dictionariesResponse;
        if (dictionariesResponse != null) {
            return dictionariesResponse;
        }
        // Throws for an unset value, so the null return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("dictionariesResponse");
        return null;
    }

    /**
     * Sends whatever ClientInfoStore holds at the moment of the call. Later changes to the store
     * do not affect a request already made.
     */
    public final void sendCreditApplication(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        Disposable disposable =
                ApiServiceProvider
                        .instance
                        .createService(context)
                        .updateClientInfo(ClientInfoStore.instance.getClientInfo())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                            Intrinsics.checkNotNullParameter(this, "this$0");
                            DictionariesView dictionariesView = this.view;
                            // Like the dictionaries success path, this throws NullPointerException
                            // when no view is attached.
                            Intrinsics.checkNotNull(dictionariesView);
                            dictionariesView.onCreditApplicationSent();
                        }, (e) -> {
                                    Intrinsics.checkNotNullParameter(this, "this$0");
                                    Intrinsics.checkNotNullParameter(context, "$context");
                                    DictionariesView view = this.view;
                                    if (view != null)
                                        view.hideLoading();
                                    // An HTTP error has its message taken from the response by
                                    // parseErrorMessage and shown in a dialog. Any other error
                                    // goes to showError. Both calls use the same mask 4 as above,
                                    // so their third argument keeps its default.
                                    if ((e instanceof HttpException)){
                                        {
                                            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                                            ErrorHandler.showMessageDialog$default(
                                                    errorHandler,
                                                    errorHandler.parseErrorMessage((HttpException) e, context),
                                                    context,
                                                    null,
                                                    4,
                                                    null
                                            );
                                        }
                                    } else {
                                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                                        Intrinsics.checkNotNullExpressionValue(e, "error");
                                        ErrorHandler.showError$default(errorHandler, e, context, null, 4, null);
                                    }
                                 });
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.postCreditApp\u2026     }\n                })");
        disposables.add(disposable);
    }

    public final void setDictionariesResponse(DictionariesResponse dictionariesResponse) {
        // Rejects null, so once a value is set the getter can no longer throw.
        Intrinsics.checkNotNullParameter(dictionariesResponse, "<set-?>");
        this.dictionariesResponse = dictionariesResponse;
    }
}
