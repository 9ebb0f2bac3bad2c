/*
 * Shows an order reference PDF and lets the user save it to a chosen location or share it.
 * onCreate reads the order id and an "actual on" date from the intent, sets up the toolbar and
 * save button, shows the loader and asks the presenter to load the PDF. onReferencePdfLoaded
 * decodes the Base64 content into the viewer and keeps the response and file name that both save
 * paths later rely on. A SecondButtonClickEvent starts a system create-document picker whose
 * result is written in onActivityResult, while a FirstButtonClickEvent writes the file to internal
 * storage and shares it through a FileProvider. EventBus registration happens in onStart and is
 * undone in onDestroy.
 */
package com.beltetro.android.view.order_reference_feature.order_reference_pdf_view;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltetro.android.BuildConfig;
import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.ReferencePdfResponse;

import app.binding.ActivityPdfViewerForReferenceBinding;
import app.dialog.ActualityDialogFragment;
import app.event.FirstButtonClickEvent;
import app.event.SecondButtonClickEvent;
import menu.OptionsMenuDialog;
import app.torvemex.TorveMexPresenter;
import app.torvemex.TorveMexView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class PdfViewForReferenceActivity extends BaseActivity implements TorveMexView {

    /**
     * Main-looper handler shared by the click debounce, the date dialog delay and the delayed back
     * navigation, so every posted runnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TorveMexPresenter presenter;
    private ActivityPdfViewerForReferenceBinding binding;
    private String orderId;
    private String actualOnDate;
    /**
     * Debounce flag, false for one second after an accepted click.
     */
    private boolean clickEnabled = true;
    /**
     * Null until onReferencePdfLoaded runs; the save and share handlers read its content.
     */
    private ReferencePdfResponse response;
    private String fileName;

    /**
     * Returns true and locks clicks for 1000 ms, so a tap at 0 ms is accepted, one at 500 ms is
     * rejected and one at 1100 ms is accepted again.
     */
    private boolean tryAcquireClick() {
        if (!clickEnabled) return false;

        clickEnabled = false;
        handler.postDelayed(() -> enableClicks(PdfViewForReferenceActivity.this), 1000L);

        return true;
    }

    private static void enableClicks(PdfViewForReferenceActivity self) {
        self.clickEnabled = true;
    }

    @SuppressLint("SimpleDateFormat")
    private void scheduleDialogIfNotToday() {
        try {
            boolean isEqual = false;

            // actualOnDate must start with yyyy-MM-dd and is read in the device's default time
            // zone; a string that does not parse raises ParseException, which is rethrown
            // unchecked and ends onCreate.
            final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            final Date source = format.parse(actualOnDate);
            final Date now = Calendar.getInstance().getTime();

            final Calendar sourceCalendar = Calendar.getInstance();
            final Calendar nowCalendar = Calendar.getInstance();

            sourceCalendar.setTime(source);
            nowCalendar.setTime(now);

            // Day-of-year numbers repeat every year, so the year must match too before the date
            // counts as today.
            if (sourceCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
                if (sourceCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
                    isEqual = true;
                }
            }

            if (!isEqual) {
                // Only a date other than today shows the dialog, 500 ms later, carrying
                // actualOnDate.
                handler.postDelayed(() -> showEmailChangeDialog(PdfViewForReferenceActivity.this), 500L);

            }

        } catch (ParseException e) {
            throw sneakyThrow(e);
        }

    }

    private static void showEmailChangeDialog(PdfViewForReferenceActivity self) {
        ActualityDialogFragment dialogFragment = new ActualityDialogFragment();
        // newInstance is called on a fresh fragment, and the fragment it returns is the one shown.
        dialogFragment.newInstance(self.actualOnDate).show(self.getSupportFragmentManager(), "emailChangeDialog");
    }

    private void initPresenter() {
        presenter = new TorveMexPresenter(this, this);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarView.toolbar);

        binding.toolbarView.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.color5));
        binding.toolbarView.toolbar.setBackgroundColor(getResources().getColor(android.R.color.white));
        setTitle("");

        // The icon tint runs only when an action bar exists; a toolbar without a navigation icon
        // makes requireNonNull throw.
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
            Objects.requireNonNull(binding.toolbarView.toolbar
                    .getNavigationIcon()).setColorFilter(ContextCompat.getColor(this,
                    R.color.color5), PorterDuff.Mode.SRC_ATOP);
        }

        binding.toolbarView.toolbar.setNavigationOnClickListener(view -> {
            // Back navigation is delayed 300 ms rather than run inside the click.
            handler.postDelayed(() -> goBack(PdfViewForReferenceActivity.this), 300L);
        });
    }

    private static void goBack(PdfViewForReferenceActivity self) {
        self.onBackPressed();
    }

    private void setupViews() {
        scheduleDialogIfNotToday();

        binding.saveButton.setOnClickListener(view -> {
            // Repeated taps within a second open at most one options dialog.
            if (tryAcquireClick()) {
                final OptionsMenuDialog dialog = OptionsMenuDialog.Companion.create();
                dialog.show(getSupportFragmentManager(), "TAG");
            }
        });
    }

    private void showTooltip(String message) {
        @SuppressLint("InflateParams") final View view = LayoutInflater.from(this).inflate(R.layout.pdf_viewer_tooltip,
                findViewById(R.id.root_linear_layout));
        final Toast toast = new Toast(this);

        ((TextView) view.findViewById(R.id.message_text_view)).setText(message);

        toast.setView(view);
        // Custom-view toast pinned to the top edge and stretched across the width.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onReferencePdfLoaded(ReferencePdfResponse response) {
        fileName = response.getFilename();
        this.response = response;

        // Decoding the Base64 body gives the raw PDF bytes the viewer renders.
        final byte[] pdfAsBytes = Base64.decode(response.getContent().getBase64(), android.util.Base64.DEFAULT);

        binding.pdfView
                .fromBytes(pdfAsBytes)
                .load();

        // The loader shown in onCreate is hidden only here, after the document has been handed to
        // the viewer.
        hideLoading();
    }

    public void hideLoading() {
        binding.loaderView.layout.setVisibility(View.GONE);
    }

    public void showLoading() {
        binding.loaderView.layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        OutputStream outputStream = null;

        final Uri uri;
        final ContentResolver contentResolver;
        // Writing happens only when there is a returned intent with a data Uri, a loaded response
        // and a resolver; otherwise outputStream stays null and every later step, including the
        // tooltip, is skipped. Any request code reaching this method is handled this way.
        if (result == null || response == null || (uri = result.getData()) == null
                || (contentResolver = getContentResolver()) == null) {
        } else {
            try {
                outputStream = contentResolver.openOutputStream(uri);
            } catch (FileNotFoundException e) {
                throw sneakyThrow(e);
            }
        }

        if (outputStream != null) {
            try {
                // The same Base64 payload the viewer showed is written byte for byte to the chosen
                // document.
                final byte[] data = Base64.decode(response.getContent().getBase64(), android.util.Base64.NO_WRAP);
                outputStream.write(data);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }

        // Flush and close run as separate steps, and an IOException from either is rethrown
        // unchecked.
        try {
            if (outputStream != null) {
                outputStream.flush();
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

        if (outputStream != null) {
            // The confirmation appears only after a stream was opened and written.
            showTooltip("Справка сохранена. " + fileName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPdfViewerForReferenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both extras are required; a missing one throws NullPointerException before any view is
        // set up.
        orderId = Objects.requireNonNull(getIntent().getStringExtra("orderID"));
        actualOnDate = Objects.requireNonNull(getIntent().getStringExtra("actualOnDate"));

        initPresenter();
        setupToolbar();
        setupViews();

        showLoading();

        // The loader stays visible until onReferencePdfLoaded hides it.
        presenter.loadPdf(orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe
    public void openFragmentEvent(SecondButtonClickEvent event) {
        // Opens the system create-document picker for a PDF named after the loaded file; the
        // chosen Uri comes back to onActivityResult with request code 1.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(intent, 1);
    }

    @Subscribe
    public void openFragmentEvent(FirstButtonClickEvent event) throws IOException {
        // The copy is written into the app's private files directory before sharing.
        final String internalPath = getFilesDir().getAbsolutePath();
        File file = new File(internalPath, fileName);

        final String basePath = new File(internalPath).getCanonicalPath();
        // Rejects names that resolve outside the files directory; for example "../x.pdf"
        // canonicalises to the parent directory and raises IOException.
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }

        boolean fileCreated = false;
        if (!file.exists())
            fileCreated = true;

        // FileOutputStream would create the file anyway and truncates an existing one, so an old
        // copy with the same name is overwritten.
        if (fileCreated)
            file.createNewFile();

        try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] data = Base64.decode(response.getContent().getBase64(), android.util.Base64.NO_WRAP);
            fos.write(data);

            fos.flush();
        } catch (IOException e) {
            // A failed write is only logged, and no share intent is started.
            e.printStackTrace();
            return;
        }

        // The authority is the application id plus ".provider" and must match a FileProvider that
        // exposes this files directory, or getUriForFile throws.
        final Uri fileProvider
                = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".provider",
                file);
        final Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_STREAM, fileProvider);
        // Sends ACTION_SEND with the content Uri directly rather than through a chooser.
        startActivity(sendIntent);
    }

    // Rethrows a checked exception unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original exception propagates; T is inferred as
        // RuntimeException at call sites, and callers write "throw sneakyThrow(e)" so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
