/*
 * Debounces typing in the password field the same way the login watcher does. Each change cancels
 * the pending check and schedules a new one 1000 ms later. That check asks the presenter to
 * validate the password and then compares the password with the repeat field through the fragment.
 */
package app.registration2;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.beltetro.android.R;

import java.util.Objects;

import util.HandlerRef;

public final class PasswordWatcher implements TextWatcher {
    final HandlerRef<Handler> handlerRef;
    final CreateLoginFragment fragment;

    /**
     * Reads the field at run time and throws if the fragment has no context. The final
     * checkRepeatMatch means that editing only the password can also change repeatValid and the
     * submit button.
     */
    private static final void requestPasswordCheck(CreateLoginFragment fragment) {
        RegistrationPresenter<RegistrationView> presenter = fragment.getPresenter();
        final String password = ((EditText)fragment.findViewCached(R.id.passwordInput)).getText().toString();
        Context context = fragment.getContext();
        Objects.requireNonNull(context);
        presenter.validatePassword(
                password,
                context
        );
        fragment.checkRepeatMatch();
    }

    /*This method is called to notify you that, within s, the count characters beginning at start have just replaced old text that had length before.*/
    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
        // Each edit resets the one-second timer, so for example an edit at 0 ms and another at 500
        // ms lead to one check at about 1500 ms.
        handlerRef.handler.removeCallbacksAndMessages(null);
        handlerRef.handler.postDelayed(() -> requestPasswordCheck(fragment), 1000L);
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
    }

    PasswordWatcher(HandlerRef<Handler> arg1, CreateLoginFragment arg2) {
        this.handlerRef = arg1;
        this.fragment = arg2;
    }
}
