/*
 * Sends the password-recovery request for an attached LoginView and routes the outcome back to it.
 * attachView must come before a request; detachView disposes pending work and drops the view,
 * after which any callback that still arrives leaves the screen untouched.
 */
package app.login;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.PasswordRecoveryRequest;
import com.beltetro.android.api.pojo.response.ConfirmationIDResponse;

import app.api.ApiFacade;
import app.util.ErrorHandler;

import retrofit2.HttpException;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginPresenter<V extends LoginView> {

    /**
     * Holds each request's subscription so detachView can cancel all of them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private V view;

    public void attachView(V view){
        this.view = view;
    }

    public void detachView(){
        disposables.clear();
        this.view = null;
    }

    public ApiFacade repository;



    public void requestPasswordRecovery(String login, Context context){

        PasswordRecoveryRequest request = new PasswordRecoveryRequest();
        request.setLogin(login);
        LoginPresenter presenter = this;

        // The network call runs on the IO scheduler while results are delivered on the main
        // thread, where the view methods can touch widgets; progress is shown as soon as the
        // subscription starts.
        Disposable passwordResetDisposable = getRepository().requestPasswordRecovery(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSubscribe(presenter, disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((confirmationIDResponse) -> onSuccess(presenter, confirmationIDResponse),
                        (error) -> onError(presenter, context, error));

        disposables.add(passwordResetDisposable);
    }

    private static void onSubscribe(LoginPresenter presenter, Disposable disposable){
        if(presenter.view == null) return;
        presenter.view.showProgress();
    }

    private static void onSuccess(LoginPresenter presenter, ConfirmationIDResponse confirmationIDResponse){
        if(presenter.view == null) return;
        presenter.view.hideProgress();
        if(presenter.view != null) {
            presenter.view.showConfirmation(confirmationIDResponse.getConfirmationId());
        }

    }
    /**
     * An HTTP failure becomes a message on the login field; any other throwable goes to the shared
     * error handler, which runs even when no view is attached.
     */
    private static void onError(LoginPresenter presenter, Context context, Throwable error){

        if(presenter.view != null) {
            presenter.view.hideProgress();
        }

        if (error instanceof HttpException) {
            if(presenter.view != null) {
                presenter.view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
            }
        } else {
            // Third argument takes its default value
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }

    }

    public ApiFacade getRepository() {
        return repository;
    }

    public void setRepository(ApiFacade repository) {
        this.repository = repository;
    }
}
