package logstate;

/**
 * Name of the push SDK's current log file; cleared after the log files are packed for upload so
 * that the next log line starts a new file.
 */
public final class LogFileState {
    private static volatile String currentFile = "";

    private LogFileState() {
    }

    public static String getCurrentFile() {
        return currentFile;
    }

    public static void setCurrentFile(String file) {
        currentFile = file;
    }
}
