/*
 * Fetches dictionaries from the API by a string key and keeps the results for an attached view.
 * loadDictionaries and loadDictionariesAndNotify both call getDictionaries on a service built from
 * the given context, run it on the io scheduler and handle the outcome on the main thread. The
 * first stores into dictionariesResponse and calls onDictionariesReady. The second stores into
 * organizationFormResponse and may call showDictionaries. Each subscription goes into one shared
 * CompositeDisposable. A view must be attached before a result arrives, because the success
 * handlers fail on a null view while the error handlers skip it.
 */
package app.dictionaries;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.DictionariesResponse;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;

import retrofit2.HttpException;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DictionariesPresenter<V extends DictionariesView> {
    /**
     * Set by attachView; no method here resets it to null.
     */
    private V view;
    /**
     * Written by each successful loadDictionaries. It is public, so it can also be read or written
     * without the getter's unset check.
     */
    public DictionariesResponse dictionariesResponse;
    /**
     * Written by each successful loadDictionariesAndNotify, whatever its flag.
     */
    public DictionariesResponse organizationFormResponse;
    /**
     * Holds every load subscription; this class neither clears nor disposes it, and getDisposables
     * hands it out.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the result before calling onDictionariesReady, so the view can already read
     * getDictionariesResponse inside that callback. With no view attached, the checkNotNull call
     * fails after the result is stored.
     */
    private static final void onLoadDictionariesSuccess(DictionariesPresenter dictionariesPresenter, DictionariesResponse dictionariesResponse) throws ParseException {
        Intrinsics.checkNotNullParameter(dictionariesPresenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(dictionariesResponse, "result");
        dictionariesPresenter.setDictionariesResponse(dictionariesResponse);
        DictionariesView v = dictionariesPresenter.view;
        Intrinsics.checkNotNull(v);
        v.onDictionariesReady();
    }

    /**
     * Progress is hidden only if a view is attached. HttpException errors end silently here; any other error
     * goes to ErrorHandler.
     */
    private static final void onLoadDictionariesError(DictionariesPresenter dictionariesPresenter, Context context, Throwable th) {
        Intrinsics.checkNotNullParameter(dictionariesPresenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        DictionariesView v = dictionariesPresenter.view;
        if (v != null) {
            v.hideProgress();
        }
        if (th instanceof HttpException) {
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        // Mask 4 marks the third argument, passed as null, as left at its default in
        // ErrorHandler.showError.
        ErrorHandler.showError$default(errorHandler, th, context, null, 4, null);
    }

    /**
     * The result is stored whatever z is, and the view is needed only when z is true. Example:
     * with z false and no view attached, the response lands in organizationFormResponse and
     * nothing is shown.
     */
    private static final void onLoadDictionariesAndNotifySuccess(DictionariesPresenter dictionariesPresenter, boolean z, DictionariesResponse dictionariesResponse) {
        Intrinsics.checkNotNullParameter(dictionariesPresenter, "this$0");
        Intrinsics.checkNotNullExpressionValue(dictionariesResponse, "result");
        dictionariesPresenter.setOrganizationFormResponse(dictionariesResponse);
        if (z) {
            DictionariesView v = dictionariesPresenter.view;
            Intrinsics.checkNotNull(v);
            v.showDictionaries(dictionariesResponse);
        }
    }

    /**
     * Same handling as onLoadDictionariesError: progress is hidden if a view is attached, an
     * HttpException is dropped, and other errors go to ErrorHandler.
     */
    private static final void onLoadDictionariesAndNotifyError(DictionariesPresenter dictionariesPresenter, Context context, Throwable th) {
        Intrinsics.checkNotNullParameter(dictionariesPresenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        DictionariesView v = dictionariesPresenter.view;
        if (v != null) {
            v.hideProgress();
        }
        if (th instanceof HttpException) {
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        ErrorHandler.showError$default(errorHandler, th, context, null, 4, null);
    }

    /**
     * Rejects null and replaces any earlier view.
     */
    public final void attachView(V v) {
        Intrinsics.checkNotNullParameter(v, "view");
        this.view = v;
    }

    public final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    /**
     * Builds a new service from context on each call and passes str unchanged as the dictionaries
     * key. Repeated calls run in parallel, and the last one to succeed is the one left in the
     * field.
     */
    public final void loadDictionaries(final Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "dictionaries");
        Disposable disposable = ApiServiceProvider.instance.createService(context).getDictionaries(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoadDictionariesSuccess(this, response), th -> onLoadDictionariesError(this, context, th));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.getDictionari\u2026     }\n                })");
        this.disposables.add(disposable);
    }

    public final DictionariesResponse getDictionariesResponse() {
        DictionariesResponse dictionariesResponse = this.dictionariesResponse;
        if (dictionariesResponse != null) {
            return dictionariesResponse;
        }
        // Read before a successful loadDictionaries, the field is unset: this goes to Intrinsics.throwUninitializedPropertyAccessException and
        // null is returned.
        Intrinsics.throwUninitializedPropertyAccessException("dictionariesResponse");
        return null;
    }

    /**
     * Same request as loadDictionaries, but it never calls onDictionariesReady; z alone decides
     * whether showDictionaries runs.
     */
    public final void loadDictionariesAndNotify(final Context context, String str, final boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "dictionaries");
        Disposable disposable = ApiServiceProvider.instance.createService(context).getDictionaries(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoadDictionariesAndNotifySuccess(this, z, response), th -> onLoadDictionariesAndNotifyError(this, context, th));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.getDictionari\u2026     }\n                })");
        this.disposables.add(disposable);
    }

    public final DictionariesResponse getOrganizationFormResponse() {
        DictionariesResponse dictionariesResponse = this.organizationFormResponse;
        if (dictionariesResponse != null) {
            return dictionariesResponse;
        }
        // Unset until loadDictionariesAndNotify succeeds; until then this goes to Intrinsics.throwUninitializedPropertyAccessException and
        // returns null.
        Intrinsics.throwUninitializedPropertyAccessException("organizationFormResponse");
        return null;
    }

    /**
     * Rejects null, so through this setter the field only moves from unset to a non-null response.
     */
    public final void setDictionariesResponse(DictionariesResponse dictionariesResponse) {
        Intrinsics.checkNotNullParameter(dictionariesResponse, "<set-?>");
        this.dictionariesResponse = dictionariesResponse;
    }

    public final void setOrganizationFormResponse(DictionariesResponse dictionariesResponse) {
        Intrinsics.checkNotNullParameter(dictionariesResponse, "<set-?>");
        this.organizationFormResponse = dictionariesResponse;
    }
}
