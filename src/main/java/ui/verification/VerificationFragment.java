/*
 * Drives the SMS code step of registration: it shows a code field, a resend countdown and a
 * clickable agreement text, and hands work to a VerificationPresenter it creates and attaches in
 * onCreate. Callers build it through FACTORY.newInstance, which sets the confirmation id and
 * contract number. Submitting sends the entered code with the confirmation id; resending asks for
 * a new id and restarts the countdown. The presenter calls back into the VerificationView methods
 * to toggle loading, show errors, store the returned auth and post a navigation event. Views are
 * looked up once and kept in viewCache until onDestroyView clears it.
 */
package ui.verification;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;
import com.beltetro.android.api.pojo.response.Auth;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.api.ApiServiceProvider;
import app.dialog.ExitRegistrationDialog;
import app.event.NavigationEvent;

import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public final class VerificationFragment extends Fragment implements VerificationView {

    public VerificationPresenter<VerificationView> presenter;
    private String confirmationId;
    private String contractNumber;

    /**
     * Shared factory instance; its public constructor only delegates to the private one.
     */
    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {
        private Factory() {
            // private constructor
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Sets both fields directly on the new instance rather than through fragment arguments;
         * both must be non-null or the checks throw.
         */
        public final VerificationFragment newInstance(String confirmationId, String contractNumber) {
            Intrinsics.checkNotNullParameter(confirmationId, "confirmationId");
            Intrinsics.checkNotNullParameter(contractNumber, "contractNumber");
            VerificationFragment fragment = new VerificationFragment();
            VerificationFragment.setConfirmationId(fragment, confirmationId);
            VerificationFragment.setContractNumber(fragment, contractNumber);
            return fragment;
        }
    }

    /**
     * Throws an uninitialized-property exception if read before initPresenter has run in onCreate;
     * the trailing return is never reached.
     */
    public final VerificationPresenter<VerificationView> getPresenter() {
        VerificationPresenter<VerificationView> presenter = this.presenter;
        if (presenter != null) {
            return presenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        return null;
    }

    public final void setPresenter(VerificationPresenter<VerificationView> presenter) {
        Intrinsics.checkNotNullParameter(presenter, "<set-?>");
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate, so it exists by the time
        // onViewCreated calls setupViews and resetTimerViews starts its countdown.
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_verification_registration, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        setupViews();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching cancels the presenter's countdown and pending requests, so no tick or response
        // reaches views that no longer exist; the cache is cleared after, since its entries belong
        // to the destroyed hierarchy.
        getPresenter().detachView();
        clearViewCache();
    }

    @Override
    public void onTimerFinished() {
        TextView txtTimer = (TextView) findCachedView(R.id.timerText);
        txtTimer.setVisibility(View.INVISIBLE);

        TextView txtHelp = (TextView) findCachedView(R.id.resendHintText);
        txtHelp.setVisibility(View.VISIBLE);

        TextView txtResend = (TextView) findCachedView(R.id.resendText);
        txtResend.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Only request code 1 with its first result granted starts the copy; an empty result
        // array, as when the request is cancelled, does nothing.
        if (requestCode == 1 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadAndOpenPdf();
        }
    }

    @Override
    public void hideLoading() {
        RelativeLayout progressLayout = (RelativeLayout) findCachedView(R.id.progressLayout);
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        RelativeLayout progressLayout = (RelativeLayout) findCachedView(R.id.progressLayout);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        // The message is shown as the code field's error text.
        Intrinsics.checkNotNullParameter(error, "message");
        TextInputLayout textInputLayout = (TextInputLayout) findCachedView(R.id.codeInputLayout);
        textInputLayout.setError(error);
    }

    @Override
    public void onConfirmed() {
        // Detaching first stops the countdown and drops pending requests before the navigation
        // event moves the user on.
        getPresenter().detachView();
        EventBus.getDefault().post(new NavigationEvent(3));
    }

    @Override
    public void onConfirmationIdReceived(String confirmationId) {
        Intrinsics.checkNotNullParameter(confirmationId, "confirmationId");
        this.confirmationId = confirmationId;
    }

    @Override
    public void onSmsConfirmed(ConfirmationSmsResponse confirmationSmsResponse) {
        Intrinsics.checkNotNullParameter(confirmationSmsResponse, "confirmationSmsResponse");
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Auth auth = confirmationSmsResponse.getAuth();
        // Persists the auth from the response through AppUtils; the presenter calls this before
        // onConfirmed.
        AppUtils.saveAuth(context, auth);
    }

    @Override
    public void updateTimer(long timer) {
        // Ticks can arrive while the fragment is detached, when getString and requireActivity
        // would throw.
        if (!isAdded()) {
            return;
        }
        TextView txtTimer = (TextView) findCachedView(R.id.timerText);
        // For example 65000 ms left becomes 65 seconds before formatting; toSeconds truncates, so
        // 65999 ms also becomes 65.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timer);
        String duration = AppUtils.formatDuration(requireActivity(), seconds);
        String text = getString(R.string.temporary_password_help_text, new Object[]{duration});
        txtTimer.setText(text);
    }

    private final void initPresenter() {
        setPresenter(new VerificationPresenter<VerificationView>());
        // Attaching before the repository is set does not matter here, because no request runs
        // until a submit or resend click.
        getPresenter().attachView(this);
        ApiServiceProvider serviceProvider = ApiServiceProvider.instance;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The repository comes from the shared ApiServiceProvider and must be set before any
        // submit or resend, because getRepository throws when it is missing.
        getPresenter().setRepository(
                serviceProvider.createService(context)
        );
    }

    private final void setupViews() {
        // The completed bar is filled at once; the animated one runs its 0 to 100 animation after
        // a 300 ms delay on the main thread.
        ProgressBar progressBar = (ProgressBar) findCachedView(R.id.completedProgressBar);
        progressBar.setProgress(100);

        new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> ObjectAnimator.ofInt(
                        (ProgressBar) findCachedView(R.id.animatedProgressBar),
                        "progress",
                        0,
                        100
                ).start(), 300L
        );

        Button btnNext = (Button) findCachedView(R.id.nextButton);
        btnNext.setOnClickListener(view -> onSubmitClick(view));

        TextView txtResend = (TextView) findCachedView(R.id.resendText);
        txtResend.setOnClickListener(view -> onResendClick(view));

        // Starts the first countdown as soon as the screen is set up, leaving only the timer text
        // visible.
        resetTimerViews();

        SpannableString spannableString = new SpannableString(
                getString(R.string.dbo_text)
        );

        ClickableSpan cmSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intrinsics.checkNotNullParameter(textView, "textView");
                // Opens the in-app PDF viewer with the agreement's address passed under the extra
                // key "url".
                Intent intent = new Intent(VerificationFragment.this.getActivity(), PdfViewerActivity.class);
                String url = "https://www.lender.example/upload/Polzovatelskoe-soglashenie.pdf";
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                Context context = getContext();
                Intrinsics.checkNotNull(context);
                textPaint.setColor(ContextCompat.getColor(context, R.color.color100));
            }
        };

        // The span offsets are fixed, so the dbo_text string must be at least 61 characters long
        // or setSpan throws; only that range of characters opens the PDF viewer.
        spannableString.setSpan(cmSpan, 48, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView dboText = (TextView) findCachedView(R.id.dboText);
        dboText.setText(spannableString, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the clickable span would not receive touches.
        dboText.setMovementMethod(LinkMovementMethod.getInstance());

        EditText editCode = (EditText) findCachedView(R.id.codeEditText);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Each edit re-checks the code length, enabling or disabling the submit button at
                // once.
                VerificationFragment.this.updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }
        };
        editCode.addTextChangedListener(watcher);

        RelativeLayout layoutHelp = (RelativeLayout) findCachedView(R.id.helpLayout);
        layoutHelp.setOnClickListener(view -> showSentInfoDialog(view));

        // Runs once so the button matches whatever the field holds before the content is made
        // visible.
        updateSubmitButton();
        LinearLayout layoutContent = (LinearLayout) findCachedView(R.id.contentLayout);
        layoutContent.setVisibility(View.VISIBLE);
    }

    private final void onSubmitClick(View view) {
        // Submission is delayed 300 ms on the main thread; the guard skips it if the fragment was
        // removed or lost its view meanwhile.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    VerificationPresenter<VerificationView> p = getPresenter();
                    EditText editText = (EditText) findCachedView(R.id.codeEditText);
                    String enteredCode = editText.getText().toString();
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // Holds the id from newInstance, or the newer one delivered by
                    // onConfirmationIdReceived after a resend.
                    String confirmationId = this.confirmationId;
                    if (confirmationId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("confirmationId");
                        confirmationId = null;
                    }
                    p.confirmSms(enteredCode, context, confirmationId);
                }, 300L
        );
    }

    private final void onResendClick(View view) {
        VerificationPresenter<VerificationView> p = getPresenter();
        String contract = contractNumber;
        if (contract == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractNumber");
            contract = null;
        }
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The new id arrives later through onConfirmationIdReceived; the timer views are reset at
        // once without waiting for the response.
        p.requestConfirmationId(contract, context);
        resetTimerViews();
    }

    private final void showSentInfoDialog(View view) {
        // Shows the dialog under the tag loginSentInfoDialog in the parent fragment manager.
        ExitRegistrationDialog dialog = (new ExitRegistrationDialog()).newInstance();
        dialog.show(getParentFragmentManager(), "loginSentInfoDialog");
    }

    private final void downloadAndOpenPdf() {
        try {
            AssetManager assetManager = requireActivity().getAssets();
            // Copies the bundled asset 1.pdf to the root of external storage, overwriting its
            // contents if the file already exists, then offers apps that can view it.
            InputStream inputStream = assetManager.open("1.pdf");
            Intrinsics.checkNotNullExpressionValue(inputStream, "assetManager.open(\"1.pdf\")");
            StringBuilder sb = new StringBuilder();
            File downloadDir = Environment.getExternalStorageDirectory();
            sb.append(downloadDir.toString());
            sb.append(File.separator);
            sb.append("1.pdf");
            File file = new File(sb.toString());
            boolean created = file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            int len;
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = inputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, len);
            }
            inputStream.close();
            fileOutputStream.close();

            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            String title = "Open File";
            Intent chooser = Intent.createChooser(intent, title);
            // The chooser carries the read-permission flag for the file URI; if no app can handle
            // the PDF, the exception is swallowed and nothing is shown.
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                // no app can open the PDF
            }
        } catch (Throwable e) {
            // Any failure, checked or not, leaves the method as the original throwable, unwrapped.
            throw sneakyThrow(e);
        }
    }

    private final void resetTimerViews() {
        // Restarts the presenter's countdown and swaps the timer back in, hiding the hint and
        // resend link so another resend can't be tapped until onTimerFinished.
        getPresenter().startTimer();

        TextView txtHelp = (TextView) findCachedView(R.id.resendHintText);
        txtHelp.setVisibility(View.INVISIBLE);

        TextView txtResend = (TextView) findCachedView(R.id.resendText);
        txtResend.setVisibility(View.INVISIBLE);

        TextView txtTimer = (TextView) findCachedView(R.id.timerText);
        txtTimer.setVisibility(View.VISIBLE);
    }

    private final void updateSubmitButton() {

        EditText editText = (EditText) findCachedView(R.id.codeEditText);
        int codeLength = editText.getText().toString().length();

        // A code counts as ready at four or more characters: "123" keeps the button disabled with
        // the disabled background, while "1234" enables it.
        boolean isCodeValid = codeLength >= 4;

        Button btnNext;
        if (isCodeValid) {
            btnNext = (Button) findCachedView(R.id.nextButton);
            btnNext.setBackgroundResource(R.drawable.button_bg_reg_round);
            btnNext = (Button) findCachedView(R.id.nextButton);
            btnNext.setEnabled(true);
        } else {
            btnNext = (Button) findCachedView(R.id.nextButton);
            btnNext.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
            btnNext = (Button) findCachedView(R.id.nextButton);
            btnNext.setEnabled(false);
        }
    }

    /**
     * Static setters used by the factory to write the private fields of a new instance.
     */
    public static final void setConfirmationId(VerificationFragment fragment, String confirmationId) {
        fragment.confirmationId = confirmationId;
    }

    public static final void setContractNumber(VerificationFragment fragment, String contractNumber) {
        fragment.contractNumber = contractNumber;
    }

    /**
     * Re-runs the submit button check for the given fragment, the same step the text watcher takes
     * on each edit.
     */
    public static final void onCodeChanged(VerificationFragment fragment) {
        fragment.updateSubmitButton();
    }


    /**
     * Maps a view id to its view under the fragment's root; filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view, else looks it up under getView() and caches it; when there is no
     * root view or no match it returns null without caching, so a later call tries again.
     */
    public View findCachedView(int resId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(resId);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(resId);
                if (view != null) {
                    cache.put(resId, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        return view;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is; the declared
        // return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
