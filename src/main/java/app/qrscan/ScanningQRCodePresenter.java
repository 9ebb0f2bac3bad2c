/*
 * Looks up link data for a scanned QR id and reports progress, the result or an error to a view
 * held only through a WeakReference. The API service is created once in the constructor from the
 * given context and reused by every loadLinkData call. Each request's subscription goes into a
 * CompositeDisposable. onDestroy clears the view reference and disposes the container, and RxJava
 * then disposes any later subscription as soon as it is added. HTTP errors are parsed as
 * ErrorResponse JSON to choose a server message, a not-found screen or the generic error.
 */
package app.qrscan;

import android.content.Context;

import com.beltetro.android.api.pojo.response.ErrorResponse;
import com.beltetro.android.api.pojo.response.LinkDataResponse;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ScanningQRCodePresenter {
    /**
     * Every callback calls get() and does nothing to the view when it returns null, as it does
     * after onDestroy or once the view has been collected.
     */
    private final WeakReference<ScanningQRCodeView> scanningQRCodeView;
    private final CompositeDisposable disposables;
    private final ApiFacade repository;

    /**
     * Used to build the repository and to show messages through ErrorHandler.
     */
    private final Context context;

    public ScanningQRCodePresenter(ScanningQRCodeView scanningQRCodeView, Context context) {
        Intrinsics.checkNotNullParameter(scanningQRCodeView, "scanningQRCodeView");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.scanningQRCodeView = new WeakReference<>(scanningQRCodeView);
        repository = ApiServiceProvider.instance.createService(context);
        disposables = new CompositeDisposable();
    }

    public final void onDestroy() {
        scanningQRCodeView.clear();
        disposables.dispose();
    }

    public final void loadLinkData(String qrId) {
        Intrinsics.checkNotNullParameter(qrId, "qrId");

        Disposable itemDisp = repository.getLinkData(qrId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(c -> {
                    // This runs on the thread that calls loadLinkData. onSubscribe travels back
                    // through observeOn and subscribeOn on that thread before the io switch
                    // happens.
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    ScanningQRCodeView view = scanningQRCodeView.get();
                    if (view != null) {
                        view.showProgress();
                    }
                })
                .subscribe(response -> {
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    Intrinsics.checkNotNullParameter(qrId, "$qrId");
                    ScanningQRCodeView view = scanningQRCodeView.get();
                    if (view != null) {
                        Intrinsics.checkNotNullExpressionValue(response, "result");
                        // The qrId is passed back with the data so the view knows which code the
                        // response belongs to.
                        view.showLinkData(qrId, response);
                    }
                }, e -> {
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    if (e instanceof HttpException) {
                        try {
                            Gson gson = new Gson();
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            // A null errorBody gives a null string, and Gson returns null for
                            // that. errorResponse is then null, code is null, and the generic
                            // error branch runs.
                            Object forResponse = gson.fromJson(responseBody != null ? responseBody.string() : null, ErrorResponse.class);
                            ErrorResponse errorResponse = (ErrorResponse) forResponse;

                            String code = errorResponse != null ? errorResponse.getError().getCode() : null;
                            // The exact code "500001" shows the server's message, "404309" shows
                            // the not-found screen, and every other code goes to ErrorHandler.
                            if (Intrinsics.areEqual(code, "500001")) {
                                ScanningQRCodeView view = scanningQRCodeView.get();
                                if (view != null) {
                                    view.showError(errorResponse.getError().getMessage());
                                }

                            } else if (Intrinsics.areEqual(code, "404309")) {

                                ScanningQRCodeView view = scanningQRCodeView.get();
                                if (view != null) {
                                    view.showQrNotFound();
                                }

                            } else {
                                // mask 4: the third argument takes its default value
                                ErrorHandler.showError$default(ErrorHandler.INSTANCE, e, context, null, 4, null);
                            }

                        } catch (JsonSyntaxException exception) {
                            // A malformed error body is only logged, so the user sees no message
                            // for it. The progress indicator is still hidden below.
                            exception.printStackTrace();
                        }
                    } else {
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(e, "error");
                        ErrorHandler.showError$default(errorHandler, e, context, null, 4, null);
                    }
                    // This runs after every error branch, including a logged parse failure, so the
                    // progress indicator never stays on after an error.
                    ScanningQRCodeView view = scanningQRCodeView.get();
                    if (view != null) {
                        view.hideProgress();
                    }
                }, () -> {
                    // The completion handler also hides the progress indicator. The success
                    // handler above leaves it visible until completion.
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    ScanningQRCodeView view = scanningQRCodeView.get();
                    if (view != null) {
                        view.hideProgress();
                    }
                });
        Intrinsics.checkNotNullExpressionValue(itemDisp, "repository\n            .\u2026eLoader() }\n            )");
        // Registering the subscription lets onDestroy cancel an unfinished lookup.
        disposables.add(itemDisp);
    }

}
