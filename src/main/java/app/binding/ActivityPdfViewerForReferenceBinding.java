/*
 * Gives typed access to the PDF viewer screen. inflate always creates the layout detached, adds it
 * to the given parent when asked, and then hands the root to bind. bind resolves each required
 * child in turn and either returns a complete binding or throws. The loader and toolbar are found
 * by their include ids and wrapped by their own bind methods before the next lookup runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binds activity_pdf_viewer_for_reference. The loader and toolbar are included layouts exposed
 * through their own bindings, not as raw views.
 */
public final class ActivityPdfViewerForReferenceBinding {
    private final RelativeLayout rootView;

    public final ViewLoaderBinding loaderView;

    public final PDFView pdfView;

    public final Button saveButton;

    public final ToolbarBinding toolbarView;

    private ActivityPdfViewerForReferenceBinding(RelativeLayout rootView, ViewLoaderBinding loaderView, PDFView pdfView,
            Button saveButton, ToolbarBinding toolbarView) {
        this.rootView = rootView;
        this.loaderView = loaderView;
        this.pdfView = pdfView;
        this.saveButton = saveButton;
        this.toolbarView = toolbarView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityPdfViewerForReferenceBinding inflate(LayoutInflater inflater) {
        // The short form passes a null parent and no attach, so the root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    public static ActivityPdfViewerForReferenceBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false so bind sees the layout root itself; attaching inside
        // inflate would make it return the parent instead.
        View root = inflater.inflate(R.layout.activity_pdf_viewer_for_reference, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPdfViewerForReferenceBinding bind(View rootView) {
        // id holds the lookup in progress, so the throw after the block names the view that came
        // back null.
        int id;
        // Lookups run in this order. If several views are missing, only the first one met is named
        // in the exception.
        missingId: {
            id = R.id.loader;
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // The loader is bound before the later lookups run, so anything ViewLoaderBinding.bind
            // throws leaves the method at once, uncaught.
            ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

            id = R.id.pdf_view;
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // Throws ClassCastException if the layout root is not a RelativeLayout.
            return new ActivityPdfViewerForReferenceBinding((RelativeLayout) rootView, binding_loader, pdfView,
                    saveButton, binding_toolbar);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // e.g. a missing save button is named by its save_button entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
