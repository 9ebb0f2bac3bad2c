package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;



import org.greenrobot.eventbus.EventBus;

import app.event.LoadFileTarget;
import app.fileupload.SelectedFile;

/**
 * Confirms deletion of loadFile. On confirm it posts a LoadFileTarget wrapping that file, then
 * calls dismiss.
 */
public final class DeleteFileDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set through newInstance or setLoadFile; without it onViewCreated closes the dialog, and
     * getLoadFile hands a null to Intrinsics.throwUninitializedPropertyAccessException.
     */
    public SelectedFile loadFile;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    // Posts the delete event and dismisses the dialog after a short delay.
    private static final void onConfirmClick(final DeleteFileDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                confirmDelete(this$0);
            }
        }, 300L);
    }

    /**
     * loadFile is read when the delayed runnable fires, not at click time. The event is posted
     * before dismiss.
     */
    private static final void confirmDelete(DeleteFileDialog deleteFileDialog) {
        LoadFileTarget loadFileTarget = new LoadFileTarget(deleteFileDialog.getLoadFile());
        EventBus.getDefault().post(loadFileTarget);
        deleteFileDialog.dismiss();
    }

    // Dismisses the dialog after a short delay.
    private static final void onCancelClick(final DeleteFileDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                closeDialog(this$0);
            }
        }, 300L);
    }

    private static final void closeDialog(DeleteFileDialog deleteFileDialog) {
        deleteFileDialog.dismiss();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view of the dialog's root view, caching it by id.
    public View findCachedView(int id) {
        // Misses are not cached. Returns null when getView() is null or the id is not found.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * When loadFile is unset, "loadFile" goes to Intrinsics.throwUninitializedPropertyAccessException and null is returned.
     */
    public final SelectedFile getLoadFile() {
        SelectedFile saveLoadFile = this.loadFile;
        if (saveLoadFile != null) {
            return saveLoadFile;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadFile");
        return null;
    }

    /**
     * Builds a separate dialog carrying loadFile. The receiver is not changed.
     */
    public final DeleteFileDialog newInstance(SelectedFile loadFile) {
        Intrinsics.checkNotNullParameter(loadFile, "loadFile");
        DeleteFileDialog deleteFileDialog = new DeleteFileDialog();
        deleteFileDialog.setLoadFile(loadFile);
        return deleteFileDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.delete_file_dialog, container);
    }

    public final void setLoadFile(SelectedFile saveLoadFile) {
        Intrinsics.checkNotNullParameter(saveLoadFile, "<set-?>");
        this.loadFile = saveLoadFile;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Rebuilt by the system after a rotation or a process restore: the file is not kept, so
        // the dialog closes.
        if (loadFile == null) {
            dismissAllowingStateLoss();
            return;
        }
        ((TextView) findCachedView(R.id.deleteDialogText)).setText(getString(R.string.dialog_text, getLoadFile().getFileName()));
        ((TextView) findCachedView(R.id.confirmDeleteButton)).setOnClickListener(view1 -> onConfirmClick(this, view1));
        ((TextView) findCachedView(R.id.cancelDeleteButton)).setOnClickListener(view1 -> onCancelClick(this, view1));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
