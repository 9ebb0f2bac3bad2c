package app.config.builder;

import android.content.Context;

import callback.RequestDialogFactory;
import callback.RequestErrorHandler;
import callback.RequestListener;

import request.RequestHolder;

import ui.picker.PickerConfig;

/**
 * Fluent builder: every setter writes into one PickerConfig and returns this, so calls can be
 * chained in any order before build().
 */
public class RequestBuilder {

    private PickerConfig config;

    /**
     * Context and dialog factory are set only here; no setter replaces them later.
     */
    public RequestBuilder(Context context, RequestDialogFactory dialogFactory) {
        config = new PickerConfig(1);
        config.context = context;
        config.dialogFactory = dialogFactory;
    }

    /**
     * Hands over the config as it stands at this call. T is chosen by the caller and is not
     * checked here.
     */
    public <T> RequestHolder<T> build() {
        return new RequestHolder<>(config);
    }

    public RequestBuilder setFlagQ(boolean flagQ) {
        config.flagQ = flagQ;
        return this;
    }

    public RequestBuilder setSecure(boolean secure) {
        config.secure = secure;
        return this;
    }

    public RequestBuilder setTimeout(int timeout) {
        config.timeout = timeout;
        return this;
    }

    public RequestBuilder setFlags(boolean arg1, boolean arg2, boolean arg3) {
        config.firstFlag = arg1;
        config.secondFlag = arg2;
        config.thirdFlag = arg3;
        return this;
    }

    public RequestBuilder setRetry(int arg1, RequestErrorHandler arg2) {
        config.retryCount = arg1;
        config.errorHandler = arg2;
        return this;
    }

    public RequestBuilder setListener(RequestListener arg1) {
        config.listener = arg1;
        return this;
    }

    public RequestBuilder setLimit(int arg1) {
        config.limit = arg1;
        return this;
    }
}
