/*
 * Process-wide singleton wrapping one static long that starts at 0; INSTANCE's getter and setter
 * read and write it directly.
 */
package app.fileupload;

/**
 * Holds a single shared timestamp value.
 */
public final class TimestampHolder {

    public static final TimestampHolder INSTANCE = new TimestampHolder();
    private static long timestamp = 0;

    private TimestampHolder() {
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }
}
