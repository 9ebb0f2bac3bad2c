/*
 * Computes one value on its own thread, stores it under a key in a shared map, then counts down a
 * latch so a coordinator can wait for all values. In debug mode it logs the key with the elapsed
 * milliseconds.
 */
package app.device2;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

class SupplierThread extends Thread {

    private final Map<String, Object> target;
    private final String key;
    private final CountDownLatch doneLatch;
    private final Supplier<Object> supplier;

    public SupplierThread(String key, Map<String, Object> values, CountDownLatch doneLatch, Supplier<Object> supplier) {
        this.key = key;
        this.target = values;
        this.doneLatch = doneLatch;
        this.supplier = supplier;
    }

    @Override
    public void run() {
        long ts = System.currentTimeMillis();
        // Writes directly into the caller's map rather than into a copy.
        target.put(key, this.supplier.get());
        if (DeviceInfoCollector.getInstance().isDebugMode()) {
            Log.i("MobileSDKStatistics", key + " : " + (System.currentTimeMillis() - ts));
        }
        // The countdown comes after the put and the log, so it is reached only when both finish
        // normally.
        this.doneLatch.countDown();
    }
}
