package mvp;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * Presenter of the me-to-me settings account choice (and of the me-to-me result screen, which
 * only attaches). Loads the accounts an incoming me-to-me transfer may be credited from/to the
 * agreement: A:getDraraLio("out"), as the other me-to-me settings screens do.
 */
public class MvpPresenter<V extends MvpView> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        this.view = view;
    }

    /** Same as attachView. */
    public final void attach(V view) {
        attachView(view);
    }

    public final void loadAccounts(final Context context) {
        disposables.add(ApiServiceProvider.INSTANCE.createService(context).getDraraLio("out")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.setAccounts(response.getAccounts());
                    }
                }, error -> {
                    if (error instanceof HttpException && view != null) {
                        view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
                    } else {
                        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                    }
                }));
    }

    public final void detachView() {
        disposables.clear();
        view = null;
    }
}
