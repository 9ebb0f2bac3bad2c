/*
 * Holds typed references to the activity_scanning_qrcode layout: a code scanner view, the included
 * loader, a label, a loading button and an included toolbar. Both inflate methods build the tree
 * and call bind, which finds five children by id in a fixed order. bind wraps the loader and
 * toolbar in their own bindings and casts the root to ConstraintLayout once all are present. The
 * first missing id ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.beltetro.android.R;
import com.kusu.loadingbutton.LoadingButton;

public final class ScanningQrcodeBinding {
  private final ConstraintLayout rootView;

  /**
   * The scanner view from the code scanner library, handed out unconfigured; camera setup is left
   * to the code that uses this binding.
   */
  public final CodeScannerView codeScannerView;

  public final ViewLoaderBinding loader;

  public final TextView scanLabelTextView;

  public final LoadingButton scanLoadingButton;

  /**
   * Uses ToolbarBinding, not the ToolbarWithTitleBinding of the other screens, so the fields
   * reachable through toolbar differ.
   */
  public final ToolbarBinding toolbar;

  private ScanningQrcodeBinding(ConstraintLayout rootView,
      CodeScannerView codeScannerView, ViewLoaderBinding loader,
      TextView scanLabelTextView, LoadingButton scanLoadingButton,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.codeScannerView = codeScannerView;
    this.loader = loader;
    this.scanLabelTextView = scanLabelTextView;
    this.scanLoadingButton = scanLoadingButton;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the returned root is detached until the caller places
   * it.
   */
  public static ScanningQrcodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScanningQrcodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation and done by addView afterwards, so a true flag with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.activity_scanning_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScanningQrcodeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.code_scanner_view;
      CodeScannerView codeScannerView = ViewBindings.findChildViewById(rootView, id);
      if (codeScannerView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.scan_label_text_view;
      TextView scanLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanLabelTextView == null) {
        break missingId;
      }

      // Declared as the library's LoadingButton, so a plain Button carrying this id would not fit
      // the declared type.
      id = R.id.scan_loading_button;
      LoadingButton scanLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (scanLoadingButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only when the toolbar view exists; it is wrapped before the instance is built.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Runs after all five lookups pass; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ScanningQrcodeBinding((ConstraintLayout) rootView, codeScannerView,
          binding_loader, scanLabelTextView, scanLoadingButton, binding_toolbar);
    }
    // Gives the resource name of the id held when the block was left, which is the first view
    // found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
