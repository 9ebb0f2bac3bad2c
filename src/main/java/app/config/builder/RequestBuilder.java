/*
 * Collects picker settings into one PickerConfig and wraps it in a RequestHolder on build. The
 * config is created with the argument 1 in the constructor. Each setter writes one or more config
 * fields and returns this, so calls can be chained before build.
 */
package app.config.builder;

import android.content.Context;

import ui.picker.callback.RequestDialogFactory;
import ui.picker.callback.RequestErrorHandler;
import ui.picker.callback.RequestListener;

import request.RequestHolder;

import ui.picker.PickerConfig;

public class RequestBuilder {

    private PickerConfig config;

    /**
     * Stores the context and the dialog factory on the config; dialogFactory goes into the
     * dividerStyle field.
     */
    public RequestBuilder(Context context, RequestDialogFactory dialogFactory) {
        config = new PickerConfig(1);
        config.context = context;
        config.dividerStyle = dialogFactory;
    }

    public <T> RequestHolder<T> build() {
        return new RequestHolder<>(config);
    }

    public RequestBuilder setFlagQ(boolean flagQ) {
        config.centerLabelOnly = flagQ;
        return this;
    }

    public RequestBuilder setSecure(boolean secure) {
        config.isCancelable = secure;
        return this;
    }

    public RequestBuilder setTimeout(int timeout) {
        config.contentTextSize = timeout;
        return this;
    }

    public RequestBuilder setFlags(boolean arg1, boolean arg2, boolean arg3) {
        // cyclic becomes true when any of the three arguments is true. For example, (false, false,
        // true) gives true, and only (false, false, false) gives false.
        config.cyclic = arg1 || arg2 || arg3;
        return this;
    }

    /**
     * Writes two fields in one call: arg1 goes to gravityMode and arg2 goes to itemFormatter.
     */
    public RequestBuilder setRetry(int arg1, RequestErrorHandler arg2) {
        config.gravityMode = arg1;
        config.itemFormatter = arg2;
        return this;
    }

    public RequestBuilder setListener(RequestListener arg1) {
        config.lineStyle = arg1;
        return this;
    }

    public RequestBuilder setLimit(int arg1) {
        config.dividerColor = arg1;
        return this;
    }

    /** True: a dialog in the middle of the screen; false: a sheet along the bottom edge. */
    public RequestBuilder setDialogMode(boolean dialog) {
        config.isDialog = dialog;
        return this;
    }
}
