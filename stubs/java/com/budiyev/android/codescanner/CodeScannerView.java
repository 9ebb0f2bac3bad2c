// Stand-in for com.budiyev.android:code-scanner (CodeScannerView), which no reachable registry
// serves: the camera preview area of the QR scanner, here an empty frame. A code held up to it is
// handed in with decode(text), which its CodeScanner reads.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CodeScannerView extends FrameLayout {

    CodeScanner scanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A code in front of the camera: the scanner of this view reads it while its preview runs. */
    public void decode(String text) {
        if (scanner != null && scanner.isPreviewActive()) scanner.decode(text);
    }
}
