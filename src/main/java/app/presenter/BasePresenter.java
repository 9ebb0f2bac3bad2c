package app.presenter;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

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
}
