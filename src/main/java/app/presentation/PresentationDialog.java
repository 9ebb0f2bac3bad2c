package app.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetro.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

import app.event.NavigationEvent;

/**
 * "The bank in social networks" sheet, opened from More → contact the bank → social (screen 30). Each
 * row posts the NavigationEvent that MainScreenActivity turns into the page's URL (properties
 * feedback-vk-url for screen 27, feedback-facebook-url 28, feedback-ok-url 29) opened in the browser,
 * then the sheet closes.
 */
public final class PresentationDialog extends BottomSheetDialogFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public PresentationDialog newInstance() {
            return new PresentationDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_presentation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.presentation_vk).setOnClickListener(v -> open(27));
        view.findViewById(R.id.presentation_facebook).setOnClickListener(v -> open(28));
        view.findViewById(R.id.presentation_ok).setOnClickListener(v -> open(29));
    }

    private void open(int draft) {
        EventBus.getDefault().post(new NavigationEvent(draft));
        dismiss();
    }
}
