/*
 * Offers the call to the bank. The call button first checks the microphone permission and asks for
 * it if needed, then fetches the client's mobile phone and opens VoipActivity with it as the
 * mobilePhone extra. The request runs on an io thread and answers on the main thread. While it
 * runs, a progress bar is shown and the button is disabled. The request is kept in one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.beltetro.android.view.voip_feature.voip_select

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.api.ApiServiceProvider
import app.util.ErrorHandler
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.view.voip_feature.voip.VoipActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * More -> contact the bank -> call: offers the call to the bank over the Internet. The call needs
 * the microphone, and the client's mobile phone from the backend (settings/voip-client-mobile-phone),
 * which VoipActivity sends with the call so that the bank knows who is calling.
 */
class VoipSelectActivity : BaseActivity() {
    /**
     * Holds the phone request so onDestroy can drop it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voip_select)

        findViewById<View>(R.id.voipSelectBack).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.voipSelectCallButton).setOnClickListener {
            // If the permission is already granted, the call starts at once; otherwise startCall
            // waits for onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
            ) {
                startCall()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    REQUEST_RECORD_AUDIO
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this screen's request code counts, and only a grant of the one requested
        // permission. A denial, or an empty result when the request was interrupted, leaves the
        // screen as it is.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startCall()
        }
    }

    private fun startCall() {
        // Disabling the call button while the request runs keeps repeated taps from starting
        // several requests.
        showProgress(true)
        disposables.add(
            ApiServiceProvider.instance.createService(this)
                .getMobilePhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    showProgress(false)
                    val intent = Intent(this, VoipActivity::class.java)
                    intent.putExtra("mobilePhone", response.mobilePhone)
                    startActivity(intent)
                    // Plays the slide-up pair when the call screen opens; onBackPressed here plays
                    // a different pair when leaving.
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                }, { error ->
                    showProgress(false)
                    // Both outcomes hide the progress first, so the button can be tapped again
                    // after a failure.
                    ErrorHandler.INSTANCE.showError(error, this) {}
                })
        )
    }

    private fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.voipSelectProgress).visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.voipSelectCallButton).isEnabled = !show
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Must come after super.onBackPressed, which finishes the activity, for the exit animation
        // to apply.
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    override fun onResume() {
        super.onResume()
        handleResume()
    }

    override fun onDestroy() {
        // clear disposes the pending phone request, so its callbacks do not run after the screen
        // is gone.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Any value works, as long as onRequestPermissionsResult compares against the same one.
         */
        private const val REQUEST_RECORD_AUDIO = 32
    }
}
