package pdfloader;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a PDF from the url passed to execute() and shows it in the PDFView, with a progress
 * bar visible while it loads (PdfViewerActivity). Same work as app.pdf.loader.PdfLoadTask, which
 * takes a loader layout instead of a ProgressBar. Build it through {@link #INSTANCE}.create.
 */
public final class PdfLoaderTask extends AsyncTask<Object, Void, InputStream> {
    public static final Factory INSTANCE = new Factory();

    private PDFView pdfView;
    private ProgressBar progressBar;

    public static final class Factory {
        private Factory() {
        }

        public PdfLoaderTask create(PDFView pdfView, ProgressBar progressBar) {
            PdfLoaderTask task = new PdfLoaderTask();
            task.pdfView = pdfView;
            task.progressBar = progressBar;
            return task;
        }
    }

    @Override
    protected InputStream doInBackground(Object... url) {
        // Object parameters: PdfViewerActivity runs the task through a raw AsyncTask reference, so
        // execute(url) hands over an Object[] holding the url string.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(String.valueOf(url[0])).openConnection();
            // Any status other than 200, and any failure, yields null.
            if (connection.getResponseCode() == 200) {
                InputStream in = new BufferedInputStream(connection.getInputStream());
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return new ByteArrayInputStream(out.toByteArray());
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(InputStream inputStream) {
        if (inputStream == null) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(pdfView.getContext(), "Unable to load the document", Toast.LENGTH_SHORT).show();
            return;
        }
        pdfView.fromStream(inputStream)
                .pageFitPolicy(FitPolicy.WIDTH)
                .load();
        progressBar.setVisibility(View.GONE);
    }
}
