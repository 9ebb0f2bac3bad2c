/*
 * Downloads a PDF over HTTP on a background thread and shows it in a PDFView, with a loader layout
 * visible during the fetch. Build the task with create before executing it, so that both views are
 * set. onPreExecute shows the loader, and doInBackground returns a buffered stream only for status
 * 200. onPostExecute then either renders the document at page width or hides the loader and shows
 * a toast.
 */
package app.pdf.loader

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class PdfLoadTask : AsyncTask<String, Void, InputStream>() {
    @SuppressLint("StaticFieldLeak")
    private lateinit var pdfView: PDFView
    @SuppressLint("StaticFieldLeak")
    private lateinit var loaderLayout: RelativeLayout

    companion object Factory {
        /**
         * Sets both lateinit views; a task built with the bare constructor would throw when
         * onPreExecute touches loaderLayout.
         */
        fun create(pdfView: PDFView, loaderLayout: RelativeLayout) : PdfLoadTask {
            val instance = PdfLoadTask()
            instance.pdfView = pdfView
            instance.loaderLayout = loaderLayout
            return instance
        }
    }

    /**
     * Only url[0] is read; calling execute with no argument throws inside the try, so it yields
     * null.
     */
    override fun doInBackground(vararg url: String): InputStream? {
        val inputStream: InputStream? = null
        try {
            val urlConnection = URL(url[0]).openConnection() as HttpURLConnection
            if (urlConnection.responseCode == 200) {
                // The connection stays open here, because PDFView reads this stream later in
                // onPostExecute.
                return BufferedInputStream(urlConnection.inputStream)
            }
            urlConnection.disconnect()
        } catch (e: Exception) {
            return null
        }
        // Non-200 responses end up here and return null, which onPostExecute reports with the
        // toast.
        return inputStream
    }

    override fun onPreExecute() {
        super.onPreExecute()
        loaderLayout.visibility = View.VISIBLE
    }

    override fun onPostExecute(inputStream: InputStream?) {
        if (inputStream == null) {
            loaderLayout.visibility = View.GONE
            Toast.makeText(pdfView.context, "Unable to load the document", Toast.LENGTH_SHORT).show()
            return
        }
        pdfView.fromStream(inputStream)
            .pageFitPolicy(FitPolicy.WIDTH)
            .password("Your Password")
            .load()

        // Hidden after every result; a null stream hides it above.
        loaderLayout.visibility = View.GONE
    }
}
