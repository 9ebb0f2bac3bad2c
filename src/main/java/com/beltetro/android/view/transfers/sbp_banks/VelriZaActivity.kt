/*
 * Shows a searchable list of banks passed in as JSON and closes once a bank is chosen. onCreate
 * reads the intent extras (bank list, default image URL, optional preselected bank ID and a title
 * switch), then builds the search box and the list. Each edit restarts a timer, and when it fires
 * the full bank list is filtered on a background thread. The result replaces the RecyclerView
 * adapter on the UI thread. A SelectedBank event from EventBus finishes the activity.
 */
package com.beltetro.android.view.transfers.sbp_banks

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityVelriZaBinding
import app.event.SelectedBank
import app.velriza.BankAdapter
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.Bank
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class VelriZaActivity : BaseActivity() {

    private lateinit var binding: ActivityVelriZaBinding
    /**
     * The full list from the intent is never changed by search, which builds new lists from it.
     */
    private lateinit var banks: ArrayList<Bank>
    private lateinit var defaultImageUrl: String
    private lateinit var title: String
    private var adapter: BankAdapter? = null
    private var selectedBankId: String? = null
    /**
     * Replaced on every edit; cancelled in onDestroy.
     */
    private var timer: Timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVelriZaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.banks_title)
        val gson = Gson()
        // The TypeToken keeps the generic type, so Gson builds Bank objects and not maps.
        val listType = object : TypeToken<ArrayList<Bank>>() {}.type
        banks = gson.fromJson(intent.getStringExtra("banks"), listType)
        // Through the string template, a missing extra becomes the text "null".
        defaultImageUrl = "${intent.getStringExtra("defaultImageUrl")}"
        // Without this extra, selectedBankId stays null and the adapter gets no preselected bank.
        if (intent.hasExtra("defaultBankID"))
            selectedBankId = intent.getStringExtra("defaultBankID")
        // Only the presence of this extra matters; its value is never read.
        if (intent.hasExtra("me_to_me_sender_bank_title"))
            title = getString(R.string.operation_bank_in)
        setupSearch()
        setupRecyclerView(banks, defaultImageUrl, selectedBankId)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    public override fun onPause() {
        super.onPause()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.toolbar.setNavigationOnClickListener { onNavigationClick(this, it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearch() {
        setupToolbar()
        setTitle(title)
        binding.bankSearchEditText.addTextChangedListener(object : TextWatcher {
            private val delay: Long = 200
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The query and bank names are lowercased with the same locale, so matching is a
                // case-insensitive substring test: "ank" matches "First Bank".
                val query = binding.bankSearchEditText.text.toString().lowercase(Locale.getDefault())
                // Restarting the timer on every edit delays the search until typing pauses
                timer.cancel()
                timer = Timer()
                // The task runs 200 ms later on the Timer's own thread, so the adapter rebuild is
                // posted back with runOnUiThread.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        val banksSearchList: ArrayList<Bank> = arrayListOf()
                        for (bank in banks)
                            // An empty query matches every bank, because any string contains "".
                            if (bank.name.lowercase(Locale.getDefault()).contains(query))
                                banksSearchList.add(bank)
                        runOnUiThread {
                            setupRecyclerView(banksSearchList, defaultImageUrl, selectedBankId)
                        }
                    }
                }, delay)
            }
        })
        // On touch-down the keyboard is hidden, and the event is still passed to the view's own
        // onTouchEvent so scrolling and taps keep working.
        binding.banksRecyclerView.setOnTouchListener { view, motionEvent ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard(this, binding.backgroundRelativeLayout)
            }
            view?.onTouchEvent(motionEvent) ?: true
        }
        binding.backgroundRelativeLayout.setOnTouchListener { view, motionEvent ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard(this, binding.backgroundRelativeLayout)
            }
            view?.onTouchEvent(motionEvent) ?: true
        }
    }

    companion object {
        private fun hideKeyboard(context: Context, view: View) {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        private fun onNavigationClick(view: VelriZaActivity, v: View) {
            // Going back is delayed 300 ms on the main looper.
            Handler(Looper.getMainLooper()).postDelayed({ navigateBack(view) }, 300)
        }

        private fun navigateBack(view: VelriZaActivity) {
            view.onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies a custom exit animation after the default back handling.
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    /**
     * Each call builds a new adapter and layout manager, so every search result replaces the whole
     * list.
     */
    private fun setupRecyclerView(banks: ArrayList<Bank>, defaultImageUrl: String, defaultBankId: String?) {
        adapter = BankAdapter(banks, this, defaultImageUrl, defaultBankId)
        binding.banksRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.banksRecyclerView.isNestedScrollingEnabled = false
        binding.banksRecyclerView.adapter = adapter
    }

    @Subscribe
    fun openFragmentEvent(event: SelectedBank) {
        finish()
    }
}
