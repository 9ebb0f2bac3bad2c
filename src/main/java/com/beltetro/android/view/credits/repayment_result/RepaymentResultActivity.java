/*
 * Shows the repayment outcome. onCreate reads the outcome name from the intent, picks a title and
 * a default text for it, and shows a success image with that title. A non-empty server message
 * replaces the default text. Both OK and back go through onBackPressed, which plays the closing
 * animation.
 */
package com.beltetro.android.view.credits.repayment_result;

import android.os.Bundle;

import app.binding.RepaymentResultBinding;
import app.registration3.QualariaOutcome;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;

/**
 * Outcome of an early repayment request or of its cancellation. The extra "TYPE_EXTRA" names a
 * QualariaOutcome (SUCCESS_FER_REGISTERED, SUCCESS_PER_REGISTERED, SUCCESS_FER_CANCELED,
 * SUCCESS_PER_CANCELED); an optional "messageText" from the server replaces the default text. The
 * button closes the screen, back on the credit.
 */
public final class RepaymentResultActivity extends BaseActivity {
    private RepaymentResultBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RepaymentResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String type = getIntent().getStringExtra("TYPE_EXTRA");
        // A missing extra falls back to SUCCESS_FER_REGISTERED.
        QualariaOutcome outcome = QualariaOutcome.SUCCESS_FER_REGISTERED;
        if (type != null) {
            // valueOf throws IllegalArgumentException for a name that is not a QualariaOutcome
            // constant, so the extra must match a constant name exactly, including case.
            outcome = QualariaOutcome.valueOf(type);
        }
        int title;
        int text;
        // SUCCESS_FER_REGISTERED and any constant not listed here take the default branch.
        switch (outcome) {
            case SUCCESS_PER_REGISTERED:
                title = R.string.repayment_result_per_registered_title;
                text = R.string.repayment_result_per_registered_text;
                break;
            case SUCCESS_FER_CANCELED:
                title = R.string.repayment_result_fer_canceled_title;
                // Both cancellations share one text and differ only in their title.
                text = R.string.repayment_result_canceled_text;
                break;
            case SUCCESS_PER_CANCELED:
                title = R.string.repayment_result_per_canceled_title;
                text = R.string.repayment_result_canceled_text;
                break;
            default:
                title = R.string.repayment_result_fer_registered_title;
                text = R.string.repayment_result_fer_registered_text;
                break;
        }
        // The image is the success icon for every outcome.
        binding.resultImageView.setImageResource(R.drawable.ic_status_success);
        binding.messageTitleTextView.setText(title);
        String messageText = getIntent().getStringExtra("messageText");
        // An empty message counts as absent, so the default text is shown.
        if (messageText != null && !messageText.isEmpty()) {
            binding.messageTextView.setText(messageText);
        } else {
            binding.messageTextView.setText(text);
        }
        // Goes through onBackPressed so the button plays the same closing animation as system
        // back.
        binding.okButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }
}
