/*
 * Runs one callback against a shared map on its own thread, then counts down a latch when it ends.
 * This lets a coordinator start several groups and wait for all of them. In debug mode it logs the
 * group's elapsed milliseconds.
 */
package app.device2;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public class ConsumerThread extends Thread {

    /**
     * The caller's map is stored as given, not copied, so the callback's writes land in the map
     * the caller holds.
     */
    private final Map<String, Object> data;
    private final String groupName;
    private final CountDownLatch doneLatch;
    private final Consumer<Map<String, Object>> callback;

    public ConsumerThread(String groupName, Map<String, Object> values, CountDownLatch doneLatch, Consumer<Map<String, Object>> callback) {
        this.groupName = groupName;
        this.data = values;
        this.doneLatch = doneLatch;
        this.callback = callback;
    }

    @Override
    public void run() {
        long ts = System.currentTimeMillis();
        try {
            this.callback.accept(data);
            // The timing is logged only when the callback returns normally.
            if (DeviceInfoCollector.getInstance().isDebugMode()) {
                Log.i("MobileSDKStatistics", "Group_" + groupName + " : " + (System.currentTimeMillis() - ts));
            }
        } finally {
            // Reached whether the callback returns normally or throws.
            this.doneLatch.countDown();
        }
    }

}
