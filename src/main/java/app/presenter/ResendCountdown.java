package app.presenter;

import android.os.CountDownTimer;

/**
 * The wait before an SMS code may be requested again, shared by the confirmation screens of the
 * sign-in flow: it reports the time left once a second and tells when it has run out. Starting it
 * again restarts it from the full time.
 */
public final class ResendCountdown {

    /** How long the user waits before a new code may be requested. */
    public static final long DURATION_MILLIS = 60_000L;
    private static final long TICK_MILLIS = 1_000L;

    public interface Listener {
        void onTick(long millisLeft);

        void onFinish();
    }

    private final Listener listener;
    private CountDownTimer timer;

    public ResendCountdown(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        cancel();
        timer = new CountDownTimer(DURATION_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                listener.onFinish();
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isRunning() {
        return timer != null;
    }
}
