package app.presenter;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

import app.mvp.BaseView;

public class BasePresenter<V extends BaseView> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    /**
     * Replaces any view set earlier; nothing in this class clears it.
     */
    public final void setView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /**
     * Same as setView: the name the screens of the sign-in flow use.
     */
    public final void attachView(V view) {
        setView(view);
    }

    /**
     * The attached view, or null once detachView has run (or before a view is attached).
     */
    public final V getView() {
        return this.view;
    }

    /**
     * Disposes the subscriptions kept here and drops the view, so results still pending reach no
     * screen.
     */
    public void detachView() {
        this.disposables.clear();
        this.view = null;
    }

    protected final CompositeDisposable getDisposables() {
        return this.disposables;
    }
}
