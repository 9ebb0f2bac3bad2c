/*
 * A fragment with two action buttons that announce taps on the default EventBus, plus a loader
 * layer that other code toggles by posting progress events. Taps on either button pass through one
 * shared one-second guard, so any tap within that second posts nothing. The fragment registers
 * with the bus in onStart, unless it is already registered, and unregisters in onDestroy. It
 * therefore keeps receiving ShowProgressEvent and HideProgressEvent while stopped.
 */
package app.menu2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.binding.PdfActionTypeFileBinding;

import app.event.FirstButtonClickEvent;
import app.event.HideProgressEvent;
import app.event.SecondButtonClickEvent;
import app.event.ShowProgressEvent;

public final class CallMenuFragment extends Fragment {
    public static final FragmentFactory factory = new FragmentFactory(null);
    /**
     * Main-looper handler, so the reset that re-enables clicks runs on the UI thread, where
     * clickAllowed is read.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Shared by both buttons, and false during the second after an accepted tap.
     */
    private boolean clickAllowed = true;

    private void hideProgress() {
        binding.loaderRelativeLayout.setVisibility(View.GONE);
    }

    private void showProgress() {
        binding.loaderRelativeLayout.setVisibility(View.VISIBLE);
    }

    private PdfActionTypeFileBinding binding;

    /**
     * Returns true for the first tap and starts the lockout, while taps that arrive during it
     * return false and do not extend the delay. For example, of taps at 0 ms, 400 ms and 1100 ms,
     * the first and third are accepted.
     */
    private boolean tryAcquireClick() {
        boolean flag = clickAllowed;
        if (clickAllowed) {
            clickAllowed = false;
            // Сбрасываем блокировку через 1 секунду
            handler.postDelayed(() -> clickAllowed = true, 1000);
        }
        return flag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set here and used by the click listeners and the progress handlers, so those
        // rely on the view having been created.
        binding = PdfActionTypeFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids a second registration when onStart runs again after a stop, since the
        // fragment stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.actionSendRelativeLayout.setOnClickListener(v -> {
            if (tryAcquireClick()) {
                FirstButtonClickEvent openFragmentEvent = new FirstButtonClickEvent();
                EventBus.getDefault().post(openFragmentEvent);
            }
        });

        binding.actionSaveRelativeLayout.setOnClickListener(v -> {
            if (tryAcquireClick()) {
                SecondButtonClickEvent openFragmentEvent = new SecondButtonClickEvent();
                EventBus.getDefault().post(openFragmentEvent);
            }
        });

    }

    public void clearViewCache() {
        viewCache.clear();
    }

    public static final class FragmentFactory {
        private FragmentFactory() {
        }

        public FragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final CallMenuFragment createInstance() {
            return new CallMenuFragment();
        }
    }

    /**
     * Both handlers share one name and are told apart by event type, which EventBus uses to choose
     * the subscriber. By default they run on the posting thread.
     */
    @Subscribe
    public final void openFragmentEvent(ShowProgressEvent event) {
        showProgress();
    }

    @Subscribe
    public final void openFragmentEvent(HideProgressEvent event) {
        hideProgress();
    }
}
