package additionalservices;

import android.content.Context;

import com.beltetro.android.api.pojo.response.BasicMessageableResponse;
import com.beltetro.android.api.pojo.response.BasicResponse;
import com.beltetro.android.api.pojo.response.Message;

import java.util.List;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

/**
 * Presenter of the additional-services message (deep link /adds/&lt;contract&gt;): loads the
 * contract's additional-services document (GET contracts/{n}/additional-services) and shows its
 * HTML; "continue" reports the document as read (POST contracts/{n}/additional-services/document-read)
 * and closes the screen. Back is disabled on the screen, so "continue" is the way out.
 */
public final class Presenter<V extends MessageView> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        this.view = view;
    }

    public final void loadMessage(final Context context, String legalContractNumber) {
        disposables.add(ApiServiceProvider.instance.createService(context)
                .getContractMessages(legalContractNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showLoader();
                })
                .subscribe(response -> {
                    if (view != null) view.hideLoader();
                    ErrorHandler.INSTANCE.handleResponse(context, response, ok -> {
                        showMessages(ok);
                        return Unit.INSTANCE;
                    });
                }, error -> {
                    if (view != null) view.hideLoader();
                    ErrorHandler.INSTANCE.showError(error, context, () -> Unit.INSTANCE);
                }));
    }

    /** The messages' contents (HTML) are shown one after another; with none the screen closes. */
    private void showMessages(BasicMessageableResponse response) {
        if (view == null) return;
        List<Message> messages = response.getMessages();
        if (messages == null || messages.isEmpty()) {
            view.finishScreen();
            return;
        }
        StringBuilder html = new StringBuilder();
        for (Message message : messages) {
            html.append(message.getContent());
        }
        view.showHtml(html.toString());
    }

    /** Called once the HTML is in the WebView: the loader is gone for good. */
    public final void onMessageShown(Context context, String legalContractNumber) {
        if (view != null) view.hideLoader();
    }

    public final void onContinue(final Context context, String legalContractNumber) {
        disposables.add(ApiServiceProvider.instance.createService(context)
                .getBasicByContract(legalContractNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (view != null) view.showLoader();
                })
                .subscribe(response -> {
                    if (view != null) view.hideLoader();
                    ErrorHandler.INSTANCE.handleResponse(context, response, ok -> {
                        if (view != null) view.finishScreen();
                        return Unit.INSTANCE;
                    });
                }, error -> {
                    if (view != null) view.hideLoader();
                    ErrorHandler.INSTANCE.showError(error, context, () -> Unit.INSTANCE);
                }));
    }

    public final void detachView() {
        disposables.clear();
        view = null;
    }
}
