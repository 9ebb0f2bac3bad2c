// Stand-in for com.budiyev.android:code-scanner (CodeScannerView), which no reachable registry
// serves: the camera preview area of the QR scanner, here an empty frame.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
