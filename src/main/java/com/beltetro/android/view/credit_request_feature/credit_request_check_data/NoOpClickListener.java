/*
 * Dialog button listener that does nothing, so its button only dismisses the dialog.
 */
package com.beltetro.android.view.credit_request_feature.credit_request_check_data;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
