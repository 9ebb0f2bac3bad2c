/*
 * Debounces typing in the login field. Each text change clears whatever is pending on this
 * watcher's Handler and schedules a login check 1000 ms later, so only the last edit within a
 * second reaches the presenter. For example, five characters typed 200 ms apart produce one
 * request, about a second after the last one.
 */
package app.registration2;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.beltetro.android.R;

import java.util.Objects;

import util.HandlerRef;

public final class LoginCheckWatcher implements TextWatcher {
    final HandlerRef<Handler> handlerRef;
    final CreateLoginFragment fragment;

    /**
     * Reads the field when the check runs, not the text from the change event. requireNonNull
     * throws if the fragment has been detached by then.
     */
    private static final void requestLoginCheck(CreateLoginFragment fragment) {
        RegistrationPresenter<RegistrationView> presenter = fragment.getPresenter();
        final String login = ((EditText)fragment.findViewCached(R.id.loginInput)).getText().toString();
        Context context = fragment.getContext();
        Objects.requireNonNull(context);
        presenter.validateLogin(
                login,
                context
        );

        Log.i("request", "sended");
    }


    /*This method is called to notify you that, within s, the count characters beginning at start have just replaced old text that had length before.*/
    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
        // A null token removes every pending callback and message on this Handler, which in the
        // shown code belongs to this watcher alone.
        handlerRef.handler.removeCallbacksAndMessages(null);
        handlerRef.handler.postDelayed(() -> requestLoginCheck(fragment), 1000L);
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
    }

    LoginCheckWatcher(HandlerRef<Handler> arg1, CreateLoginFragment arg2) {
        this.handlerRef = arg1;
        this.fragment = arg2;
    }
}
