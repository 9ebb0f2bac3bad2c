// Stand-in for com.kusu:loadingbutton (LoadingButton), which no reachable registry serves: a plain
// button that is disabled while it shows loading.
package com.kusu.loadingbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LoadingButton extends AppCompatButton {
    private boolean loading;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        loading = true;
        setEnabled(false);
    }

    public void hideLoading() {
        loading = false;
        setEnabled(true);
    }

    public boolean isLoading() {
        return loading;
    }
}
