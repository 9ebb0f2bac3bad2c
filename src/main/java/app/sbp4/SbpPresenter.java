/*
 * Presenter that loads accounts and registers an account through the API service, running requests
 * on an io thread and delivering results on the main thread to the view stored by attachView.
 * Handlers check the view for null before using it, and subscriptions go into a
 * CompositeDisposable. For HTTP failures each handler parses the error body into an ErrorResponse
 * with Gson and shows its message in the view. loadAccounts does this for every HTTP failure,
 * registerAccount only for codes 403008 and 500001. Other failures, and bodies Gson cannot parse,
 * go to ErrorHandler's generic display.
 */
package app.sbp4;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.SbpRegisterAccountRequest;
import com.beltetro.android.api.pojo.response.ErrorResponse;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class SbpPresenter<V extends SbpView> {

    private V view;
    /**
     * Collects the subscriptions of both requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(final V view) {
        this.view = view;
    }

    public final void loadAccounts(final Context context) {
        Disposable disposable = ApiServiceProvider.INSTANCE.createService(context)
                .getDraraLioAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        draraLioResponse -> {
                            if (view != null) {
                                view.showAccounts(draraLioResponse.getAccounts());
                            }
                        },
                        error -> {
                            // Only an HttpException carries a server response body, so only that
                            // type is parsed for a server message; everything else goes straight
                            // to ErrorHandler.
                            if (error instanceof HttpException) {
                                try {
                                    Gson gson = new Gson();
                                    // string() reads the whole body. A null body passes null to
                                    // Gson instead of calling string().
                                    ResponseBody errorBody = ((HttpException) error).response().errorBody();
                                    ErrorResponse response = gson.fromJson(
                                            errorBody != null ? errorBody.string() : null,
                                            ErrorResponse.class
                                    );
                                    if (view != null) {
                                        view.showError(response.getError().getMessage());
                                    }
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                    // Mask 4 flags the third parameter as omitted, so it takes its
                                    // declared default instead of the null passed here.
                                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                }
                            } else {
                                // the third parameter keeps its default value
                                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        }
                );
        disposables.add(disposable);
    }


    /**
     * Sends the registration request. Its result goes to showRegisterResult, and on failure the
     * same HTTP body parsing as loadAccounts is narrowed by error code.
     */
    public final void registerAccount(final Context context, final SbpRegisterAccountRequest requestBody) {
        Disposable disposable = ApiServiceProvider.INSTANCE.createService(context)
                .registerSbpAccount(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        sbpRegisterAccountResponse -> {
                            if (view != null) {
                                view.showRegisterResult(sbpRegisterAccountResponse);
                            }
                        },
                        error -> {
                            if (error instanceof HttpException) {
                                try {
                                    Gson gson = new Gson();
                                    ResponseBody errorBody = ((HttpException) error).response().errorBody();
                                    ErrorResponse response = gson.fromJson(
                                            errorBody != null ? errorBody.string() : null,
                                            ErrorResponse.class
                                    );
                                    // Only these two codes show the server's own message in the
                                    // view; any other code goes to ErrorHandler. Example: code
                                    // "403008" leads to view.showError(message), while code
                                    // "400000" leads to the generic handler.
                                    if ("403008".equals(response.getError().getCode())
                                            || "500001".equals(response.getError().getCode())
                                    ) {
                                        if (view != null) {
                                            view.showError(response.getError().getMessage());
                                        }
                                    } else {
                                        // Mask 4 flags the third parameter as omitted, so it takes
                                        // its declared default.
                                        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                    }
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                }
                            } else {
                                // the third parameter keeps its default value
                                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        }
                );
        disposables.add(disposable);
    }

}
