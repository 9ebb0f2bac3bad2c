/*
 * Holds typed references to the views of the fingerprint dialog layout. inflate builds that layout
 * and hands its root to bind. bind looks up each required child by id in a fixed order. It either
 * returns a binding holding every one of them or throws, naming the first id it could not find.
 * The root must be a FrameLayout, because bind casts it once all lookups succeed. The fields are
 * final and are set only in the private constructor, so a binding comes only from inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class FingerprintDialogBinding {
    private final FrameLayout rootView;

    public final TextView cancelButton;

    public final TextView fingerprintDescription;

    public final ImageView fingerprintIcon;

    public final TextView fingerprintStatus;

    public final TextView fingerprintTitle;

    private FingerprintDialogBinding(FrameLayout rootView, TextView cancelButton,
            TextView fingerprintDescription, ImageView fingerprintIcon, TextView fingerprintStatus,
            TextView fingerprintTitle) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.fingerprintDescription = fingerprintDescription;
        this.fingerprintIcon = fingerprintIcon;
        this.fingerprintStatus = fingerprintStatus;
        this.fingerprintTitle = fingerprintTitle;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FingerprintDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater can still derive layout
        // params from it. The view is attached separately only when asked. If attachToParent is
        // true with a null parent, the call fails at addView.
        View root = inflater.inflate(R.layout.dialog_fragment_fingerprint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FingerprintDialogBinding bind(View rootView) {
        int id;
        // id always holds the last id tried, so a null lookup breaks out to the error path with
        // that id. For example, if cancel_button is found but fingerprint_icon is not, the message
        // ends in ":id/fingerprint_icon".
        missingId: {
            id = R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.fingerprint_description;
            TextView fingerprintDescription = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintDescription == null) {
                break missingId;
            }

            id = R.id.fingerprint_icon;
            ImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintIcon == null) {
                break missingId;
            }

            id = R.id.fingerprint_status;
            TextView fingerprintStatus = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintStatus == null) {
                break missingId;
            }

            id = R.id.fingerprint_title;
            TextView fingerprintTitle = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintTitle == null) {
                break missingId;
            }

            // The cast of the root to FrameLayout runs only after all five children were found. A
            // root of another type therefore throws ClassCastException even when every id is
            // present.
            return new FingerprintDialogBinding((FrameLayout) rootView, cancelButton,
                    fingerprintDescription, fingerprintIcon, fingerprintStatus, fingerprintTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
