package com.beltetro.android.view.voip_feature.voip_error_fragment

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.view.voip_feature.voip_select.VoipSelectActivity

/**
 * Shown over the call screen when the call to the bank fails: extra "errorType" is "503_error"
 * (service unavailable) or "603_error" (call declined). The call has already ended, so closing
 * this screen goes back to the select screen and drops the call screen below it.
 */
class VoipErrorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voip_error)

        val declined = intent.getStringExtra("errorType") == "603_error"
        findViewById<TextView>(R.id.voipErrorTitle).setText(
            if (declined) R.string.voip_error_603_title else R.string.voip_error_503_title
        )
        findViewById<TextView>(R.id.voipErrorMessage).setText(
            if (declined) R.string.voip_error_603_message else R.string.voip_error_503_message
        )
        findViewById<Button>(R.id.voipErrorClose).setOnClickListener { close() }
    }

    private fun close() {
        val intent = Intent(this, VoipSelectActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    override fun onBackPressed() {
        close()
    }

    override fun onResume() {
        super.onResume()
        handleResume()
    }
}
