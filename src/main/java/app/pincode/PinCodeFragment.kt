/*
 * Runs a two-step PIN setup screen in which the user enters a five-digit PIN, then repeats it.
 * Keypad taps go through appendDigit, which fills one dot per digit and, at five digits, schedules
 * onPinFilled. The first pass stores firstPin and restarts entry; the second goes to confirmPin. A
 * match saves the PIN encrypted and starts a looping dot animation until a 2-second timer posts a
 * navigation event. A mismatch locks the keypad and shows a dialog. The fields confirmingPin,
 * enteredPin and firstPin hold the state shared between these steps.
 */
package app.pincode

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.Fragment
import app.binding.CreatePinBinding
import app.dialog.CreatePinDialog
import app.event.NavigationEvent
import app.util.TokenCrypto
import com.beltetro.android.R
import org.greenrobot.eventbus.EventBus
class PinCodeFragment : Fragment() {

    private var _binding: CreatePinBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so delayed callbacks check
     * _binding first.
     */
    private val binding get() = _binding!!

    /**
     * False while the first PIN is being entered and true during the repeat; onPinFilled uses it
     * to pick the step.
     */
    private var confirmingPin = false
    private var enteredPin = ""
    private var firstPin = ""
    /**
     * Read by DotRestartListener to end the animation loop, and set only by stopDotAnimations.
     */
    var animationsStopped = false
        private set

    /**
     * Each dot's tag mirrors the drawable it shows, so the tag and the image are always set
     * together.
     */
    private fun resetDots() {
        for (i in 0 until binding.pointsLayout.childCount) {
            val point = binding.pointsLayout.getChildAt(i) as ImageView
            point.tag = R.drawable.point
            point.setImageResource(R.drawable.point)
        }
    }

    /**
     * Called when the first digit of an entry arrives, so an error text from an earlier attempt
     * disappears once typing resumes.
     */
    private fun clearEntry() {
        binding.errorPinTextView.text = ""
        for (i in 1 until binding.pointsLayout.childCount) {
            val point = binding.pointsLayout.getChildAt(i) as ImageView
            point.tag = R.drawable.point
            point.setImageResource(R.drawable.point)
        }
    }

