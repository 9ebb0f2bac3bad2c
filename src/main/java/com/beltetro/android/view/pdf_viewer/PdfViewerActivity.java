/*
 * Displays a PDF from the "url" intent extra: onCreate inflates the layout, sets up the toolbar,
 * points the viewer at the parsed Uri and runs a PdfLoaderTask with the viewer and progress bar on
 * that url. Back navigation from the toolbar or the system plays a custom exit animation.
 */
package com.beltetro.android.view.pdf_viewer;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;

import app.binding.PdfViewerBinding;
import pdfloader.PdfLoaderTask;

public final class PdfViewerActivity extends BaseActivity {
    private String url;
    private PdfViewerBinding binding;

    public void setupToolbar() {
        setSupportActionBar(binding.toolbarBinding.toolbar);
        setTitle("");
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(view -> {
            // Back runs 300 ms after the tap through the overridden onBackPressed.
            new Handler(Looper.getMainLooper()).postDelayed(() -> goBack(PdfViewerActivity.this), 300L);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied after super has finished the activity.
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PdfViewerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // String.valueOf turns a missing extra into the text "null" instead of a null reference.
        url = String.valueOf(getIntent().getStringExtra("url"));

        setupToolbar();

        binding.pdfView.fromUri(Uri.parse(url));
        AsyncTask task = PdfLoaderTask.INSTANCE.create(binding.pdfView, binding.progressBar);
        task.execute(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private static void goBack(PdfViewerActivity pdfViewerActivity) {
        pdfViewerActivity.onBackPressed();
    }
}
