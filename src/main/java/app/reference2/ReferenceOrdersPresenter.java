package app.reference2;

import android.content.Context;

import com.beltetro.android.api.pojo.response.NextWorkingDayResponse;
import com.beltetro.android.api.pojo.response.ReferenceListOrdersResponse;

import app.api.ApiServiceProvider;
import app.referenceview.OrderedReferenceView;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Презентер для списка заказанных справок
 * @param <V> {@link OrderedReferenceView}
 */
public class ReferenceOrdersPresenter<V extends OrderedReferenceView> {

    /**
     * Passed unchanged as the argument of the next-working-day request.
     */
    private final String VALIDITY_PERIOD = "1";

    /**
     * Stays null until attachView is called. Every callback checks it first, so results that
     * arrive without a view are dropped.
     */
    private V view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Аттач вью
     */
    public final void attachView(V view) {
        this.view = view;
    }

    /**
     * Загрузить дату
     * @param context тот самый контекст
     */
    public final void loadNextWorkingDay(final Context context) {
        // Runs on io and is observed on the main thread. It is independent of loadReferenceOrders,
        // so the two responses may arrive in either order.
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
        .getNextWorkingDay(VALIDITY_PERIOD)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onNextWorkingDayRequestStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextWorkingDayLoaded, error -> onNextWorkingDayError(error, context));
        disposables.add(disposable);
    }

    /**
     * Начало запроса
     */
    private void onNextWorkingDayRequestStart(Disposable dis) {
    }

    /**
     * Обработка АПИ ответа с данными
     * @param result полученная дата
     */
    private void onNextWorkingDayLoaded(NextWorkingDayResponse result) {
        if (view != null) {
            // Only the nextWorkingDay field of the response reaches the view.
            view.showNextWorkingDay(result.getNextWorkingDay());
        }
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Обработчик ошибки запроса данных
     * @param error полученная ошибка
     * @param context тот самый контекст
     */
    private void onNextWorkingDayError(Throwable error, Context context) {
        // Progress is hidden on both success and failure, so a finished request never leaves the
        // view loading.
        if (view != null) {
            view.hideLoading();
        }
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    /**
     * Загрузка списка заказанных справок
     * @param context тот самый контекст
     */
    public final void loadReferenceOrders(final Context context) {
        // Same threading as loadNextWorkingDay. Each call adds a new subscription to the shared
        // container.
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
        .getReferenceListOrders()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onReferenceOrdersRequestStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReferenceOrdersLoaded, error -> onReferenceOrdersError(error, context));
        disposables.add(disposable);
    }

    /**
     * Начало запроса
     */
    private void onReferenceOrdersRequestStart(Disposable dis) {
    }

    /**
     * Обработка АПИ ответа с данными
     * @param result полученный список заказанных справок
     */
    private void onReferenceOrdersLoaded(ReferenceListOrdersResponse result) {
        if (view != null) {
            view.showOrders(result);
        }
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Обработчик ошибки запроса данных
     * @param error полученная ошибка
     * @param context тот самый контекст
     */
    private void onReferenceOrdersError(Throwable error, Context context) {
        // Progress is hidden before the common error handler runs, as in the other error
        // callbacks.
        if (view != null) {
            view.hideLoading();
        }
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

}
