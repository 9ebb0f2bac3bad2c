/*
 * Keeps a single view reference for a presenter. attachView rejects null and replaces any earlier
 * view, and getView returns whatever was attached last.
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

import app.mvp.BaseView;

public class BasePresenter<V extends BaseView> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /** The attached view, or null before attachView. */
    public final V getView() {
        return this.view;
    }
}
