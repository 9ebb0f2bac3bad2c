/*
 * Runs the screen for an outgoing audio-only phone call. onCreate builds the calling client, hands
 * it to a VoipManager and connects; a successful login then starts the call flow, which animates
 * the UI, starts the elapsed-time timer and places the call to the number passed in the intent.
 * Buttons toggle the keypad, microphone mute and speakerphone, and keypad digits are sent as DTMF
 * tones and echoed into a text field. The volatile callEnded flag is shared by the delayed
 * animation callbacks, the timer and the login callback, which stop acting once it is set. endCall
 * is the shared teardown used by hang-up, back, call failure, the error screens and onDestroy.
 */
package com.beltetro.android.view.voip_feature.voip

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat


import com.airbnb.lottie.LottieAnimationView
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.view.voip_feature.voip_error_fragment.VoipErrorActivity
import com.voximplant.sdk.Voximplant
import com.voximplant.sdk.call.CallSettings
import com.voximplant.sdk.call.CallStats
import com.voximplant.sdk.call.ICall
import com.voximplant.sdk.call.ICallListener
import com.voximplant.sdk.call.IEndpoint
import com.voximplant.sdk.call.IVideoStream
import com.voximplant.sdk.call.VideoFlags
import com.voximplant.sdk.client.AuthParams
import com.voximplant.sdk.client.ClientConfig
import com.voximplant.sdk.client.IClient
import com.voximplant.sdk.client.IClientLoginListener
import com.voximplant.sdk.client.IClientSessionListener
import com.voximplant.sdk.client.LoginError

import de.hdodenhof.circleimageview.CircleImageView

import telephony.VoipManager

import java.util.LinkedHashMap
import java.util.concurrent.Executors

class VoipActivity : BaseActivity() {
    /**
     * True while the keypad overlay is shown; each keypad button click flips it and swaps the
     * icon, the background colour and which layout is visible.
     */
    private var keypadVisible: Boolean = false
    /**
     * The user's mute choice, applied to the system AudioManager; endCall reads it so it only
     * unmutes when this screen muted.
     */
    private var micMuted: Boolean = false
    /**
     * The user's speakerphone choice; it is applied on each toggle, applied again when the call
     * connects, and reset by endCall only when it is on.
     */
    private var speakerOn: Boolean = false
    /**
     * Created by startCallTimer and cancelled in endCall; null until the call flow starts.
     */
    private var callTimer: CountDownTimer? = null
    private lateinit var client: IClient
    private lateinit var voip: VoipManager
    /**
     * Assigned in placeCall and read by endCall, which can run on another thread, so it is
     * volatile and guarded by the activity lock in both places.
     */
    @Volatile
    private var call: ICall? = null
    /**
     * Elapsed seconds shown in the timer label; kept in a field so the count carries on across
     * each restart of the ten-second CountDownTimer.
     */
    private var callDurationInSeconds: Long = 0
    /**
     * Number to dial, read from the "mobilePhone" extra in onCreate; if the extra is missing,
     * toString on null makes it the text "null".
     */
    private lateinit var mobilePhone: String
    /**
     * Set once the call is over; delayed handlers, timer callbacks and the login callback check it
     * so nothing restarts after teardown.
     */
    @Volatile
    private var callEnded : Boolean = false

