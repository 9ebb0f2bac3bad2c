/*
 * Collects a postal address for a credit request. Region, city and street are chosen one after
 * another in QualavelActivity, while home, building, corpus and flat are typed. The "type" extra
 * picks the mode. "actual_address" posts an AddressForm and "employer_address" posts an
 * AddressDraft on EventBus, then closes the screen. "registration_addres_lock" shows the stored
 * registration address read-only, with no confirm button. Picks come back as SelectedResult
 * events, received while the activity is registered from onStart to onDestroy, and they update the
 * shared selectedRegion, selectedCity and selectedStreet fields that confirmation reads. onCreate
 * must build the rows before any prefill or restore, because the lateinit text fields exist only
 * after inflateAddressFields.
 */
package com.beltetro.android.view.credit_request_feature.adress_activity

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.beltetro.android.view.credit_request_feature.ClientInfo as ClientInfoStore
import app.event.AddressDraft
import app.event.AddressForm
import app.event.SelectedResult

import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.Result
import com.beltetro.android.view.credit_request_feature.qualavel.QualavelActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import mvp.base.AddressView
import mvp.base.BasePresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the AddressView attached to its own presenter. It keeps each picker row's text in step
 * with its selected Result, so that confirmation can build the posted event from the Results
 * rather than from the texts.
 */
class AdressActivity : BaseActivity(), AddressView {

    /**
     * Both come from the launching intent in onCreate and must be set before initViews runs.
     * setupToolbar shows title, and type chooses the mode and the last row's hint.
     */
    lateinit var title: String
    lateinit var type: String
    lateinit var addressPresnter: BasePresenter<AddressView>
    lateinit var regionEditText: EditText
    lateinit var locationEditText: EditText
    lateinit var streetEditText: EditText
    lateinit var homeEditText: EditText
    lateinit var buildingEditText: EditText
    lateinit var corpusEditText: EditText
    lateinit var flatEditText: EditText
    /**
     * These are the current picks. Each level is cleared when a level above it changes, and
     * confirmation requires all three to be set through !!.
     */
    private var selectedRegion : Result? = null
    private var selectedCity : Result? = null
    private var selectedStreet : Result? = null

    /**
     * Each is set only when the launching intent carries the matching JSON extra. onCreate checks
     * isInitialized before using either one for a prefill.
     */
    lateinit var selectActualAddressEvent: AddressForm
    lateinit var selectEmployerAddressEvent: AddressDraft

    /**
     * Builds the toolbar and rows, wires the confirm button, and starts that button disabled with
     * the color4 tint. The final updateConfirmButton call in onCreate then decides whether it
     * becomes enabled.
     */
    private fun initViews() {
        setupToolbar()
        inflateAddressFields()
        findViewById<AppCompatButton>(R.id.buttonConfirm).setOnClickListener { onConfirmClick(it) }
        if (type == "registration_addres_lock") {
            // The registration address is shown read-only and cannot be confirmed here
            fillFromRegistrationAddress()
            findViewById<AppCompatButton>(R.id.buttonConfirm).visibility = View.GONE
        }
        // MULTIPLY tints the button background with color4, the same tint that updateConfirmButton
        // uses for the disabled state.
        findViewById<AppCompatButton>(R.id.buttonConfirm).background.setColorFilter(
            ContextCompat.getColor(this, R.color.color4),
            PorterDuff.Mode.MULTIPLY
        )
        findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = false
    }

    /**
     * Posts the address that matches the type and closes the screen; any other type does nothing.
     * The button is enabled only once home is filled as well, but this check covers just the three
     * picker rows.
     */
    private fun onConfirmClick(view: View) {
        if (hasRequiredFields()) {
            if (type == "actual_address") {
                 // The !! relies on each picker text being non-empty only while its Result is set.
                 // setQualavelData, the two prefills and the state restore keep this true in the
                 // modes where the button is visible.
                 var actualAddress = AddressForm(selectedRegion!!,selectedCity!!,selectedStreet!!,homeEditText.text.toString(),buildingEditText.text.toString(),corpusEditText.text.toString(),flatEditText.text.toString())
                EventBus.getDefault().post(actualAddress)
                // onBackPressed finishes the activity with the closing animation after the event
                // has been posted.
                onBackPressed()
            }
            if (type == "employer_address") {
                var employerAddress = AddressDraft(selectedRegion!!,selectedCity!!,selectedStreet!!,homeEditText.text.toString(),buildingEditText.text.toString(),corpusEditText.text.toString(),flatEditText.text.toString())
                EventBus.getDefault().post(employerAddress)
                onBackPressed()
            }
        }
    }

