// Stand-in for com.github.barteksc:android-pdf-viewer 3.x (PDFView), which no reachable registry
// serves. Only the members the app calls. Pages are rendered with the platform's PdfRenderer into
// images stacked in a vertical scroll view; where the platform has no PDF library (Robolectric), each
// page shows as a blank sheet.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pages are rendered all at once, on the calling thread, when load() runs. The real PDFView
 * decodes in the background with PdfiumCore, draws pages lazily and supports zoom and swiping,
 * none of which this view does.
 */
public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";

    private final LinearLayout pages;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(new ByteArrayInputStream(bytes), null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    public Configurator fromUri(Uri uri) {
        InputStream stream = null;
        try {
            stream = getContext().getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + uri, e);
        }
        return new Configurator(stream, null);
    }

    /** Removes the rendered pages. */
    public void recycle() {
        pages.removeAllViews();
    }

    private void render(File file, FitPolicy fitPolicy) throws IOException {
        pages.removeAllViews();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try {
            renderPages(file, fitPolicy, width);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "the platform's PdfRenderer cannot open the PDF; its pages show as blank sheets", e);
            pages.removeAllViews();
            sheets(file, width);
        }
    }

    private void renderPages(File file, FitPolicy fitPolicy, int width) throws IOException {
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int pageWidth = Math.max(1, page.getWidth());
                    int height = Math.max(1, page.getHeight() * width / pageWidth);
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setAdjustViewBounds(true);
                    // BOTH is handled here exactly like WIDTH.
                    imageView.setScaleType(fitPolicy == FitPolicy.HEIGHT
                            ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageBitmap(bitmap);
                    pages.addView(imageView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * Where the platform has no PDF library (Robolectric's PdfRenderer throws in its constructor),
     * each page of the document shows as a plain white sheet with a grey edge, one per page object.
     */
    private void sheets(File file, int width) throws IOException {
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF");
        java.util.regex.Matcher page = java.util.regex.Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
        int count = 0;
        while (page.find()) count++;
        for (int i = 0; i < Math.max(1, count); i++) {
            Bitmap sheet = Bitmap.createBitmap(width, width * 22 / 17, Bitmap.Config.ARGB_8888);
            sheet.eraseColor(Color.LTGRAY);
            new android.graphics.Canvas(sheet).drawRect(4, 4, width - 4, width * 22 / 17 - 4, white());
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(sheet);
            pages.addView(imageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static android.graphics.Paint white() {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.WHITE);
        return paint;
    }

    /** Collects the options of one document and renders it on load(). */
    public class Configurator {
        private final InputStream stream;
        private final File file;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private String password;

        private Configurator(InputStream stream, File file) {
            this.stream = stream;
            this.file = file;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        /**
         * The password is stored but never passed to PdfRenderer, so encrypted documents fall back
         * to blank sheets or fail, unlike the real library, which opens them with it.
         */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public void load() {
            try {
                File source = file;
                if (source == null) {
                    if (stream == null) {
                        return;
                    }
                    source = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                    source.deleteOnExit();
                    try (InputStream in = stream; OutputStream out = new FileOutputStream(source)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                render(source, pageFitPolicy);
            } catch (Exception e) {
                Log.w(TAG, "cannot render the PDF", e);
            }
        }
    }
}
