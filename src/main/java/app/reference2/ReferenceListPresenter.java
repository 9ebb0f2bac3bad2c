package app.reference2;

import android.content.Context;

import com.beltetro.android.api.pojo.response.ReferenceListResponse;

import app.api.ApiServiceProvider;
import app.event.OpenReferenceEvent;
import app.referenceview.ReferenceListView;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Презентер для списка справок
 * @param <V> {@link ReferenceListView}
 */
public class ReferenceListPresenter<V extends ReferenceListView> {

    /**
     * Stays null until attachView is called. Every callback checks it, so a result that arrives
     * without a view still posts the event but updates nothing on screen.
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
     * Детач вью и отмена запущенных запросов
     */
    public final void detachView() {
        disposables.clear();
        this.view = null;
    }

    /**
     * Загрузить список доступных справок
     */
    public final void loadReferenceList(final Context context) {
        // The request runs on the io scheduler, and its result is delivered on the main thread, so
        // the view is only touched from there.
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
                .getReferenceList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onRequestStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReferenceListLoaded, error -> onReferenceListError(error, context));
        // Holds every subscription this presenter starts.
        disposables.add(disposable);
    }

    /**
     * Начало запроса
     */
    private void onRequestStart(Disposable dis) {
    }

    /**
     * Обработка АПИ ответа с данными
     * @param result полученный список справок
     */
    private void onReferenceListLoaded(ReferenceListResponse result) {
        // Posted before the view is updated, and posted even when no view is attached.
        EventBus.getDefault().post(new OpenReferenceEvent());
        if (view != null) {
            view.showReferences(result);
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
    private void onReferenceListError(Throwable error, Context context) {
        if (view != null) {
            view.hideLoading();
        }
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

}