    /**
     * Opens the region picker. The choice comes back as a SelectedResult labelled "region" and is
     * handled in setQualavelData.
     */
    private fun onRegionClick(view: View) {
        val intent = Intent(this, QualavelActivity::class.java)
        intent.putExtra("title", getString(R.string.region))
        intent.putExtra("type", "region")
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * The city list needs the chosen region's id, so without a region only a toast is shown. For
     * example, after a region is picked its id is sent as "regionID", and the picker answers with
     * the label "city".
     */
    private fun onLocationClick(view: View) {
        if (selectedRegion != null) {
            val intent = Intent(this, QualavelActivity::class.java)
            intent.putExtra("title", getString(R.string.location))
            intent.putExtra("type", "city")
            intent.putExtra("regionID", selectedRegion!!.id)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        } else {
            Toast.makeText(applicationContext, R.string.first_region, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Applies the same chaining one level down: streets are queried by the chosen city's id under
     * "cityID".
     */
    private fun onStreetClick(view: View) {
        if (selectedCity != null) {
            val intent = Intent(this, QualavelActivity::class.java)
            intent.putExtra("title", getString(R.string.street))
            intent.putExtra("type", "street")
            intent.putExtra("cityID", selectedCity!!.id)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        } else {
            Toast.makeText(applicationContext, R.string.first_location, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Attaches this activity as the presenter's view. onCreate calls it before initViews.
     */
    fun initPresenter() {
        addressPresnter = BasePresenter<AddressView>()
        addressPresnter.attachView(this)
    }

    /**
     * Colors the status bar and toolbar and shows an up arrow. A tap on that arrow goes through
     * onToolbarNavigationClick.
     */
    fun setupToolbar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.color31)
        setSupportActionBar(findViewById(R.id.toolbar) )
        setTitle(title)
        findViewById<Toolbar>(R.id.toolbar) .setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.color9
            )
        )
        findViewById<Toolbar>(R.id.toolbar) .setTitleTextColor(
            ContextCompat.getColor(
                this,
                R.color.color5
            )
        )
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            // The navigation icon is tinted with color5, which matches the title text color set
            // above.
            findViewById<Toolbar>(R.id.toolbar) .navigationIcon!!.setColorFilter(
                resources.getColor(R.color.color5),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        findViewById<Toolbar>(R.id.toolbar) .setNavigationOnClickListener { onToolbarNavigationClick(it) }
    }

    /**
     * Goes back 300 ms after the tap. Handler() posts to the looper of the calling thread, which
     * is the main thread because click listeners run there.
     */
    private fun onToolbarNavigationClick(view: View) {
        Handler().postDelayed({
            navigateBackDelayed()
        }, 300)
    }

    private fun navigateBackDelayed() {
        onBackPressed()
    }

    /**
     * Restores an earlier actual-address pick. The three Results are set together with their
     * names, so confirming works without picking again. Optional parts are written only when they
     * are non-null; otherwise their rows stay empty.
     */
    fun fillFromActualAddress() {
        selectedRegion = selectActualAddressEvent.region
        selectedCity = selectActualAddressEvent.city
        selectedStreet = selectActualAddressEvent.street
        regionEditText.setText(selectActualAddressEvent.region.name)
        locationEditText.setText(selectActualAddressEvent.city.name)
        streetEditText.setText(selectActualAddressEvent.street.name)
        if (selectActualAddressEvent.home != null)  homeEditText.setText(selectActualAddressEvent.home)
        if (selectActualAddressEvent.building != null) buildingEditText.setText(selectActualAddressEvent.building)
        if (selectActualAddressEvent.corpus != null) corpusEditText.setText(selectActualAddressEvent.corpus)
        if (selectActualAddressEvent.flat != null) flatEditText.setText(selectActualAddressEvent.flat)
    }
    /**
     * Performs the same prefill for the employer address, reading from the AddressDraft extra.
     */
    fun fillFromEmployerAddress(){
        selectedRegion = selectEmployerAddressEvent.region
        selectedCity = selectEmployerAddressEvent.city
        selectedStreet = selectEmployerAddressEvent.street
        regionEditText.setText(selectEmployerAddressEvent.region.name)
        locationEditText.setText(selectEmployerAddressEvent.city.name)
        streetEditText.setText(selectEmployerAddressEvent.street.name)
        if (selectEmployerAddressEvent.home != null)  homeEditText.setText(selectEmployerAddressEvent.home)
        if (selectEmployerAddressEvent.building != null) buildingEditText.setText(selectEmployerAddressEvent.building)
        if (selectEmployerAddressEvent.corpus != null) corpusEditText.setText(selectEmployerAddressEvent.corpus)
        if (selectEmployerAddressEvent.flat != null) flatEditText.setText(selectEmployerAddressEvent.flat)
    }

    /**
     * Fills all seven rows from the client's stored registration address and then disables them.
     * The selected Results stay null here, and confirming cannot be reached because initViews
     * hides the button in this mode.
     */
    fun fillFromRegistrationAddress(){
        regionEditText.setText(ClientInfoStore.getClientInfo().clientData.contactInformation.registrationAddress.regionName)
        locationEditText.setText(ClientInfoStore.getClientInfo().clientData.contactInformation.registrationAddress.localityName)
        streetEditText.setText(ClientInfoStore.getClientInfo().clientData.contactInformation.registrationAddress.streetName)
        // Setting home fires its TextWatcher, so updateConfirmButton runs during this fill. The
        // picker rows above are already filled by then.
        homeEditText.setText(ClientInfoStore.getClientInfo().clientData.contactInformation.registrationAddress.house)
        buildingEditText.setText(ClientInfoStore.getClientInfo().clientData.contactInformation.registrationAddress.building)
        corpusEditText.setText( ClientInfoStore.getClientInfo().clientData.contactInformation.registrationAddress.corpus)
        flatEditText.setText(ClientInfoStore.getClientInfo().clientData.contactInformation.registrationAddress.flat)
        regionEditText.setEnabled(false)
        locationEditText.setEnabled(false)
        streetEditText.setEnabled(false)
        homeEditText.setEnabled(false)
        buildingEditText.setEnabled(false)
        corpusEditText.setEnabled(false)
        flatEditText.setEnabled(false)
    }


    /**
     * Inflates seven rows into addressContainer in this order: region, location, street, home,
     * building, corpus, flat. That order must match addressFields, whose indices are used to save
     * and restore the texts.
     */
    fun inflateAddressFields() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view1 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.addressContainer), false)
        var editTextInput = view1.findViewById<TextInputLayout>(R.id.input)
        regionEditText = view1.findViewById(R.id.edit)
        // The picker fields are not focusable, so their text can only come from a QualavelActivity
        // pick. This keeps each text in step with its selected Result.
        regionEditText.isFocusable = false
        regionEditText.isClickable = true
        regionEditText.setOnClickListener { onRegionClick(it) }
        editTextInput.hint = getString(R.string.region)
        findViewById<LinearLayout>(R.id.addressContainer).addView(view1)
        val view2 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.addressContainer), false)
        locationEditText = view2.findViewById(R.id.edit)
        locationEditText.isFocusable = false
        locationEditText.isClickable = true
        locationEditText.setOnClickListener { onLocationClick(it) }
        editTextInput = view2.findViewById<TextInputLayout>(R.id.input)
        editTextInput.hint = getString(R.string.location)
        findViewById<LinearLayout>(R.id.addressContainer).addView(view2)
        val view3 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.addressContainer), false)
        streetEditText = view3.findViewById(R.id.edit)
        streetEditText.isFocusable = false
        streetEditText.isClickable = true
        streetEditText.setOnClickListener { onStreetClick(it) }
        editTextInput = view3.findViewById<TextInputLayout>(R.id.input)
        editTextInput.hint = getString(R.string.street)
        findViewById<LinearLayout>(R.id.addressContainer).addView(view3)
        val view4 = inflater.inflate(R.layout.item_address, findViewById<LinearLayout>(R.id.addressContainer), false)
        homeEditText = view4.findViewById(R.id.edit)
        // Only home has a watcher, and home is the only typed field that updateConfirmButton
        // checks. Edits to building, corpus or flat leave the button as it is.
        homeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                updateConfirmButton()
            }
            override fun afterTextChanged(editable: Editable) {}
        })
        editTextInput = view4.findViewById<TextInputLayout>(R.id.input)
        editTextInput.hint = getString(R.string.home)
        findViewById<LinearLayout>(R.id.addressContainer).addView(view4)
        val view5 = inflater.inflate(R.layout.item_address, findViewById<LinearLayout>(R.id.addressContainer), false)
        buildingEditText = view5.findViewById(R.id.edit)
        editTextInput = view5.findViewById<TextInputLayout>(R.id.input)
        editTextInput.hint = getString(R.string.building)
        findViewById<LinearLayout>(R.id.addressContainer).addView(view5)
        val view6 = inflater.inflate(R.layout.item_address, findViewById<LinearLayout>(R.id.addressContainer), false)
        corpusEditText = view6.findViewById(R.id.edit)
        editTextInput = view6.findViewById<TextInputLayout>(R.id.input)
        editTextInput.hint = getString(R.string.corpus)
        findViewById<LinearLayout>(R.id.addressContainer).addView(view6)
        val view7 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.addressContainer), false)
        flatEditText = view7.findViewById(R.id.edit)
        // The flat row accepts digits only.
        flatEditText.inputType = InputType.TYPE_CLASS_NUMBER
        editTextInput = view7.findViewById<TextInputLayout>(R.id.input)
        // For an employer address the last row is labelled as an office instead of a flat, but its
        // value still goes into the same flat slot of the event.
        if (type == "employer_address") editTextInput.hint = getString(R.string.office)
        else
            editTextInput.hint = getString(R.string.flat)
        findViewById<LinearLayout>(R.id.addressContainer).addView(view7)
        // The rows share the ids "input" and "edit", so the framework would restore one row's text
        // into all of them; onSaveInstanceState keeps each text instead.
        findViewById<LinearLayout>(R.id.addressContainer).isSaveFromParentEnabled = false
    }

    /**
     * Lists the seven rows in a fixed order. onSaveInstanceState writes their texts in this order
     * and onCreate reads them back by the same index, so both must change together.
     */
    private fun addressFields() = listOf(regionEditText, locationEditText, streetEditText,
        homeEditText, buildingEditText, corpusEditText, flatEditText)


    /**
     * Plays the closing animation on every exit, whether from system back, toolbar navigation or
     * confirmation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    /**
     * The order of steps matters here. Extras are read first because initViews needs title and
     * type. The views must exist before any prefill. Saved state is applied after the prefill, so
     * the user's last edits win over the intent's address. updateConfirmButton runs last because
     * the picker rows have no watcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title").toString()
        type = intent.getStringExtra("type").toString()
        // The prefill arrives as a JSON string and is parsed with Gson into the matching event
        // type.
        if (intent.hasExtra("actual_address"))  selectActualAddressEvent = Gson().fromJson(intent.getStringExtra("actual_address"), AddressForm::class.java)
        if (intent.hasExtra("employer_address")) selectEmployerAddressEvent = Gson().fromJson(intent.getStringExtra("employer_address"), AddressDraft::class.java)
        setContentView(R.layout.activity_registration_adress)
        initPresenter()
        initViews()
        if (this::selectActualAddressEvent.isInitialized) fillFromActualAddress()
        if (this::selectEmployerAddressEvent.isInitialized) fillFromEmployerAddress()
        if (savedInstanceState != null) {
            // onSaveInstanceState wrote these three Results as JSON strings under the same keys.
            selectedRegion = Gson().fromJson(savedInstanceState.getString("selectedRegion"), Result::class.java)
            selectedCity = Gson().fromJson(savedInstanceState.getString("selectedCity"), Result::class.java)
            selectedStreet = Gson().fromJson(savedInstanceState.getString("selectedStreet"), Result::class.java)
            // This array is absent on a first launch. When present, it holds seven texts in
            // addressFields order, so texts[i] matches each row.
            savedInstanceState.getStringArray("addressTexts")?.let { texts ->
                addressFields().forEachIndexed { i, field -> field.setText(texts[i]) }
            }
        }
        updateConfirmButton()
    }

    /**
     * Unregisters here, pairing with the register call in onStart.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Saves the picks and all row texts. The container's own view-state saving is turned off, so
     * this is what keeps the texts across recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("selectedRegion", Gson().toJson(selectedRegion))
        outState.putString("selectedCity", Gson().toJson(selectedCity))
        outState.putString("selectedStreet", Gson().toJson(selectedStreet))
        outState.putStringArray("addressTexts", addressFields().map { it.text.toString() }.toTypedArray())
    }

    override fun onResume() {
        super.onResume()
        handleResume()
    }

    /**
     * Registration stays in place until onDestroy, not onStop, because QualavelActivity covers this
     * screen and its SelectedResult must still arrive here. onStart runs again on every return, so
     * the check keeps EventBus from throwing on a second register.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
  /**
   * Returns true when region, location and street all hold text. Home is not part of this check.
   */
  fun hasRequiredFields(): Boolean {
        return  !regionEditText.text.isEmpty() &&
                !locationEditText.text.isEmpty() &&
                !streetEditText.text.isEmpty()
    }

    /**
     * Enables the button and tints it with color100 only when the three picker rows and home are
     * all non-empty; otherwise it disables the button with color4. For example, with region, city
     * and street picked but home empty, the button stays disabled. Typing one character into home
     * enables it through the watcher.
     */
    fun updateConfirmButton() {
        if (!regionEditText.text.isEmpty() &&
            !locationEditText.text.isEmpty() && !streetEditText.text.isEmpty() &&
            !homeEditText.text.isEmpty()
        ) {
            findViewById<AppCompatButton>(R.id.buttonConfirm).background.setColorFilter(
                ContextCompat.getColor(this, R.color.color100),
                PorterDuff.Mode.MULTIPLY
            )
            findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = true
        } else {
            findViewById<AppCompatButton>(R.id.buttonConfirm).background.setColorFilter(
                ContextCompat.getColor(this, R.color.color4),
                PorterDuff.Mode.MULTIPLY
            )
            findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = false
        }
    }

    /**
     * This runs when a QualavelActivity pick arrives. The city picker is queried by regionID and the
     * street picker by cityID, so a stale lower level would no longer belong to its new parent. A
     * street pick changes nothing else.
     */
    @Subscribe
    fun setQualavelData(event: SelectedResult) {
        // Picking a region or a city clears the levels below it
        if (event.label.equals("region")) {
            // Assumes that a region event always carries a result.
            selectedRegion = event.result!!
            regionEditText.setText(event.result!!.name)
            selectedCity = null
            selectedStreet = null
            locationEditText.setText("")
            streetEditText.setText("")
        }
        if (event.label.equals("city")) {
            locationEditText.setText(event.result!!.name)
            selectedCity = event.result!!
            selectedStreet = null
            streetEditText.setText("")
        }
        if (event.label.equals("street")) {
            streetEditText.setText(event.result!!.name)
            selectedStreet = event.result!!
        }
        // Runs after every label, because the picker rows have no TextWatcher of their own. An
        // event with any other label only refreshes the button.
        updateConfirmButton()
    }
}
