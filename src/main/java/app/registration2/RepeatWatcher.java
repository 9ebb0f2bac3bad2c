package app.registration2;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import util.HandlerRef;

/**
 * Debounces the repeat comparison by 1000 ms. It compares the two fields in the fragment and makes
 * no presenter call.
 */
public final class RepeatWatcher implements TextWatcher {
    final HandlerRef<Handler> handlerRef;
    final CreateLoginFragment fragment;
    private static final void runRepeatCheck(CreateLoginFragment fragment) {
        fragment.checkRepeatMatch();
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
    }


    /*This method is called to notify you that, within s, the count characters beginning at start have just replaced old text that had length before.*/
    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
        // Clears every pending check on this field's own handler before scheduling the next one.
        this.handlerRef.handler.removeCallbacksAndMessages(null);
        this.handlerRef.handler.postDelayed(() -> runRepeatCheck(fragment), 1000L);
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
    }

    RepeatWatcher(HandlerRef<Handler> arg1, CreateLoginFragment arg2) {
        this.handlerRef = arg1;
        this.fragment = arg2;
    }
}