    /**
     * Grows the ripple circle from its centre to 1000 times its size over three seconds while the
     * fade layout goes from 40% opacity to clear over two seconds; fillAfter keeps the final state
     * on screen.
     */
    private fun playRippleAnimation() {
        val rippleSet = AnimationSet(true)
        rippleSet.interpolator = DecelerateInterpolator()
        rippleSet.fillAfter = true
        rippleSet.isFillEnabled = true

        val rippleScaleAnimation = ScaleAnimation(1.0f, 1000.0f, 1.0f, 1000.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rippleScaleAnimation.duration = 3000
        rippleScaleAnimation.fillAfter = true
        rippleSet.addAnimation(rippleScaleAnimation)

        // The ripple only starts while the call is live, but the fade below always runs.
        if (!callEnded) {
            findViewById<RelativeLayout>(R.id.rippleLayout).visibility = View.VISIBLE
            findViewById<CircleImageView>(R.id.rippleCircle).startAnimation(rippleSet)
        }

        val rippleSetFade = AnimationSet(true)
        rippleSetFade.fillAfter = true
        rippleSetFade.isFillEnabled = true
        val rippleFadeAnimation = AlphaAnimation(0.4f, 0.0f)
        rippleFadeAnimation.duration = 2000
        rippleFadeAnimation.fillAfter = true
        rippleSetFade.addAnimation(rippleFadeAnimation)

        val rippleView = findViewById<RelativeLayout>(R.id.rippleFadeLayout)
        rippleView.startAnimation(rippleSetFade)
    }

    /**
     * Hides the looping pulse, scales the pulse in from nothing over 500 ms and scales and fades
     * its layout in at the same time, then after 500 ms swaps to the looping Lottie pulse and
     * starts the connecting animation. It runs both from the delayed step in setupListeners and
     * from startCallFlow.
     */
    private fun startPulseAnimation() {
        findViewById<LottieAnimationView>(R.id.pulseLoopAnimation).visibility = View.GONE
        val pulseSet = AnimationSet(true)
        pulseSet.interpolator = DecelerateInterpolator()
        pulseSet.fillAfter = true
        pulseSet.isFillEnabled = true

        val pulseScaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        pulseScaleAnimation.duration = 500
        pulseScaleAnimation.fillAfter = true
        pulseSet.addAnimation(pulseScaleAnimation)

        if (!callEnded) {
            val pulseView = findViewById<LottieAnimationView>(R.id.pulseAnimation)
            pulseView.startAnimation(pulseSet)
        }

        val pulseSet2 = AnimationSet(true)
        pulseSet2.interpolator = DecelerateInterpolator()
        pulseSet2.fillAfter = true
        pulseSet2.isFillEnabled = true
        val pulseScaleAnimation2 = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        pulseScaleAnimation2.duration = 500
        pulseScaleAnimation2.fillAfter = true
        val pulseFadeAnimation2 = AlphaAnimation(0.0f, 1.0f)
        pulseFadeAnimation2.duration = 500
        pulseFadeAnimation2.fillAfter = true
        pulseSet2.addAnimation(pulseScaleAnimation2)
        pulseSet2.addAnimation(pulseFadeAnimation2)

        if (!callEnded) {
            findViewById<RelativeLayout>(R.id.pulseLayout).startAnimation(pulseSet2)
        }


        // The one-shot pulse plays even when the call has ended; only the view animations and the
        // delayed loop check callEnded.
        findViewById<LottieAnimationView>(R.id.pulseAnimation).playAnimation()
        // The 500 ms delay matches the scale-in time, so the loop appears once the entrance has
        // finished.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!callEnded) {
                findViewById<LottieAnimationView>(R.id.pulseLoopAnimation).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.pulseLoopAnimation).loop(true)
                findViewById<LottieAnimationView>(R.id.pulseLoopAnimation).playAnimation()

                findViewById<LottieAnimationView>(R.id.connectingAnimation).playAnimation()
            }
        }, 500)
    }

    /**
     * Marks the call ended and tears it down before opening the error screen with "503_error", so
     * the timer and pending callbacks stop before the new activity slides in.
     */
    private fun openError503() {
        callEnded = true
        endCall()
        val intent = Intent(applicationContext, VoipErrorActivity::class.java)
        intent.putExtra("errorType", "503_error")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * Same as openError503 but passes "603_error" to the error screen.
     */
    private fun openError603() {
        callEnded = true
        endCall()
        val intent = Intent(applicationContext, VoipErrorActivity::class.java)
        intent.putExtra("errorType", "603_error")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * Shown on the first DTMF press: the digits field replaces the title and info block and stays
     * visible from then on.
     */
    private fun showDialpadInput() {
        findViewById<EditText>(R.id.dtmfInput).visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleText).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.infoLayout).visibility = View.INVISIBLE
    }

    private fun setupListeners() {
        // Switches the status bar from the colour9 set in setupWindowFlags to color100.
        window.statusBarColor = ContextCompat.getColor(this, R.color.color100)

        // The first pulse runs 500 ms after setup, before any login or call, and startCallFlow
        // runs it again when the call starts.
        Handler(Looper.getMainLooper()).postDelayed({
            findViewById<RelativeLayout>(R.id.pulseLayout).visibility = View.VISIBLE
            startPulseAnimation()
        }, 500)

        // Hang-up sets callEnded before endCall so any pending delayed callback sees the call as
        // over; finish later triggers onDestroy, which calls endCall again.
        findViewById<RelativeLayout>(R.id.hangUpButton).setOnClickListener {
            callEnded = true
            endCall()
            finish()
        }

        // The keypad stays disabled until startCallFlow enables it one second after the call flow
        // starts.
        findViewById<RelativeLayout>(R.id.keypadButton).isEnabled = false

        findViewById<RelativeLayout>(R.id.keypadButton).setOnClickListener {
            // Closing the keypad restores the unselected icon and the color12 background and
            // brings the pulse back.
            if (keypadVisible) {
                keypadVisible = false
                findViewById<ImageView>(R.id.keypadIcon).setImageResource(R.drawable.ic_pad_numbers_icon)
                findViewById<CircleImageView>(R.id.keypadBackground).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this,
                            R.color.color12
                        )
                    )
                )
                findViewById<RelativeLayout>(R.id.keypadLayout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.pulseLayout).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.pulseLoopAnimation).playAnimation()
                findViewById<LottieAnimationView>(R.id.pulseLoopAnimation).visibility = View.VISIBLE
            } else {
                // Opening the keypad uses the selected icon and color9, then stops, clears and
                // hides both pulse animations so the keypad takes their place.
                keypadVisible = true
                findViewById<ImageView>(R.id.keypadIcon).setImageResource(R.drawable.ic_pad_numbers_icon_selected)
                findViewById<CircleImageView>(R.id.keypadBackground).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this,
                            R.color.color9
                        )
                    )
                )
                findViewById<RelativeLayout>(R.id.keypadLayout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.pulseLayout).clearAnimation()
                findViewById<RelativeLayout>(R.id.pulseLayout).visibility = View.INVISIBLE
                findViewById<LottieAnimationView>(R.id.pulseAnimation).pauseAnimation()
                findViewById<LottieAnimationView>(R.id.pulseAnimation).clearAnimation()
                findViewById<LottieAnimationView>(R.id.pulseAnimation).visibility = View.INVISIBLE
                findViewById<LottieAnimationView>(R.id.pulseLoopAnimation).pauseAnimation()
                findViewById<LottieAnimationView>(R.id.pulseLoopAnimation).clearAnimation()
                findViewById<LottieAnimationView>(R.id.pulseLoopAnimation).visibility = View.INVISIBLE
            }
        }

        // Flips micMuted, updates the icon and background to match, then applies the new state to
        // the system microphone mute.
        findViewById<RelativeLayout>(R.id.muteButton).setOnClickListener {
            if (micMuted) {
                micMuted = false
                findViewById<ImageView>(R.id.muteIcon).setImageResource(R.drawable.ic_mic_icon)
                findViewById<CircleImageView>(R.id.muteBackground).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this,
                            R.color.color12
                        )
                    )
                )
            } else {
                micMuted = true
                findViewById<ImageView>(R.id.muteIcon).setImageResource(R.drawable.ic_mic_icon_selected)
                findViewById<CircleImageView>(R.id.muteBackground).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this,
                            R.color.color9
                        )
                    )
                )
            }
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.setMicrophoneMute(micMuted)
        }

        // Flips speakerOn and routes audio through the AudioManager speakerphone setting; the same
        // flag is applied again in onCallConnected.
        findViewById<RelativeLayout>(R.id.speakerButton).setOnClickListener {
            if (speakerOn) {
                speakerOn = false
                findViewById<ImageView>(R.id.speakerIcon).setImageResource(R.drawable.ic_microphone_icon)
                findViewById<CircleImageView>(R.id.speakerBackground).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this,
                            R.color.color12
                        )
                    )
                )
            } else {
                speakerOn = true

                findViewById<ImageView>(R.id.speakerIcon).setImageResource(R.drawable.ic_microphone_icon_selected)
                findViewById<CircleImageView>(R.id.speakerBackground).setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this,
                            R.color.color9
                        )
                    )
                )
            }
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.setSpeakerphoneOn(speakerOn)
        }

        // Each digit button sends one character as DTMF through sendDtmf; star and hash follow the
        // same path.
        findViewById<Button>(R.id.buttonOne).setOnClickListener {
            sendDtmf("1")
        }
        findViewById<Button>(R.id.buttonTwo).setOnClickListener {
            sendDtmf("2")
        }
        findViewById<Button>(R.id.buttonThree).setOnClickListener {
            sendDtmf("3")
        }
        findViewById<Button>(R.id.buttonFour).setOnClickListener {
            sendDtmf("4")
        }
        findViewById<Button>(R.id.buttonFive).setOnClickListener {
            sendDtmf("5")
        }
        findViewById<Button>(R.id.buttonSix).setOnClickListener {
            sendDtmf("6")
        }
        findViewById<Button>(R.id.buttonSeven).setOnClickListener {
            sendDtmf("7")
        }
        findViewById<Button>(R.id.buttonEight).setOnClickListener {
            sendDtmf("8")
        }
        findViewById<Button>(R.id.buttonNine).setOnClickListener {
            sendDtmf("9")
        }
        findViewById<Button>(R.id.buttonZero).setOnClickListener {
            sendDtmf("0")
        }
        findViewById<Button>(R.id.buttonStar).setOnClickListener {
            sendDtmf("*")
        }
        findViewById<Button>(R.id.buttonHash).setOnClickListener {
            sendDtmf("#")
        }
    }

    /**
     * Shows the digits field, sends the tone on the active call, then appends the digit to the
     * field, so pressing 1 then 2 displays "12". call!! throws if no call has been placed yet.
     */
    private fun sendDtmf(dtmf: String) {
        showDialpadInput()
        call!!.sendDTMF(dtmf)
        val editText = findViewById<EditText>(R.id.dtmfInput)
        editText.setText(editText.text.toString() + dtmf)
    }

    /**
     * Clears translucent status so the window draws its own status bar background in colour9;
     * setupListeners then changes it to color100.
     */
    private fun setupWindowFlags() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.color9)
    }

    /**
     * UI changes are posted to the main thread with runOnUiThread, while placeCall runs on the
     * caller's thread. When called from the login callback, that thread still holds the activity
     * lock, so endCall waits until call has been assigned and can then hang it up.
     */
    private fun startCallFlow() {
        runOnUiThread {
            findViewById<TextView>(R.id.statusText).setText(R.string.connection_established)

            playRippleAnimation()
            startPulseAnimation()

            // The connecting animation and image are hidden and the timer label is shown once the
            // call flow begins.
            findViewById<LottieAnimationView>(R.id.connectingAnimation).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.connectingAnimation).loop(false)
            findViewById<LottieAnimationView>(R.id.connectingAnimation).clearAnimation()

            findViewById<ImageView>(R.id.connectingImage).visibility = View.GONE

            findViewById<TextView>(R.id.timerText).visibility = View.VISIBLE

            // The keypad button is enabled one second later, unless the call ended in the
            // meantime.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!callEnded) {
                    findViewById<RelativeLayout>(R.id.keypadButton).isEnabled = true
                }
            }, 1000)

            startCallTimer()
        }
        placeCall()
    }

    /**
     * Creates the call with video turned off in both directions, starts it with an X-Phone header
     * carrying the number, then registers session and call listeners. The listeners are added
     * after start, on the same thread that started the call.
     */
    private fun placeCall() {
        val callSettings =
            CallSettings() //Audio-only call: video flags disabled
        callSettings.videoFlags = VideoFlags(false, false)
        call = client.call(
            mobilePhone,
            callSettings
        ) // call - phone number of a user who should receive the call
        val customData: MutableMap<String, String> =
            LinkedHashMap()
        customData["X-Phone"] = mobilePhone
        call!!.start(customData) //Start the call flow with custom data
        client.setClientSessionListener(object : IClientSessionListener {
            override fun onConnectionEstablished() {
            }

            override fun onConnectionFailed(error: String) {
            }

            // When the client connection closes, the screen finishes; onDestroy then runs endCall.
            override fun onConnectionClosed() {
                finish()
            }
        })
        call!!.addCallListener(object : ICallListener {
            // Applies the current speakerphone choice once the call connects, so a choice made
            // while dialling stays in effect.
            override fun onCallConnected(call: ICall, headers: Map<String, String>) {
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.setSpeakerphoneOn(speakerOn)
            }

            override fun onEndpointAdded(call: ICall, endpoint: IEndpoint) {
            }

            override fun onCallDisconnected(
                call: ICall,
                headers: Map<String, String>,
                answeredElsewhere: Boolean
            ) {
            }

            override fun onCallFailed(
                call: ICall,
                code: Int, error: String, headers: Map<String, String>
            ) {
                // Only 603 and 503 open an error screen. Any other failure code ends the call and
                // closes this screen.
                if (code == 603) {
                    openError603()
                }

                if (code == 503) {
                    openError503()
                }

                if (code != 603 && code != 503) {
                    endCall()
                    finish()
                }
            }

            override fun onCallRinging(call: ICall, headers: Map<String, String>) {
            }

            override fun onCallAudioStarted(call: ICall) {
            }

            override fun onCallStatsReceived(call: ICall, statistics: CallStats) {
            }

            override fun onLocalVideoStreamAdded(call: ICall, videoStream: IVideoStream) {
            }

            override fun onLocalVideoStreamRemoved(call: ICall, videoStream: IVideoStream) {
            }

            override fun onICETimeout(call: ICall) {
            }

            override fun onICECompleted(call: ICall) {
            }

            override fun onMessageReceived(call: ICall, message: String) {
            }

            override fun onSIPInfoReceived(
                call: ICall,
                mimeType: String,
                content: String,
                headers: Map<String, String>,
            ) {
            }
        })
    }

    /**
     * Counts elapsed time with a ten-second CountDownTimer ticking once a second; onFinish starts
     * it again, so the label keeps counting until endCall cancels it.
     */
    private fun startCallTimer() {
        callTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!callEnded) {
                    callDurationInSeconds++
                    // create a string that shows the elapsed time in hours, minutes, and seconds
                    val hours = callDurationInSeconds / 3600
                    val minutes = (callDurationInSeconds % 3600) / 60
                    val seconds = callDurationInSeconds % 60
                    val timeStr = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    // update the UI with the new time string
                    findViewById<TextView>(R.id.timerText).text = timeStr
                }
            }

            override fun onFinish() {
                if (!callEnded) {
                    start() // restart the timer to keep it running
                }
            }
        }.start()
    }

    /**
     * Stops the timer and hangs up under the activity lock, which the login callback also holds
     * while it starts the call. It then resets the microphone and speakerphone only if this screen
     * changed them, and disconnects the VoipManager. It can run more than once, for example from
     * hang-up and again from onDestroy.
     */
    private fun endCall() {
        synchronized(this) {
            // Set first so that a pending onFinish does not restart the timer, and so that
            // onTick stops updating the label.
            callEnded = true
            // The timer is cancelled here so it stops ticking.
            callTimer?.cancel()
            if (call != null) {
                call!!.hangup(null)
            }
        }
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (micMuted) audioManager.setMicrophoneMute(false)
        if (speakerOn) audioManager.setSpeakerphoneOn(false)
        voip.disconnect()
    }

    /**
     * Ends the call before the activity leaves, then plays the back transition.
     */
    override fun onBackPressed() {
        endCall()
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    /**
     * Reads the number, builds the UI, creates the client with a single-thread executor and
     * connects through the VoipManager. The call itself starts only from the login-success
     * callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toString turns a missing extra into the text "null" rather than null.
        mobilePhone = intent.getStringExtra("mobilePhone").toString()

        // Assign content view
        setContentView(R.layout.fragment_voip)
        setupWindowFlags()
        // Listeners are attached before the client exists; the keypad stays disabled and the pulse
        // is only cosmetic until the call flow starts.
        setupListeners()

        client = Voximplant.getClientInstance(
            Executors.newSingleThreadExecutor(),
            this,
            ClientConfig()
        )
        voip = VoipManager()
        voip.attachClient(
            client
        )

        voip.connect()

        client.setClientLoginListener(object : IClientLoginListener {
            override fun onLoginSuccessful(displayName: String, loginTokens: AuthParams) {
                // wait on the listener thread before starting the call
                Thread.sleep(1600L)
                // Holding the activity lock and checking callEnded means a call that was ended
                // during the wait is never placed, and endCall cannot run between the check and
                // the assignment of call.
                synchronized(this@VoipActivity) {
                    if (!callEnded) {
                        startCallFlow()
                    }
                }
            }

            // Login failures and token events are left without handling.
            override fun onLoginFailed(error: LoginError) {}
            override fun onOneTimeKeyGenerated(s: String) {}
            override fun onRefreshTokenSuccess(tokens: AuthParams) {}
            override fun onRefreshTokenFailed(error: LoginError) {}
        })
    }

    /**
     * Every exit runs endCall here, including finishes from hang-up, call failure or a closed
     * connection.
     */
    override fun onDestroy() {
        endCall()
        super.onDestroy()

    }
    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        // handleResume comes from BaseActivity.
        handleResume()
    }
}
