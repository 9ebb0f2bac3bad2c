/*
 * Resolves the app's external files directory and a "logs" folder under it, creates both, and
 * keeps them in one lazily created shared instance. LogWriter hands getLogsDir to tinylog, and
 * LogsTransmit scans dirPath for files to upload.
 */
package ru.elletra.push.sdk.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class LogDirectory {

    public static final String TAG = LogDirectory.class.toString();
    public static LogDirectory instance;
    public final String dirPath;
    public final String logsPath;


    public LogDirectory(Context context) {
        // requireNonNull throws when no external files directory is available, so construction
        // fails rather than storing a null path.
        this.dirPath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
        this.logsPath = dirPath + File.separator + "logs";
        try {
            createDirs();
        } catch (IOException e) {
            // A failure here is only logged. The path fields stay set even if the folders were not
            // created.
            Log.e(TAG, "Reporter(): ", e);
        }
    }


    /**
     * Uses double-checked lazy creation. The context from the first caller fixes both paths for
     * the rest of the process.
     */
    public static LogDirectory getInstance(Context context) {
        if (instance == null) {
            synchronized (LogDirectory.class) {
                if (instance == null) {
                    instance = new LogDirectory(context);
                }
            }
        }
        return instance;
    }


    public String getLogsDir() {
        return logsPath;
    }

    public final void createDirs() throws IOException {

        File appDir = new File(dirPath);
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                Log.e(TAG, "could not create appDir");
            }
        }

        File logDir = new File(logsPath);
        if (!logDir.exists()) {
            // mkdir is enough because appDir was created just above. If that failed, this fails
            // too and is only logged.
            if (!logDir.mkdir()) {
                Log.e(TAG, "couldn't create logDir");
            }
        }
    }
}
