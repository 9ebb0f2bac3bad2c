// Stand-in for com.budiyev.android:code-scanner (DecodeCallback), which no reachable registry
// serves: receives a decoded code.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(Result result);
}
