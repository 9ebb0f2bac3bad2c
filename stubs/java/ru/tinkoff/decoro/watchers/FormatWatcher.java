// Stand-in for ru.tinkoff.decoro:decoro 1.x (FormatWatcher), which no reachable registry serves.
package ru.tinkoff.decoro.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import ru.tinkoff.decoro.Mask;

/** Keeps a TextView's text formatted by a mask. */
public abstract class FormatWatcher implements TextWatcher {
    private boolean formatting;
    private TextView textView;

    protected abstract Mask getMask();

    public void installOn(TextView textView) {
        this.textView = textView;
        textView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        String formatted = getMask().format(editable);
        if (!formatted.contentEquals(editable)) {
            formatting = true;
            editable.replace(0, editable.length(), formatted);
            formatting = false;
        }
    }
}
