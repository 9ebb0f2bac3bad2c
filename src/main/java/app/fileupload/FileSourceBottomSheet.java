/*
 * A bottom sheet offering two choices, files or images. Tapping either one waits 300 ms, posts a
 * TypeHolder event carrying "file" or "image" on the default EventBus, then dismisses the sheet.
 * Views are found through a per-instance cache that fills on first lookup and is emptied in
 * onDestroyView, so a recreated view never gets views from the old layout.
 */
package app.fileupload;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beltetro.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.event.TypeHolder;


import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet fragment for selecting the file source (files or images).
 */
public final class FileSourceBottomSheet extends BottomSheetDialogFragment {
    /**
     * Maps view ids to views found under getView(); only successful lookups are stored.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_load_file_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Returns the cached view for id i, otherwise searches the fragment's root view and caches a
     * hit; returns null before a root view exists or when the id is absent.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(i);
        if (findViewById != null) {
            map.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((RelativeLayout) _$_findCachedViewById(R.id.fileSourceLayout)).setOnClickListener(it -> onFileOptionClicked(this, it));
        ((RelativeLayout) _$_findCachedViewById(R.id.imageSourceLayout)).setOnClickListener(it -> onImageOptionClicked(this, it));
        super.onViewCreated(view, savedInstanceState);
    }

    private static final void onFileOptionClicked(FileSourceBottomSheet this$0, View it) {
        // new Handler() binds to the calling thread's looper, here the main thread where click
        // listeners run, so the post and dismiss happen there 300 ms later.
        new Handler().postDelayed(() -> postFileTypeAndDismiss(this$0), 300L);
    }

    private static final void postFileTypeAndDismiss(FileSourceBottomSheet this$0) {
        EventBus.getDefault().post(new TypeHolder("file"));
        this$0.dismiss();
    }

    private static final void onImageOptionClicked(FileSourceBottomSheet this$0, View it) {
        new Handler().postDelayed(() -> postImageTypeAndDismiss(this$0), 300L);
    }

    private static final void postImageTypeAndDismiss(FileSourceBottomSheet this$0) {
        EventBus.getDefault().post(new TypeHolder("image"));
        this$0.dismiss();
    }

    public static final class Companion {
        private Companion() {
        }

        public final FileSourceBottomSheet createInstance() {
            return new FileSourceBottomSheet();
        }
    }
}
