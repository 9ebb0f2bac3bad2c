package pdfloader;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.BufferedInputStream;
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
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(url[0])).openConnection();
            // Any status other than 200, and any failure, yields null.
            if (connection.getResponseCode() == 200) {
                return new BufferedInputStream(connection.getInputStream());
            }
        } catch (Exception e) {
            return null;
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
        pdfView.fromStream(inputStream)
                .pageFitPolicy(FitPolicy.WIDTH)
                .load();
        progressBar.setVisibility(View.GONE);
    }
}
