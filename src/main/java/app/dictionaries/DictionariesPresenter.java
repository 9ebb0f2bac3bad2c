package app.dictionaries;

import android.content.Context;

import com.beltetro.android.api.pojo.response.DictionariesResponse;

import hh.k_2;

import java.text.ParseException;

import jj.h_2;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import wf.a_2;
import xf.b_2;
import xf.c_2;

/**
 * Holds two results from the same endpoint in separate fields. loadDictionaries fills
 * dictionariesResponse and calls onDictionariesReady. loadDictionariesAndNotify fills
 * organizationFormResponse and shows it only when asked.
 */
public class DictionariesPresenter<V extends DictionariesView> {
    private V view;
    public DictionariesResponse dictionariesResponse;
    public DictionariesResponse organizationFormResponse;
    private final b_2 disposables = new b_2();

    /**
     * Unlike the error path, this expects attachView to have been called already; the view is not
     * null-checked here.
     */
    private static final void onLoadDictionariesSuccess(DictionariesPresenter dictionariesPresenter, DictionariesResponse dictionariesResponse) throws ParseException {
        k_2.f(dictionariesPresenter, "this$0");
        k_2.e(dictionariesResponse, "result");
        dictionariesPresenter.setDictionariesResponse(dictionariesResponse);
        DictionariesView v = dictionariesPresenter.view;
        k_2.c(v);
        v.onDictionariesReady();
    }

    /**
     * Progress is hidden only if a view is attached. h_2 errors end silently here; any other error
     * goes to ErrorHandler.
     */
    private static final void onLoadDictionariesError(DictionariesPresenter dictionariesPresenter, Context context, Throwable th) {
        k_2.f(dictionariesPresenter, "this$0");
        k_2.f(context, "$context");
        DictionariesView v = dictionariesPresenter.view;
        if (v != null) {
            v.hideProgress();
        }
        if (th instanceof h_2) {
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        k_2.e(th, "error");
        ErrorHandler.showError$default(errorHandler, th, context, null, 4, null);
    }

    /**
     * The response is stored even when z is false; the view is only told about it when z is true.
     */
    private static final void onLoadDictionariesAndNotifySuccess(DictionariesPresenter dictionariesPresenter, boolean z, DictionariesResponse dictionariesResponse) {
        k_2.f(dictionariesPresenter, "this$0");
        k_2.e(dictionariesResponse, "result");
        dictionariesPresenter.setOrganizationFormResponse(dictionariesResponse);
        if (z) {
            DictionariesView v = dictionariesPresenter.view;
            k_2.c(v);
            v.showDictionaries(dictionariesResponse);
        }
    }

    private static final void onLoadDictionariesAndNotifyError(DictionariesPresenter dictionariesPresenter, Context context, Throwable th) {
        k_2.f(dictionariesPresenter, "this$0");
        k_2.f(context, "$context");
        DictionariesView v = dictionariesPresenter.view;
        if (v != null) {
            v.hideProgress();
        }
        if (th instanceof h_2) {
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        k_2.e(th, "error");
        ErrorHandler.showError$default(errorHandler, th, context, null, 4, null);
    }

    public final void attachView(V v) {
        k_2.f(v, "view");
        this.view = v;
    }

    /**
     * Every request is added here and this class never clears it, so the owner must dispose it.
     */
    public final b_2 getDisposables() {
        return this.disposables;
    }

    /**
     * str names the dictionaries to request. On success the result replaces any earlier
     * dictionariesResponse.
     */
    public final void loadDictionaries(final Context context, String str) {
        k_2.f(context, "context");
        k_2.f(str, "dictionaries");
        c_2 disposable = ApiServiceProvider.instance.createService(context).getDictionaries(str).O(qg.a_2.c()).z(a_2.a())
                .K(response -> onLoadDictionariesSuccess(this, response), th -> onLoadDictionariesError(this, context, th));
        k_2.e(disposable, "repository.getDictionari\u2026     }\n                })");
        this.disposables.a(disposable);
    }

    public final DictionariesResponse getDictionariesResponse() {
        DictionariesResponse dictionariesResponse = this.dictionariesResponse;
        if (dictionariesResponse != null) {
            return dictionariesResponse;
        }
        // Read before a successful loadDictionaries, the field is unset: this goes to k_2.q and
        // null is returned.
        k_2.q("dictionariesResponse");
        return null;
    }

    public final void loadDictionariesAndNotify(final Context context, String str, final boolean z) {
        k_2.f(context, "context");
        k_2.f(str, "dictionaries");
        c_2 disposable = ApiServiceProvider.instance.createService(context).getDictionaries(str).O(qg.a_2.c()).z(a_2.a())
                .K(response -> onLoadDictionariesAndNotifySuccess(this, z, response), th -> onLoadDictionariesAndNotifyError(this, context, th));
        k_2.e(disposable, "repository.getDictionari\u2026     }\n                })");
        this.disposables.a(disposable);
    }

    public final DictionariesResponse getOrganizationFormResponse() {
        DictionariesResponse dictionariesResponse = this.organizationFormResponse;
        if (dictionariesResponse != null) {
            return dictionariesResponse;
        }
        // Unset until loadDictionariesAndNotify succeeds; until then this goes to k_2.q and
        // returns null.
        k_2.q("organizationFormResponse");
        return null;
    }

    public final void setDictionariesResponse(DictionariesResponse dictionariesResponse) {
        k_2.f(dictionariesResponse, "<set-?>");
        this.dictionariesResponse = dictionariesResponse;
    }

    public final void setOrganizationFormResponse(DictionariesResponse dictionariesResponse) {
        k_2.f(dictionariesResponse, "<set-?>");
        this.organizationFormResponse = dictionariesResponse;
    }
}
