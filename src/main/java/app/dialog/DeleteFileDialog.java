package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.d_2;

import com.beltetro.android.R;

import hh.k_2;

import java.util.LinkedHashMap;
import java.util.Map;

import resources.ViewIds;

import oi.c_2;

import app.event.LoadFileTarget;
import app.fileupload.SelectedFile;

/**
 * Confirms deletion of loadFile. On confirm it posts a LoadFileTarget wrapping that file, then
 * calls j3.
 */
public final class DeleteFileDialog extends d_2 implements View.OnClickListener {
    /**
     * Must be set through newInstance or setLoadFile before d2 or confirmDelete runs, because
     * getLoadFile hands a null to k_2.q.
     */
    public SelectedFile loadFile;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    // Posts the delete event and dismisses the dialog after a short delay.
    private static final void onConfirmClick(final DeleteFileDialog this$0, View view) {
        k_2.f(this$0, "this$0");
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                confirmDelete(this$0);
            }
        }, 300L);
    }

    /**
     * loadFile is read when the delayed runnable fires, not at click time. The event is posted
     * before j3.
     */
    private static final void confirmDelete(DeleteFileDialog deleteFileDialog) {
        LoadFileTarget loadFileTarget = new LoadFileTarget(deleteFileDialog.getLoadFile());
        c_2.c().l(loadFileTarget);
        deleteFileDialog.j3();
    }

    // Dismisses the dialog after a short delay.
    private static final void onCancelClick(final DeleteFileDialog this$0, View view) {
        k_2.f(this$0, "this$0");
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                closeDialog(this$0);
            }
        }, 300L);
    }

    private static final void closeDialog(DeleteFileDialog deleteFileDialog) {
        deleteFileDialog.j3();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view of the dialog's root view, caching it by id.
    public View findCachedView(int id) {
        // Misses are not cached. Returns null when i1() is null or the id is not found.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = i1();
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
     * When loadFile is unset, "loadFile" goes to k_2.q and null is returned.
     */
    public final SelectedFile getLoadFile() {
        SelectedFile saveLoadFile = this.loadFile;
        if (saveLoadFile != null) {
            return saveLoadFile;
        }
        k_2.q("loadFile");
        return null;
    }

    /**
     * Builds a separate dialog carrying loadFile. The receiver is not changed.
     */
    public final DeleteFileDialog newInstance(SelectedFile loadFile) {
        k_2.f(loadFile, "loadFile");
        DeleteFileDialog deleteFileDialog = new DeleteFileDialog();
        deleteFileDialog.setLoadFile(loadFile);
        return deleteFileDialog;
    }

    @Override
    public View I1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k_2.f(inflater, "inflater");
        return inflater.inflate(R.layout.delete_file_dialog, container);
    }

    public final void setLoadFile(SelectedFile saveLoadFile) {
        k_2.f(saveLoadFile, "<set-?>");
        this.loadFile = saveLoadFile;
    }

    @Override
    public void L1() {
        super.L1();
        clearViewCache();
    }

    @Override
    public void d2(View view, Bundle savedInstanceState) {
        k_2.f(view, "view");
        ((TextView) findCachedView(ViewIds.deleteDialogText)).setText(e1(R.string.dialog_text, getLoadFile().getFileName()));
        ((TextView) findCachedView(ViewIds.confirmDeleteButton)).setOnClickListener(view1 -> onConfirmClick(this, view1));
        ((TextView) findCachedView(ViewIds.cancelDeleteButton)).setOnClickListener(view1 -> onCancelClick(this, view1));
        super.d2(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        j3();
    }
}
