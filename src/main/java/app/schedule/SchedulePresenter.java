/*
 * Loads a contract's additional services and then the dossier's payment schedule, one after the
 * other, and forwards each result to the attached view. flatMap starts the schedule request only
 * after the services response has been shown. Both requests show loading when subscribed, and the
 * schedule result hides it. An error in either request ends the chain, hides loading and goes to
 * ErrorHandler. Call attachView before loadSchedules for results to be shown; detachView cancels
 * requests still running.
 */
package app.schedule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.GetAdditionalServicesListResponse;
import com.beltetro.android.api.pojo.response.ScheduleResponse;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SchedulePresenter<V extends ScheduleView> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null before attachView and after detachView; every callback checks it, so results that
     * arrive late are dropped.
     */
    private V view;

    private static final void onLoadStarted(SchedulePresenter<?> schedulePresenter, Disposable disposable) {
        ScheduleView scheduleView = schedulePresenter.view;
        if (scheduleView != null) {
            scheduleView.showLoading();
        }
    }

    private static final ObservableSource<ScheduleResponse> onAdditionalServicesLoaded(SchedulePresenter<?> schedulePresenter, ApiFacade apiFacade, final String string2, GetAdditionalServicesListResponse getAdditionalServicesListResponse) {
        ScheduleView scheduleView = schedulePresenter.view;
        if (scheduleView != null) {
            scheduleView.showAdditionalServices(getAdditionalServicesListResponse.getAdditionalServices());
        }
        // The schedule request is built here so that it starts only after the services are
        // delivered, with its own loading callback.
        return apiFacade.getSchedule(string2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> onScheduleLoadStarted(schedulePresenter, disposable));
    }

    private static final void onScheduleLoadStarted(SchedulePresenter<?> schedulePresenter, Disposable disposable) {
        ScheduleView scheduleView = schedulePresenter.view;
        if (scheduleView != null) {
            scheduleView.showLoading();
        }
    }

    private static final void onScheduleLoaded(SchedulePresenter<?> schedulePresenter, ScheduleResponse scheduleResponse) {
        ScheduleView scheduleView = schedulePresenter.view;
        if (scheduleView != null) {
            scheduleView.hideLoading();
        }
        // The view is read again here, so a detach made by hideLoading skips showSchedules.
        if ((scheduleView = schedulePresenter.view) != null) {
            scheduleView.showSchedules(scheduleResponse.getSchedule());
        }
    }

    /**
     * The context captured in loadSchedules is the one passed to the error dialog.
     */
    private static final void onLoadFailed(SchedulePresenter<?> schedulePresenter, Context context, Throwable error) {
        ScheduleView scheduleView = schedulePresenter.view;
        if (scheduleView != null) {
            scheduleView.hideLoading();
        }
        // mask 4 leaves the third argument at its default value
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    public final void attachView(V scheduleView) {
        this.view = scheduleView;
    }

    /** Cancels the requests still running and drops the view, as the screen goes. */
    public final void detachView() {
        disposables.clear();
        view = null;
    }

    /**
     * legalContractNumber selects the services and dossierNumber selects the schedule. Each call
     * adds an independent chain, so repeated calls run side by side.
     */
    public final void loadSchedules(Context context, final String legalContractNumber, final String dossierNumber) {
        ApiFacade repository = ApiServiceProvider.INSTANCE.createService(context);
        Disposable disposable = repository.getAdditionalServices(legalContractNumber).subscribeOn(Schedulers.io()).doOnSubscribe(subscription -> onLoadStarted(this, subscription)).observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> onAdditionalServicesLoaded(this, repository, dossierNumber, response))
                .subscribe(response -> onScheduleLoaded(this, response), error -> onLoadFailed(this, context, error));
        // Registering the chain lets detachView cancel it.
        this.disposables.add(disposable);
    }
}
