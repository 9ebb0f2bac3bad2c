package com.beltetro.android

import android.app.Application
import android.os.Handler
import android.os.Looper

/**
 * The application: tells whether the app went to the background between a pause and the next
 * resume of its screens. A pause only counts as going to the background when no screen resumes
 * within [BACKGROUND_DELAY_MS] (switching between the app's own screens pauses one and resumes the
 * next at once).
 */
class DriveClickApplication : Application() {

    private val handler = Handler(Looper.getMainLooper())
    private var inBackground = false
    private val goneToBackground = Runnable { inBackground = true }

    fun onAppPaused() {
        handler.postDelayed(goneToBackground, BACKGROUND_DELAY_MS)
    }

    fun onAppResumed() {
        handler.removeCallbacks(goneToBackground)
        inBackground = false
    }

    fun wasInBackground(): Boolean = inBackground

    companion object {
        const val BACKGROUND_DELAY_MS = 2000L
    }
}
