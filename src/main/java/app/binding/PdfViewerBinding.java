/*
 * Gives typed access to the PDFView, the progress bar and the toolbar binding of the
 * activity_pdf_viewer layout. inflate builds the layout and calls bind. bind finds the three
 * children by id, wraps the toolbar in ToolbarBinding, and either returns the binding or throws
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class PdfViewerBinding {
  private final ConstraintLayout rootView;

  public final PDFView pdfView;

  public final ProgressBar progressBar;

  public final ToolbarBinding toolbarBinding;

  private PdfViewerBinding(ConstraintLayout rootView, PDFView pdfView, ProgressBar progressBar,
      ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.toolbarBinding = toolbarBinding;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is pdf_view, progress_bar, toolbar, and the ConstraintLayout cast runs only after
   * all three are found.
   */
  public static PdfViewerBinding bind(View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Wrapping the toolbar comes last, so ToolbarBinding.bind runs only when the PDF view and
      // the progress bar both exist.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

      return new PdfViewerBinding((ConstraintLayout) rootView, pdfView, progressBar,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PdfViewerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PdfViewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated root. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
