package dorterex;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.ConfirmationSmsRequest;

import app.api.ApiServiceProvider;
import app.util.AppUtils;
import app.util.ErrorHandler;

import jj.h_2;

import base.BasePresenter;

import wf.a_2;

import xf.b_2;
import xf.c_2;

/**
 * Presenter for the SMS confirmation step of login. The view comes from BasePresenter through
 * getView.
 */
public class ConfirmationSmsPresenter<T> extends BasePresenter<ConfirmationSmsView>{

    private final b_2 disposables = new b_2();

    /**
     * Sends the entered code with the confirmation id and device info built from context. Neither
     * code nor confirmationId is checked for null or empty before sending.
     */
    public final void confirmSms(String code, Context context, String confirmationId ) {
        ConfirmationSmsRequest request = new ConfirmationSmsRequest();
        request.setCode(code);
        request.setConfirmationId(confirmationId);
        request.setDeviceInfo(AppUtils.buildDeviceInfo(context));

        c_2 disposable =
                ApiServiceProvider.INSTANCE.getRepository(context)
                        .dorteRexConfirm(request)
                        .O(qg.a_2.c())
                        .k(o -> {
                            ConfirmationSmsView view = getView();
                            view.showLoading();
                        })
                        .z(a_2.a())
                        .K(
                                result -> {
                                    // Loading is hidden before the result is shown, and onFinished
                                    // is called last, after the view already has the response.
                                    ConfirmationSmsView view = getView();
                                    view.hideLoading();
                                    view = getView();
                                    ConfirmationSmsView confirmationView = (ConfirmationSmsView) view;
                                    confirmationView.showConfirmationResult(result);
                                    view = getView();
                                    ((ConfirmationSmsView) view).onFinished();
                                },
                                error -> {
                                    ConfirmationSmsView view = getView();
                                    view.hideLoading();
                                    // Errors of type h_2 get a message parsed from the error and
                                    // shown in the view. Any other error goes to the shared
                                    // ErrorHandler.
                                    if (error instanceof h_2) {

                                        ConfirmationSmsView confirmationView = getView();
                                        if (confirmationView != null) {
                                            String message = ErrorHandler.INSTANCE.parseErrorMessage((h_2) error, context);
                                            confirmationView.showError(message);
                                        }
                                    } else {
                                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                                        // mask 4 leaves the third argument at its default
                                        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
                                    }
                                }
                        );
        // The subscription is kept in disposables, which belongs to this presenter alone.
        disposables.a(disposable);
    }
}
