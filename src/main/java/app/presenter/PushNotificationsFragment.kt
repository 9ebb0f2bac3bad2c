/*
 * Shows a screen asking the user to allow push notifications: on creation it inflates the layout,
 * hides the action bar, wires both buttons, attaches a BasePresenter to itself, requests the
 * system permission through NotificationPermission and hides the loading overlay. Either button,
 * after a short delay, stores the choice as a boolean in shared preferences under the companion's
 * key and posts a NavigationEvent, leaving navigation to the EventBus subscriber.
 */
package app.presenter

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.binding.UsePushBinding
import app.event.NavigationEvent
import com.beltetro.android.R
import app.util.NotificationPermission
import app.mvp.BaseView
import org.greenrobot.eventbus.EventBus
class PushNotificationsFragment : Fragment(), BaseView {

    private lateinit var binding: UsePushBinding
    private lateinit var presenter: BasePresenter<BaseView>

    companion object {
        // Other classes read the stored choice through key, which returns this same preference
        // name.
        private val pushNotificationsKey: String = "PUSH_NOTIFICATIONS"

        val key: String
            get() = pushNotificationsKey
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UsePushBinding.inflate(inflater, container, false)

        // Must follow the inflate above, since both button handlers are read from binding.
        setupButtons()
        initPresenter()

        NotificationPermission.instance.requestNotificationPermission(requireActivity())
        // The overlay is hidden at once; nothing in this fragment shows it again.
        hideLoadingOverlay()

        return binding.root
    }

    private fun initPresenter() {
        presenter = BasePresenter()
        presenter.setView(this)
    }

    private fun setupButtons() {
        (activity as AppCompatActivity).supportActionBar!!.hide()

        binding.allowPushButton.setOnClickListener {
            val handler = Handler(Looper.getMainLooper())
            // Runs 300 ms after the tap; if the fragment is no longer attached then, it does
            // nothing.
            handler.postDelayed({
                val editor = (context ?: return@postDelayed).getSharedPreferences("cetelem_prefs",
                    Context.MODE_PRIVATE).edit()

                // Allow stores true, decline stores false; apply writes asynchronously, and both
                // then post NavigationEvent(12).
                editor.putBoolean(pushNotificationsKey, true)
                editor.apply()

                EventBus.getDefault().post(NavigationEvent(12))
            }, 300)
        }
        binding.notAllowPushButton.setOnClickListener {
            val handler = Handler(Looper.getMainLooper())
            // Same 300 ms delay and detached-fragment check as the allow button.
            handler.postDelayed({
                val editor = (context ?: return@postDelayed).getSharedPreferences("cetelem_prefs",
                    Context.MODE_PRIVATE).edit()

                editor.putBoolean(pushNotificationsKey, false)
                editor.apply()

                EventBus.getDefault().post(NavigationEvent(12))
            }, 300)
        }
    }

    fun hideLoadingOverlay() {
        // Looked up by id in the inflated root; INVISIBLE keeps its layout space, unlike GONE.
        val loadingOverlay = binding.root.findViewById<RelativeLayout>(R.id.loadingOverlay)
        loadingOverlay.visibility = View.INVISIBLE
    }
}
