/*
 * Collects the files of one upload step, checks each added file against size and type limits, and
 * sends all of them in a single request. Files enter as the JSON extra or through the picker
 * (onSourceChosen, onActivityResult) and leave through the delete dialog (onFileTapped,
 * onFileDeleted); each change ends in updateState, which keeps the counter, the button and the
 * list in step with files. The running byte total in the process-wide TimestampHolder is raised by
 * additions, lowered by removals and set to zero by openStep. upload encodes every file, posts
 * them and then chooses between the next pledge step and the success screen.
 */
package com.beltetro.android.view.load_documents.load_documents_edit_step;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiServiceProvider;
import app.binding.LoadDocumentsStepEditBinding;
import app.dialog.DeleteFileDialog;
import app.dialog.MessageDialogFragment;
import app.event.LoadFileSource;
import app.event.LoadFileTarget;
import app.event.TypeHolder;
import app.fileupload.FileListAdapter;
import app.fileupload.FileSourceBottomSheet;
import app.fileupload.FileUtilsKt;
import app.fileupload.SelectedFile;
import app.fileupload.TimestampHolder;
import app.util.ErrorHandler;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.Document;
import com.beltetro.android.api.pojo.requests.UploadDocumentsRequest;
import com.beltetro.android.view.load_documents.load_documents_step.LoadDocumentStepActivity;
import com.beltetro.android.view.load_documents.load_documents_success.LoadDocumentSuccessActivity;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Files chosen for one upload step (KASCO receipt, pledge agreement, vehicle passport). Extras:
 * "loadFile" (the first SelectedFile as JSON), "stepType" (sent as uploadType), "dossierNumber" and
 * "email". More files can be added (within the first step's limits), a tapped file can be removed after confirmation, and "Load"
 * sends them all Base64-encoded (A:postUploadDocuments), then opens LoadDocumentSuccessActivity; the
 * pledge's steps go on first: after the agreement (DKP, 1/3) its PTS step (2/3), then its STS step (3/3).
 */
public final class LoadDocumentsStepEditActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to tell the picker's answer apart from other
     * results.
     */
    private static final int PICK_FILE = 1;

    private LoadDocumentsStepEditBinding binding;
    /**
     * The list the adapter shows; it is changed in place here, and the adapter is told after each
     * change through updateState.
     */
    private final List<SelectedFile> files = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FileListAdapter adapter;
    private String stepType;
    private String dossierNumber;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoadDocumentsStepEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        stepType = getIntent().getStringExtra("stepType");
        dossierNumber = getIntent().getStringExtra("dossierNumber");
        email = getIntent().getStringExtra("email");
        // Gson yields null when the extra is absent, so the list then starts empty and the load
        // button stays disabled until a file is added.
        SelectedFile first = new Gson().fromJson(getIntent().getStringExtra("loadFile"), SelectedFile.class);
        if (first != null) {
            files.add(first);
        }

        setSupportActionBar(binding.toolbar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        binding.toolbar.titleView.setText(R.string.load_documents_edit_title);
        binding.stepDescriptionText.setText(R.string.add_file_description_text);

        adapter = new FileListAdapter(files, this, stepType);
        binding.filesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.filesRecyclerView.setAdapter(adapter);
        binding.addFileText.setOnClickListener(view ->
                FileSourceBottomSheet.Companion.createInstance().show(getSupportFragmentManager(), "select_load_type_dialog_fragment"));
        binding.loadButton.setOnClickListener(view -> upload());
        updateState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    private void updateState() {
        binding.stepCountText.setText(getString(R.string.load_documents_files_count, files.size()));
        // With no files the button is disabled, so the button never starts upload on an empty
        // list.
        binding.loadButton.setEnabled(!files.isEmpty());
        adapter.notifyDataSetChanged();
    }

    /** "file" or "image" from the source sheet opens the system picker. */
    @Subscribe
    public void onSourceChosen(TypeHolder event) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any type other than "image", including null, opens the picker for all MIME types.
        intent.setType("image".equals(event.getType()) ? "image/*" : "*/*");
        startActivityForResult(intent, PICK_FILE);
    }

    /** A tapped file asks for confirmation before it is removed. */
    @Subscribe
    public void onFileTapped(LoadFileSource event) {
        new DeleteFileDialog().newInstance(event.getLoadFile()).show(getSupportFragmentManager(), "deleteFileDialog");
    }

    @Subscribe
    public void onFileDeleted(LoadFileTarget event) {
        // The removed file's size is read again from its URI to take it back off the running
        // total.
        long size = FileUtilsKt.getFileSize(this, Uri.parse(event.getLoadFile().getUri()));
        // Clamped at zero so the total cannot go negative, for example when a 3 MB file is removed
        // while the total holds only 1 MB.
        TimestampHolder.INSTANCE.setTimestamp(Math.max(0L, TimestampHolder.INSTANCE.getTimestamp() - size));
        // List.remove(Object) drops the first entry equal to the event's file.
        files.remove(event.getLoadFile());
        updateState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code returns without touching the list or the
        // total.
        if (requestCode != PICK_FILE || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String fileName = FileUtilsKt.getFileName(this, uri);
        // The same limits as the first file's step (LoadDocumentStepActivity): 10 MB a file, 20 MB
        // for all files of the upload together (the running total in TimestampHolder), and the
        // listed file types.
        long fileSize = FileUtilsKt.getFileSize(this, uri);
        String refusal = null;
        // 10485760 bytes is 10 × 1024 × 1024; the checks run in order, so an 11 MB file is refused
        // for its own size even if the total would also be exceeded.
        if (fileSize > 10485760) {
            refusal = getString(R.string.one_file_size, "10");
        } else if (TimestampHolder.INSTANCE.getTimestamp() + fileSize > 20971520) {
            refusal = getString(R.string.files_size, "20");
        } else if (fileName == null || (!StringsKt.endsWith(fileName, ".jpg", true) && !StringsKt.endsWith(fileName, ".jpeg", true)
                && !StringsKt.endsWith(fileName, ".bmp", true) && !StringsKt.endsWith(fileName, ".tiff", true)
                && !StringsKt.endsWith(fileName, ".png", true) && !StringsKt.endsWith(fileName, ".pdf", true)
                && !StringsKt.endsWith(fileName, ".doc", true) && !StringsKt.endsWith(fileName, ".docx", true))) {
            refusal = getString(R.string.error_file_type);
        }
        if (refusal != null) {
            new MessageDialogFragment().newInstance(getString(R.string.information_dialog_title), refusal)
                    .show(getSupportFragmentManager(), "emailChangeDialog");
            return;
        }
        // The total is raised only after all checks pass, so refused files never add to it.
        TimestampHolder.INSTANCE.setTimestamp(TimestampHolder.INSTANCE.getTimestamp() + fileSize);
        SelectedFile file = new SelectedFile();
        file.setFileName(fileName != null ? fileName : uri.getLastPathSegment());
        file.setUri(uri.toString());
        files.add(file);
        updateState();
    }

    private void upload() {
        List<Document> documents = new ArrayList<>();
        // Every file is read and encoded before anything is sent; one file that cannot be read
        // aborts the whole upload and shows the error, with no request made.
        try {
            for (SelectedFile file : files) {
                documents.add(new Document(file.getFileName(), readBase64(Uri.parse(file.getUri()))));
            }
        } catch (IOException e) {
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, e, this, null, 4, null);
            return;
        }
        UploadDocumentsRequest request = new UploadDocumentsRequest();
        request.setDocuments(documents);
        request.setEmail(email);
        request.setUploadType(stepType);
        // The request runs on the IO scheduler and its result is handled on the main thread, which
        // the view changes below need; the subscription is kept in disposables so onDestroy can
        // cancel it.
        disposables.add(ApiServiceProvider.INSTANCE.createService(this)
                .uploadDocuments(dossierNumber, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> binding.loaderLayout.content.setVisibility(View.VISIBLE))
                .subscribe(response -> {
                    // Both the success and the error branch hide the loader that doOnSubscribe
                    // showed.
                    binding.loaderLayout.content.setVisibility(View.GONE);
                    // The pledge steps are checked first: after a DKP or PTS upload the next step
                    // opens instead of the success screen.
                    String nextStep = nextPledgeStep();
                    if (nextStep != null) {
                        openStep(nextStep);
                        return;
                    }
                    Intent intent = new Intent(this, LoadDocumentSuccessActivity.class);
                    intent.putExtra("LEGAL_CONTRACT_NUMBER", dossierNumber);
                    intent.putExtra("UPLOADED_TYPE", stepType);
                    intent.putExtra("EMAIL", email);
                    String phone = response.getPersonMobilePhone();
                    // A missing phone is passed as an empty string so the success screen always
                    // gets a non-null extra.
                    intent.putExtra("PHONE", phone != null ? phone : "");
                    startActivity(intent);
                    finish();
                }, error -> {
                    binding.loaderLayout.content.setVisibility(View.GONE);
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this, null, 4, null);
                }));
    }

    /** The pledge step that follows this one (LoadDocumentStepActivity's 1/3, 2/3, 3/3); null after the last. */
    private String nextPledgeStep() {
        // Only these two step types have a successor; STS and every other type return null and end
        // at the success screen.
        if ("PLEDGE_AGREEMENT_UPLOAD_DKP".equals(stepType)) {
            return "PLEDGE_AGREEMENT_UPLOAD_PTS";
        }
        if ("PLEDGE_AGREEMENT_UPLOAD_PTS".equals(stepType)) {
            return "PLEDGE_AGREEMENT_UPLOAD_STS";
        }
        return null;
    }

    /**
     * Opens the step in place of the one whose files were just sent (that step and this screen
     * close); its files are an upload of their own, with their own 20 MB.
     */
    private void openStep(String nextStep) {
        TimestampHolder.INSTANCE.setTimestamp(0L);
        Intent intent = new Intent(this, LoadDocumentStepActivity.class);
        // With CLEAR_TOP, an existing LoadDocumentStepActivity in the task and the activities
        // above it give way to this launch, so the back stack does not grow by one pair of screens
        // per step.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("dossierNumber", dossierNumber);
        intent.putExtra("stepType", nextStep);
        intent.putExtra("email", email);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        finish();
    }

    private String readBase64(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream may return null for some providers; turning that into an IOException
            // sends it through the same error path in upload as a failed read.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1, gathering the whole file in memory
            // before it is encoded in one piece.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP gives one line of Base64 without line breaks, about 4/3 of the file's size:
            // a 3000-byte file becomes 4000 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
