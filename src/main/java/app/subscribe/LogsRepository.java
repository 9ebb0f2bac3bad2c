/*
 * Archives and schedules upload of the SDK's log files. sendLogs zips every file in the log
 * directory into a dated archive. Only when zipping succeeded does it delete the originals and
 * reset the current-file and counter state. It then replaces any pending job tagged logs_work with
 * a LogsTransmit request carrying server credentials and client identifiers, and the upload runs
 * later in WorkManager once a network connection exists.
 */
package app.subscribe;

import android.content.Context;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import logcounter.LogCounter;
import logstate.LogFileState;

import ru.elletra.push.sdk.logging.LogDirectory;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.logging.LogsTransmit;

public class LogsRepository extends BaseRepository {
    public static final String TAG = LogsRepository.class.toString();
    public final Context context;

    public LogsRepository(Context context) {
        this.context = context;
    }

    /**
     * serverData must be set through setServerData before this is called, since the work input
     * reads it directly; a null clientId or device only logs an error and schedules nothing.
     */
    public void sendLogs(String clientId, String device) {
        if (clientId != null && device != null) {
            LogWriter.getInstance(context).logEvent("info", "loggingRepository", "success", null, null, 1, "sending logs", null, "logging-repository");
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(false)
                    .setRequiresCharging(false)
                    .setRequiresStorageNotLow(false)
                    .build();
            // headers stays null when no log header manager is set, and that null goes into the
            // work input.
            String headers = null;
            if (logHeaderManager != null) {
                headers = gson.toJson(logHeaderManager.getAdditionalHeaders("sendLogs"));
            }

            Data data = new Data.Builder()
                    .putString("server_url", serverData.getServerUrl())
                    .putString("server_login", serverData.getServerLogin())
                    .putString("server_password", serverData.getServerPassword())
                    .putString("log_server_url", serverData.getLogsUrl())
                    .putString("client", clientId)
                    .putString("device", device)
                    .putString("headers", headers)
                    .build();

            String directory = LogDirectory.getInstance(context).logsPath;
            if (directory != null) {
                File file = new File(directory);
                // listFiles returns null when the path is not a readable directory; archiving is
                // then skipped but the upload is still scheduled.
                File[] logFiles = file.listFiles();

                if (logFiles != null) {
                    // The archive is written under dirPath, while the files zipped into it come
                    // from logsPath.
                    String dirPath = LogDirectory.getInstance(context).dirPath + File.separator;
                    String zipPrefix = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "-WingsPushSDK";
                    String logFileName = dirPath + zipPrefix;
                    File oldZipFiles = new File(dirPath);
                    File[] files = oldZipFiles.listFiles();

                    // Numbers archives created on the same day
                    int counter = 0;
                    if (files != null) {
                        for (File oldFile : files) {
                            if (oldFile.getName().contains(zipPrefix)) {
                                counter++;
                            }
                        }
                    }
                    // Example: with no matching file today the name ends in -WingsPushSDK.log.zip;
                    // with two already present it ends in -WingsPushSDK-2.log.zip.
                    logFileName += (counter == 0 ? "" : "-" + counter) + ".log.zip";
                    boolean zipped = false;
                    FileOutputStream fout = null;
                    ZipOutputStream zout = null;
                    try {
                        fout = new FileOutputStream(logFileName);
                        zout = new ZipOutputStream(fout);
                        for (File aFile : logFiles) {
                            // Each buffer holds a whole file, so memory use grows with the largest
                            // log file.
                            int size = (int) aFile.length();
                            byte[] buffer = new byte[size];
                            zipFile(aFile, zout, buffer);
                        }
                        // Reached only when every file was added; any IOException leaves zipped
                        // false.
                        zipped = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (zout != null) {
                                zout.close();
                            }
                            if (fout != null) {
                                fout.close();
                            }
                        } catch (IOException e) {
                            // A close failure also counts as failure, so the original logs are
                            // kept.
                            zipped = false;
                            e.printStackTrace();
                        }
                    }

                    File file1 = new File(logFileName);
                    if (zipped) {
                        for (File file2 : logFiles) {
                            if (file2.delete()) {
                                Log.i(TAG, file2.getName() + " deleted");
                            }
                        }
                        //clear log files
                        LogFileState.setCurrentFile("");
                        LogCounter.reset();

                        LogWriter.getInstance(context).logEvent("info", "sendLogs", "success", null, null, 1, "clear logs", null, "logging-repository");
                    }
                }
            }
            // Cancelling first keeps at most one pending upload; a repeat call replaces the older
            // job with one carrying the latest input.
            WorkManager.getInstance(context).cancelAllWorkByTag("logs_work");
            // If LogsTransmit asks for a retry, WorkManager waits 20 s times the attempt count: 20
            // s, 40 s, 60 s and so on.
            OneTimeWorkRequest logsRequest = new OneTimeWorkRequest.Builder(LogsTransmit.class)
                    .addTag("logs_work")
                    .setInputData(data)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 20000, TimeUnit.MILLISECONDS)
                    .build();
            WorkManager.getInstance(context).enqueue(logsRequest);
        } else {
            LogWriter.getInstance(context).logEvent("error", "sendLogs", "error", null, "clientId or deviceId is NULL", 1, null, null, TAG);
        }
    }

    /**
     * Adds one file as an entry named by its bare file name, writing the whole buffer, which the
     * caller sizes to the file. An IOException is logged and rethrown wrapped; the finally closes
     * the entry and both input streams either way.
     */
    public final ZipEntry zipFile(File file, ZipOutputStream zout, byte[] buffer) throws IOException {
        FileInputStream fi = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fi);
        ZipEntry ze = null;
        try {
            ze = new ZipEntry(file.getName());
            bis.read(buffer, 0, buffer.length);
            zout.putNextEntry(ze);
            zout.write(buffer, 0, buffer.length);
        } catch (IOException e) {
            LogWriter.getInstance(context).logEvent("error", "loggingRepository", "error", null, e.getMessage(), 1, null, null, "logging-repository");
            throw new IOException(e);
        } finally {
            zout.closeEntry();
            bis.close();
            fi.close();
        }
        return ze;
    }
}