    /**
     * Recurses through every descendant, because disabling a ViewGroup does not on its own disable
     * the child views that receive clicks.
     */
    private fun setViewTreeEnabled(
        view: View,
        enabled: Boolean
    ) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            val parent = view
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                setViewTreeEnabled(child, enabled)
            }
        }
    }

    private fun setupListeners() {
        // Requires the host to be an AppCompatActivity with a support action bar; otherwise the
        // cast or the !! throws.
        val actionBar = (activity as androidx.appcompat.app.AppCompatActivity).supportActionBar!!
        actionBar.show()
        requireActivity().setTitle(R.string.create_pin_code)
        binding.oneButton.setOnClickListener { view ->
            onDigitKey1Click(
                view
            )
        }
        binding.twoButton.setOnClickListener { view ->
            onDigitKey2Click(
                view
            )
        }
        binding.threeButton.setOnClickListener { view ->
            onDigitKey3Click(
                view
            )
        }
        binding.fourButton.setOnClickListener { view ->
            onDigitKey4Click(
                view
            )
        }
        binding.fiveButton.setOnClickListener { view ->
            onDigitKey5Click(
                view
            )
        }
        binding.sixButton.setOnClickListener { view ->
            onDigitKey6Click(
                view
            )
        }
        binding.sevenButton.setOnClickListener { view ->
            onDigitKey7Click(
                view
            )
        }
        binding.eightButton.setOnClickListener { view ->
            onDigitKey8Click(
                view
            )
        }
        binding.nineButton.setOnClickListener { view ->
            onDigitKey9Click(
                view
            )
        }
        binding.zeroButton.setOnClickListener { view ->
            onDigitKey10Click(
                view
            )
        }
        binding.removeLayout.setOnClickListener { view ->
            onDeleteClick(
                view
            )
        }
        binding.skipCreatePinTextView.setOnClickListener { view ->
            onLoginLinkClick(
                view
            )
        }
    }

    /**
     * Each digit key appends the button's own label text, so the digit comes from the layout and
     * not from the code.
     */
    private fun onDigitKey1Click(view: View) {
        appendDigit(binding.oneButton.text.toString())
    }

    private fun onDigitKey2Click(view: View) {
        appendDigit(binding.twoButton.text.toString())
    }

    private fun onDigitKey3Click(view: View) {
        appendDigit(binding.threeButton.text.toString())
    }

    private fun onDigitKey4Click(view: View) {
        appendDigit(binding.fourButton.text.toString())
    }

    private fun onDigitKey5Click(view: View) {
        appendDigit(binding.fiveButton.text.toString())
    }

    private fun onDigitKey6Click(view: View) {
        appendDigit(binding.sixButton.text.toString())
    }

    private fun onDigitKey7Click(view: View) {
        appendDigit(binding.sevenButton.text.toString())
    }

    private fun onDigitKey8Click(view: View) {
        appendDigit(binding.eightButton.text.toString())
    }

    private fun onDigitKey9Click(view: View) {
        appendDigit(binding.nineButton.text.toString())
    }

    private fun onDigitKey10Click(view: View) {
        appendDigit(binding.zeroButton.text.toString())
    }

    private fun onDeleteClick(view: View) {
        deleteLastDigit()
    }

    /**
     * Stores the enterLogin flag, then posts NavigationEvent(7) after 300 ms on the main thread.
     */
    private fun onLoginLinkClick(view: View) {
        val prefs = requireContext().getSharedPreferences("cetelem_prefs", android.content.Context.MODE_PRIVATE)
        prefs.edit().apply {
            putBoolean("enterLogin", true)
            apply()
        }
        Handler(Looper.getMainLooper()).postDelayed({ this.postLoginEvent() }, 300L)
    }

    private fun postLoginEvent() {
        EventBus.getDefault().post(NavigationEvent(7))
    }

    private fun deleteLastDigit() {
        // Nothing to delete when the entry is empty, and at five digits onPinFilled is already
        // scheduled, so deleting is refused then.
        if (enteredPin.isEmpty() || enteredPin.length >= 5) {
            return
        }
        // For example, "123" becomes "12", and the dot at index 2 (the third) goes back to the
        // plain drawable.
        enteredPin = enteredPin.substring(0, enteredPin.length - 1)
        val point = binding.pointsLayout.getChildAt(enteredPin.length) as ImageView
        point.tag = R.drawable.point
        point.setImageResource(R.drawable.point)
    }

    /**
     * Stores only the TokenCrypto.encryptPin result under "pin"; apply() writes it asynchronously.
     */
    private fun savePin(pin: String) {
        val prefs = requireContext().getSharedPreferences("cetelem_prefs", android.content.Context.MODE_PRIVATE)
        prefs.edit().apply {
            val crypto = TokenCrypto.instance
            val type = TokenCrypto.TokenType.PIN
            val ctx = requireContext()
            putString("pin", crypto.encryptPin(pin, type, ctx))
            apply()
        }
    }

    private fun showLoginSentInfo() {
        val dialog = CreatePinDialog.factory.create(this)
        dialog.show(parentFragmentManager, "loginSentInfoDialog")
    }

    /**
     * Runs after a mismatch: the keypad stays disabled and every dot changes drawable until
     * enableKeyboard is called.
     */
    private fun showLockedState() {
        setViewTreeEnabled(binding.keyboardLayout, false)
        for (i in 0 until binding.pointsLayout.childCount) {
            (binding.pointsLayout.getChildAt(i) as ImageView).setImageResource(R.drawable.point_mango)
        }
        showLoginSentInfo()
    }

    /**
     * Schedules the finish first, so the navigation event fires 2000 ms after this call however
     * the animation loop goes.
     */
    private fun animateDotsThenCheck() {
        Handler(Looper.getMainLooper()).postDelayed({ this.onDotsAnimationFinished() }, 2000L)
        // Disables the keypad, so no new digits can be typed while the dots animate.
        setViewTreeEnabled(binding.keyboardLayout, false)
        for (i in 0 until binding.pointsLayout.childCount) {
            val point = binding.pointsLayout.getChildAt(i) as ImageView
            val fadeOut = AlphaAnimation(1.0f, 0.2f).apply {
                duration = 800
                // Staggers the dots by 150 ms: dot 0 fades from 0 ms to 800 ms and dot 4 from 600
                // ms to 1400 ms, then DotFadeListener fades each back in.
                startOffset = (i * 150).toLong()
                // Keeps each dot dimmed at 0.2 alpha until its fade-in starts.
                fillAfter = true
            }
            point.startAnimation(fadeOut)
            fadeOut.setAnimationListener(DotFadeListener(point, i, this))
        }
    }

    private fun onDotsAnimationFinished() {
        // The 2-second callback can run after the view is destroyed; without this check the
        // binding access would throw.
        if (_binding == null) {
            return
        }
        // Stops the loop before navigating, so a pending restart from DotRestartListener finds the
        // flag set and does nothing.
        stopDotAnimations()
        val biometricAuth = FingerprintManagerCompat.from(requireContext())
        val loginVia: NavigationEvent =
            if (biometricAuth.isHardwareDetected()) NavigationEvent(6) else NavigationEvent(7)
        EventBus.getDefault().post(loginVia)
    }

    private fun stopDotAnimations() {
        // The flag is set before the animations are cleared, so a restart already posted on the
        // handler also sees it.
        animationsStopped = true
        var i = 0
        while (i < binding.pointsLayout.childCount) {
            (binding.pointsLayout.getChildAt(i) as ImageView).clearAnimation()
            i++
        }
    }

    /**
     * Called by DotRestartListener on each loop; every call also posts another 2-second finish
     * callback.
     */
    fun restartDotAnimations() {
        animateDotsThenCheck()
    }

    private fun appendDigit(digit: String) {
        if (enteredPin.isEmpty()) {
            clearEntry()
        }
        // Blocks extra taps during the 200 ms before onPinFilled runs on a full entry.
        if (enteredPin.length >= 5) {
            return
        }
        enteredPin += digit
        // The new length minus one indexes the dot to fill: the first digit lights dot 0 and the
        // fifth lights dot 4.
        val point = binding.pointsLayout.getChildAt(enteredPin.length - 1) as ImageView
        point.tag = R.drawable.selected_point
        point.setImageResource(R.drawable.selected_point)
        if (enteredPin.length == 5) {
            // The short delay lets the fifth dot show as selected before the entry is cleared or
            // checked.
            Handler(Looper.getMainLooper()).postDelayed({ this.onPinFilled() }, 200L)
        }
    }

    private fun onPinFilled() {
        if (_binding == null) {
            return
        }
        if (confirmingPin) {
            confirmPin()
            return
        }
        // Switches to the repeat step: the title changes, the bottom buttons are hidden, and the
        // dots are cleared for the second entry.
        confirmingPin = true
        requireActivity().setTitle(R.string.repeat_pin_code)
        binding.bottomButtonsLayout.visibility = View.GONE
        firstPin = enteredPin
        enteredPin = ""
        resetDots()
    }

    private fun confirmPin() {
        // A match saves the PIN and starts the success animation, while confirmingPin stays true.
        if (enteredPin == firstPin) {
            savePin(enteredPin)
            animateDotsThenCheck()
            return
        }
        // A mismatch discards both entries and returns to the first step, so the user must choose
        // the PIN again.
        enteredPin = ""
        firstPin = ""
        showLockedState()
        requireActivity().setTitle(R.string.create_pin_code)
        binding.bottomButtonsLayout.visibility = View.VISIBLE
        confirmingPin = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CreatePinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Undoes showLockedState by enabling the keypad again and resetting all five dots.
     */
    fun enableKeyboard() {
        setViewTreeEnabled(binding.keyboardLayout, true)
        resetDots()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached before super.onViewCreated, once the binding from onCreateView
        // exists.
        setupListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Chains a fade-in after each dot's fade-out and passes its index on, so the loop can tell
     * when the last dot has finished.
     */
    class DotFadeListener(
        private val view: ImageView,
        private val index: Int,
        private val fragment: PinCodeFragment
    ) : android.view.animation.Animation.AnimationListener {
        override fun onAnimationEnd(animation: android.view.animation.Animation) {
            val fadeIn = AlphaAnimation(0.2f, 1.0f).apply {
                duration = 800
            }
            view.startAnimation(fadeIn)
            fadeIn.setAnimationListener(DotRestartListener(index, fragment))
        }

        override fun onAnimationRepeat(animation: android.view.animation.Animation) {
        }

        override fun onAnimationStart(animation: android.view.animation.Animation) {
        }

        class DotRestartListener(private val index: Int, private val fragment: PinCodeFragment) :
            Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            /**
             * Restarts only when index 4 finishes, 300 ms later, so each cycle begins once, not
             * once per dot.
             */
            override fun onAnimationEnd(animation: Animation) {
                // The last dot finishing its fade-in restarts the whole cycle
                if (index == 4) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        restartIfNotStopped(fragment)
                    }, 300L)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            /**
             * Checks the fragment's flag at run time, not when the restart is posted, so a stop
             * during the 300 ms delay still ends the loop.
             */
            private fun restartIfNotStopped(fragment: PinCodeFragment) {
                if (!fragment.animationsStopped) {
                    fragment.restartDotAnimations()
                }
            }
        }

    }
}
