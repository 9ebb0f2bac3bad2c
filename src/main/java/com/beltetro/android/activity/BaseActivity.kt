package com.beltetro.android.activity

import androidx.appcompat.app.AppCompatActivity
import com.beltetro.android.DriveClickApplication

/**
 * Base of the app's screens: their onResume and onPause report to the application, which keeps
 * track of whether the app went to the background.
 */
abstract class BaseActivity : AppCompatActivity() {

    fun handleResume() {
        (application as DriveClickApplication).onAppResumed()
    }

    fun handlePause() {
        (application as DriveClickApplication).onAppPaused()
    }
}
