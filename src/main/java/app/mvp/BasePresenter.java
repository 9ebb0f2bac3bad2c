/*
 * Keeps the view passed to attachView, alongside a container for RxJava subscriptions.
 */
package app.mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Базовый презентер с привязкой view.
 */
public class BasePresenter<V extends BaseView> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    public final void attachView(V view) {
        this.view = view;
    }
}
