/*
 * Runs the second step of a multi-screen form. It builds contact inputs (home phone, second phone,
 * email), shows the stored registration address and date, and lets the user say whether they live
 * at that address or give another one, along with a living-from month and a dwelling type. Every
 * value is read from and written back to the shared ClientInfoStore.clientInfo object, and
 * ClientInfoStore.isEnabled holds the yes/no residence choice. Address and dwelling-type choices
 * come back from other activities as EventBus events, which update both fields and stored state.
 * Each text change reruns updateNextButton, and Next saves all fields into the store before
 * opening the third step.
 */
package com.beltetro.android.view.credit_request_feature.credit_request_second_step

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat


import com.beltetro.android.view.credit_request_feature.ClientInfo as ClientInfoStore
import app.event.AddressForm
import app.event.SelectedHomeType
import app.presenter.CreditRequestPresenter
import app.presenter.CreditRequestView
import app.util.AppUtils
import app.util.CustomDatePickerDialog
import app.dialog.ExitCreditDialog
import app.dialog.MessageDialogFragment

import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.ActualAddress
import com.beltetro.android.api.pojo.response.Phone
import com.beltetro.android.api.pojo.response.Row
import com.beltetro.android.view.credit_request_feature.adress_activity.AdressActivity
import com.beltetro.android.view.credit_request_feature.credit_request_third_step.CreditRequestThirdStepActivity
import com.beltetro.android.view.dictionaries.DictionariesActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.model.AffinityCalculationStrategy

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import net.cachapa.expandablelayout.ExpandableLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the view for CreditRequestPresenter. The presenter is created in onCreate, but the input
 * fields are only built inside setupViews, which runs from onViewReady, so no lateinit field below
 * may be read before that callback.
 */
class CreditRequestSecondStepActivity : BaseActivity(), CreditRequestView {

    /**
     * Home phone input, formatted by the +7 mask. It is required when the client's occupation is
     * U, S or H and optional otherwise, and a non-empty value counts only once it reaches the full
     * 18-character masked form.
     */
    lateinit var editHomePhone: EditText
    /**
     * Second phone input with the same mask and length rule as the home phone, but an empty value
     * is never an error; it is saved into additionalPhoneFirst.
     */
    lateinit var editStationPhone: EditText
    /**
     * Optional email input; a non-empty value must match Patterns.EMAIL_ADDRESS before Next is
     * enabled.
     */
    lateinit var editEmail: EditText
    /**
     * Read-only registration address text; tapping it opens the address screen instead of the
     * keyboard.
     */
    lateinit var addressEditText: EditText
    /**
     * Row holding the actual address field; it is visible only while isEnabled is false.
     */
    lateinit var locationAdressView: View
    /**
     * Display text of the chosen actual address. isAddressDataValid checks that this text is
     * non-empty, not the stored address object.
     */
    lateinit var locationAdressEditText: EditText
    lateinit var locationFromView: View
    /**
     * Month and year of the move-in, held as MM.yyyy text and converted with
     * AppUtils.monthYearToIso only on save.
     */
    lateinit var locationFromEdit: EditText
    lateinit var homeTypeView: View
    /**
     * Shows the dictionary value of the dwelling type. The key that gets saved comes from
     * selectedHomeType, not from this text.
     */
    lateinit var homeTypeEditText: EditText
    /**
     * Starts at the current date and keeps the last picked date, so the month picker reopens where
     * the user left it.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Set only by selectHomeTypeEvent; saveContactData checks isInitialized, so an untouched
     * picker leaves the stored dwellingType alone.
     */
    lateinit var selectedHomeType: Row
    /**
     * Created in initPresenter; its dictionaryResponse feeds the dwelling type picker and the
     * restore of a stored dwelling type.
     */
    lateinit var creditRequestSecondStepPresenter: CreditRequestPresenter<CreditRequestView>

    /**
     * Creates the presenter, binds this activity as its view and asks it to load the dwelling-type
     * dictionary. setupAddressFields and the home type picker later read dictionaries[0] from that
     * response, so the load must have produced at least one dictionary by then.
     */
    fun initPresenter() {
        creditRequestSecondStepPresenter = CreditRequestPresenter()
        creditRequestSecondStepPresenter.attachView(this)
        creditRequestSecondStepPresenter.loadDictionary(this, "dwelling-type")
    }

    // Activity lifecycle
    override fun onResume() {
        super.onResume()
        handleResume()
    }

    /**
     * The layout is set and the presenter attached here, so the views and
     * presenter that setupViews reads are both in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second_step_request)
        initPresenter()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Disposes the presenter's subscriptions and drops the EventBus registration made in onStart,
     * so address and home type events no longer reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        creditRequestSecondStepPresenter.compositeDisposable().dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * onStart runs each time the activity comes back to the foreground, but unregistering happens
     * only in onDestroy. The isRegistered check stops EventBus from being asked to register the
     * same subscriber twice, which it rejects with an exception.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    // Activity lifecycle end

    //view initializing
    override fun onViewReady() {
        // Building the fields is deferred to this callback rather than onCreate; everything that
        // reads the lateinit fields depends on it having run.
        setupViews()
    }

    override fun onLoadingFinished() {}

    /**
     * Tints the four step bars, wires the toolbar, the Next and Back buttons and the three
     * collapsible sections, then builds the field groups. Order matters: contact and registration
     * fields must exist before setupAddressFields, because restored text set there fires watchers
     * that call updateNextButton, and that reads every input field.
     */
    private fun setupViews() {
        val progressBar1 = findViewById<ProgressBar>(R.id.progressStepOne)
        val progressDrawable = progressBar1.progressDrawable
        progressDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.color100),
            PorterDuff.Mode.SRC_IN
        )
        // The first bar is set to full at once, while the second one animates below.
        progressBar1.progress = 100

        // Second progress bar animation
        val progressBar2 = findViewById<ProgressBar>(R.id.progressStepTwo)
        progressBar2.progressDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.color100),
            PorterDuff.Mode.SRC_IN
        )
        // After a 300 ms delay the second bar animates from 0 to 100; the third and fourth bars
        // are only tinted and keep whatever progress the layout gives them.
        Handler().postDelayed({
            val animation = ObjectAnimator.ofInt(progressBar2, "progress", 0, 100)
            animation.start()
        }, 300)

        // Third progress bar
        val progressBar3 = findViewById<ProgressBar>(R.id.progressStepThree)
        progressBar3.progressDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.color100),
            PorterDuff.Mode.SRC_IN
        )

        // Fourth progress bar
        val progressBar4 = findViewById<ProgressBar>(R.id.progressStepFour)
        progressBar4.progressDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.color100),
            PorterDuff.Mode.SRC_IN
        )
        setupToolbar()
        val nextBtn = findViewById<TextView>(R.id.nextButton)
        // Saving runs before the third step starts, so the next screen reads the updated
        // ClientInfoStore. The button is enabled only when updateNextButton found both sections
        // valid, and saveContactData relies on that for its phone parsing.
        nextBtn.setOnClickListener {
            saveContactData()
            val intent =
                Intent(this@CreditRequestSecondStepActivity, CreditRequestThirdStepActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
        val backBtn = findViewById<TextView>(R.id.backButton)
        backBtn.setTextColor(ContextCompat.getColor(this, R.color.color100))
        backBtn.setOnClickListener { onBackPressed() }
        val addressLayout = findViewById<RelativeLayout>(R.id.contactsHeaderLayout)
        // Each section header toggles its ExpandableLayout and turns its arrow. Collapsing plays
        // the 180-to-360 rotation and expanding the 360-to-180 one, and fillAfter keeps the arrow
        // at its end angle.
        addressLayout.setOnClickListener {
            val expandableLayout = findViewById<ExpandableLayout>(R.id.contactsExpandableLayout)
            if (expandableLayout.isExpanded) {
                expandableLayout.collapse()
                val animationSet = createRotateUpAnimation()
                val imageView = findViewById<ImageView>(R.id.contactsArrow)
                imageView.startAnimation(animationSet)
            } else {
                expandableLayout.expand()
                val animationSet = createRotateDownAnimation()
                val imageView = findViewById<ImageView>(R.id.contactsArrow)
                imageView.startAnimation(animationSet)
            }
        }
        val locationAddressLayout = findViewById<RelativeLayout>(R.id.registrationHeaderLayout)
        // Same toggle as the contacts header, applied to the registration section and its arrow.
        locationAddressLayout.setOnClickListener {
            val expandableLayout = findViewById<ExpandableLayout>(R.id.registrationExpandableLayout)
            if (expandableLayout.isExpanded) {
                expandableLayout.collapse()
                val animationSet = createRotateUpAnimation()
                val imageView = findViewById<ImageView>(R.id.registrationArrow)
                imageView.startAnimation(animationSet)
            } else {
                expandableLayout.expand()
                val animationSet = createRotateDownAnimation()
                val imageView = findViewById<ImageView>(R.id.registrationArrow)
                imageView.startAnimation(animationSet)
            }
        }
        val additionalLayout = findViewById<RelativeLayout>(R.id.residentialHeaderLayout)
        // Same toggle again, applied to the residential section and its arrow.
        additionalLayout.setOnClickListener {
            val expandableLayout = findViewById<ExpandableLayout>(R.id.residentialExpandableLayout)
            if (expandableLayout.isExpanded) {
                expandableLayout.collapse()
                val animationSet = createRotateUpAnimation()
                val imageView = findViewById<ImageView>(R.id.residentialArrow)
                imageView.startAnimation(animationSet)
            } else {
                expandableLayout.expand()
                val animationSet = createRotateDownAnimation()
                val imageView = findViewById<ImageView>(R.id.residentialArrow)
                imageView.startAnimation(animationSet)
            }
        }
        setupContactFields()
        setupRegistrationFields()
        setupAddressFields()
        // Called once here because the contact texts are restored before their watchers are
        // attached, and the address section may set no text at all. This call makes sure the
        // initial button state and title colors get computed.
        updateNextButton()
    }

    /**
     * Runs the default back handling, then swaps in the closing slide animations.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    fun setupToolbar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.color31)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = getString(R.string.credit_request)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.color5))
    }

    /**
     * Inflates the navigation menu; its home item is handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.navigation, menu)
        return super.onCreateOptionsMenu(menu)
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * Inflates the same row layout three times into the contacts container. Each row is filled
     * from ClientInfoStore before its TextWatcher is attached, so restoring a value does not
     * trigger validation. Each watcher first refreshes the Next button and then sets or clears the
     * error for its own row.
     */
    fun setupContactFields() {
        //home phone
        val layoutInflater1 =
            this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so the container only supplies layout params; the row is added
        // explicitly once it is configured.
        val layoutView1 = layoutInflater1.inflate(
            R.layout.item_credit_request_edit_text,
            findViewById<View>(R.id.contactsLinearLayout) as LinearLayout,
            false
        )
        val input1 = layoutView1.findViewById<View>(R.id.input) as TextInputLayout
        editHomePhone = layoutView1.findViewById<View>(R.id.edit) as EditText
        editHomePhone.inputType = InputType.TYPE_CLASS_PHONE
        // This one-entry list of masks is reused for the second phone below.
        val list = ArrayList<String>()
        list.add("+7 ([000]) [000]-[00]-[00]")
        // With a single mask equal to the primary one, the PREFIX strategy has nothing else to
        // choose. A complete number renders as +7 (912) 345-67-89, which is 18 characters, the
        // length the watchers and isContactDataValid treat as full.
        MaskedTextChangedListener.installOn(
            editHomePhone,
            "+7 ([000]) [000]-[00]-[00]",
            list,
            AffinityCalculationStrategy.PREFIX,
            HomePhoneFormatListener()
        )
        // The stored phone is split into code and number; joining them gives back the digits,
        // which the installed mask listener then formats. For example, code 912 and number 3456789
        // appear as +7 (912) 345-67-89.
        if (ClientInfoStore.clientInfo.clientData.contactInformation.homePhone != null) {
            editHomePhone.setText(
                ClientInfoStore.clientInfo.clientData.contactInformation.homePhone!!.code +
                        ClientInfoStore.clientInfo.clientData.contactInformation.homePhone!!.number
            )
        }
        editHomePhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                updateNextButton()
                // An empty home phone is an error only for occupation U, S or H. For anyone else
                // the error is cleared and the length check below is skipped.
                if (editHomePhone.text.length == 0) {
                    if (ClientInfoStore.clientInfo.clientData.client.occupation.equals("U") || ClientInfoStore.clientInfo.clientData.client.occupation.equals("S") || ClientInfoStore.clientInfo.clientData.client.occupation.equals("H")
                    ) {
                        input1.isErrorEnabled = true
                        input1.error = getString(R.string.requiredFiled)
                    } else {
                        input1.error = null
                        input1.isErrorEnabled = false
                    }
                    return
                }
                // Any partial number shorter than the full 18 masked characters shows the phone
                // format message; +7 (912) 34, for example, is 11 characters.
                if (editHomePhone.text.length < 18) {
                    input1.isErrorEnabled = true
                    input1.error = getString(R.string.phoneNumberMessage)
                } else {
                    input1.error = null
                    input1.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        input1.hint = getString(R.string.homePhone)
        (findViewById<View>(R.id.contactsLinearLayout) as LinearLayout).addView(layoutView1)


        //Station phone
        val layoutView2 = layoutInflater1.inflate(
            R.layout.item_credit_request_edit_text,
            findViewById<View>(R.id.contactsLinearLayout) as LinearLayout,
            false
        )
        val input2 = layoutView2.findViewById<View>(R.id.input) as TextInputLayout
        editStationPhone = layoutView2.findViewById<View>(R.id.edit) as EditText
        editStationPhone.inputType = InputType.TYPE_CLASS_PHONE
        MaskedTextChangedListener.installOn(
            editStationPhone,
            "+7 ([000]) [000]-[00]-[00]",
            list,
            AffinityCalculationStrategy.PREFIX,
            StationPhoneFormatListener()
        )
        if (ClientInfoStore.clientInfo.clientData.contactInformation.additionalPhoneFirst != null) {
            editStationPhone.setText(
                ClientInfoStore.clientInfo.clientData.contactInformation.additionalPhoneFirst!!.code +
                        ClientInfoStore.clientInfo.clientData.contactInformation.additionalPhoneFirst!!.number
            )
        }
        editStationPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                updateNextButton()
                // Unlike the home phone, an empty second phone is never an error, whatever the
                // occupation.
                if (editStationPhone.text.length == 0) {
                    input2.error = null
                    input2.isErrorEnabled = false
                    return
                }
                if (editStationPhone.text.length < 18) {
                    input2.isErrorEnabled = true
                    input2.error = getString(R.string.phoneNumberMessage)
                } else {
                    input2.error = null
                    input2.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        input2.hint = getString(R.string.stationPhone)
        (findViewById<View>(R.id.contactsLinearLayout) as LinearLayout).addView(layoutView2)


        //Email
        val layoutView3 = layoutInflater1.inflate(
            R.layout.item_credit_request_edit_text,
            findViewById<View>(R.id.contactsLinearLayout) as LinearLayout,
            false
        )
        val input3 = layoutView3.findViewById<View>(R.id.input) as TextInputLayout
        editEmail = layoutView3.findViewById<View>(R.id.edit) as EditText
        editEmail.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // The stored email is set before the watcher is attached, so a stored invalid value shows
        // no error until the next edit, although updateNextButton still disables Next for it.
        editEmail.setText(ClientInfoStore.clientInfo.clientData.contactInformation.email)
        editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateNextButton()
                if (editEmail.text.length == 0) {
                    input3.error = null
                    input3.isErrorEnabled = false
                    return
                }
                // The watcher checks the new text it receives; a non-empty email that fails
                // isValidEmail shows the format message.
                if (!isValidEmail(charSequence)) {
                    input3.isErrorEnabled = true
                    input3.error = getString(R.string.emailIncorrectFormat)
                } else {
                    input3.error = null
                    input3.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        input3.hint = getString(R.string.email)
        (findViewById<View>(R.id.contactsLinearLayout) as LinearLayout).addView(layoutView3)
    }

    /**
     * Enables Next only when both sections pass, and sets the button's text color to match its
     * enabled state.
     */
    fun updateNextButton() {
        // Both checks run so that each section title gets its color
        val addressDataValid = isAddressDataValid()
        val contactDataValid = isContactDataValid()
        if (addressDataValid && contactDataValid) {
            findViewById<TextView>(R.id.nextButton).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color100
                )
            )
            findViewById<View>(R.id.nextButton).isEnabled = true
        } else {
            findViewById<TextView>(R.id.nextButton).setTextColor(ContextCompat.getColor(this, R.color.color4))
            findViewById<View>(R.id.nextButton).isEnabled = false
        }
    }

    /**
     * Besides returning validity, paints the contacts title color100 when valid and color20 when
     * not. For occupation U, S or H an empty home phone fails at once. Otherwise each field passes
     * when empty or complete: phones at 18 or more characters, email matching isValidEmail. A full
     * home phone, an empty second phone and x@y fail on the email alone.
     */
    fun isContactDataValid(): Boolean {
        if (ClientInfoStore.clientInfo.clientData.client.occupation.equals("U") || ClientInfoStore.clientInfo.clientData.client.occupation.equals("S") || ClientInfoStore.clientInfo.clientData.client.occupation.equals("H")
        ) {
            if (editHomePhone.text.length == 0) {
                findViewById<TextView>(R.id.contactsTitle).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color20
                    )
                )
                return false
            }
        }
        if ((editHomePhone.text.length == 0 || editHomePhone.text.length >= 18) && (editStationPhone.text.length == 0 || editStationPhone.text.length >= 18) && (editEmail.text.length == 0 || isValidEmail(
                editEmail.text
            ))
        ) {
            findViewById<TextView>(R.id.contactsTitle).setTextColor(ContextCompat.getColor(this, R.color.color100))
            return true
        } else {
            findViewById<TextView>(R.id.contactsTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
            return false
        }
    }

    /**
     * Writes the current inputs into ClientInfoStore.clientInfo and clears stored values for empty
     * fields. Phone parsing assumes every non-empty phone is complete, which holds because Next
     * stays disabled otherwise; with fewer than four digits the substring calls would throw.
     */
    fun saveContactData() {
        if (editHomePhone.text.length != 0) {
            val homePhoneNumber = editHomePhone.text.toString()
            // Keeps only the digits, drops the leading country digit and splits the rest 3 + 7.
            // For example, +7 (912) 345-67-89 gives 79123456789, then 9123456789, code 912 and
            // number 3456789.
            val cleanPhoneNumber = homePhoneNumber.replace("\\D+".toRegex(), "")
            val cleanedNumber = cleanPhoneNumber.substring(1, cleanPhoneNumber.length)
            val phonePrefix = cleanedNumber.substring(0, 3)
            val phoneNumber = cleanedNumber.substring(3, cleanedNumber.length)
            // A missing phone object is created with all-null fields before its code and number
            // are set.
            if (ClientInfoStore.clientInfo.clientData.contactInformation.homePhone == null) {
                ClientInfoStore.clientInfo.clientData.contactInformation.homePhone = Phone(null, null, null)
            }
            ClientInfoStore.clientInfo.clientData.contactInformation.homePhone!!.code =
                phonePrefix
            ClientInfoStore.clientInfo.clientData.contactInformation.homePhone!!.number =
                phoneNumber
        } else {
            ClientInfoStore.clientInfo.clientData.contactInformation.homePhone = null
        }
        // Same parsing and storage for the second phone, which goes into additionalPhoneFirst.
        if (editStationPhone.text.length != 0) {
            val stationPhoneNumber = editStationPhone.text.toString()
            val cleanPhoneNumber = stationPhoneNumber.replace("\\D+".toRegex(), "")
            val cleanedNumber = cleanPhoneNumber.substring(1, cleanPhoneNumber.length)
            val phonePrefix = cleanedNumber.substring(0, 3)
            val phoneNumber = cleanedNumber.substring(3, cleanedNumber.length)
            if (ClientInfoStore.clientInfo.clientData.contactInformation.additionalPhoneFirst == null) {
                ClientInfoStore.clientInfo.clientData.contactInformation.additionalPhoneFirst = Phone(null, null, null)
            }
            ClientInfoStore.clientInfo.clientData.contactInformation.additionalPhoneFirst!!.code =
                phonePrefix
            ClientInfoStore.clientInfo.clientData.contactInformation.additionalPhoneFirst!!.number =
                phoneNumber
        } else {
            ClientInfoStore.clientInfo.clientData.contactInformation.additionalPhoneFirst = null
        }
        if (editEmail.text.length != 0) {
            ClientInfoStore.clientInfo.clientData.contactInformation.email = editEmail.text.toString()
        } else {
            ClientInfoStore.clientInfo.clientData.contactInformation.email = null
        }
        // The actual address object is created on demand, so the branches below and the dwelling
        // type and living-from writes can reach it with !!.
        if (ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress == null) {
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress = ActualAddress(
                null, null, null, null, null, null, null, null, null, null,
                null, null, false, null, null, null
            )
        }
        // When isEnabled is false, the actual address is filled from the store-level
        // actualAddressEvent, if there is one. The region code keeps only the first two characters
        // of the region id, so an id of 1234 gives 12.
        if (!ClientInfoStore.isEnabled) {
            if (ClientInfoStore.actualAddressEvent != null) {
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.regionName =
                    ClientInfoStore.actualAddressEvent!!.region.name
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.regionCode =
                    ClientInfoStore.actualAddressEvent!!.region.id.substring(0, 2)
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.localityName =
                    ClientInfoStore.actualAddressEvent!!.city.name
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.localityType =
                    ClientInfoStore.actualAddressEvent!!.city.type
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.streetName =
                    ClientInfoStore.actualAddressEvent!!.street.name
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.streetType =
                    ClientInfoStore.actualAddressEvent!!.street.type
                // Optional parts take the form's text, and an empty house, building, corpus or
                // flat clears the stored value.
                if (ClientInfoStore.actualAddressEvent!!.home.length != 0) {
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.house =
                        ClientInfoStore.actualAddressEvent!!.home
                } else {
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.house = null
                }
                if (ClientInfoStore.actualAddressEvent!!.building.length != 0) {
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.building =
                        ClientInfoStore.actualAddressEvent!!.building
                } else {
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.building = null
                }
                if (ClientInfoStore.actualAddressEvent!!.corpus.length != 0) {
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.corpus =
                        ClientInfoStore.actualAddressEvent!!.corpus
                } else {
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.corpus = null
                }
                if (ClientInfoStore.actualAddressEvent!!.flat.length != 0) {
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.flat =
                        ClientInfoStore.actualAddressEvent!!.flat
                } else {
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.flat = null
                }
            }
        } else {
            // With isEnabled true the registration address is copied over. House, building, corpus
            // and flat are copied only when non-null, so a null registration part leaves any
            // earlier actual value in place.
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.regionName =
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .regionName
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.regionCode =
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .regionCode
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.localityName =
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .localityName
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.localityType =
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .localityType
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.streetName =
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .streetName
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.streetType =
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .streetType
            if (ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.house != null) {
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.house =
                    ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.house
            }
            if (ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.building != null) {
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.building =
                    ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.building
            }
            if (ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.corpus != null) {
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.corpus =
                    ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.corpus
            }
            if (ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.flat != null) {
                ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.flat =
                    ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                        .flat
            }
        }
        // Only a type picked in this activity instance is saved; without a pick the stored
        // dwellingType stays as it was.
        if (this::selectedHomeType.isInitialized) {
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.dwellingType =
                selectedHomeType.key
        }
        // An empty living-from field leaves the stored livingFrom unchanged; otherwise the MM.yyyy
        // text is converted with AppUtils.monthYearToIso.
        if (locationFromEdit.text.length != 0) {
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.livingFrom =
                AppUtils.monthYearToIso(locationFromEdit.text.toString())
        }
    }

    /**
     * Builds two rows in the registration section, both filled from registrationAddress: a
     * clickable address row with an info icon, and a disabled registration-date row.
     */
    fun setupRegistrationFields() {
        //Registration
        val layoutInflater1 =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layoutView1 = layoutInflater1.inflate(
            R.layout.item_credit_request_edit_text,
            findViewById<View>(R.id.registrationLinearLayout) as LinearLayout,
            false
        )
        val input1 = layoutView1.findViewById<View>(R.id.input) as TextInputLayout
        addressEditText = layoutView1.findViewById<View>(R.id.edit) as EditText
        input1.hint = getString(R.string.registration_address_text)
        (findViewById<View>(R.id.registrationLinearLayout) as LinearLayout).addView(layoutView1)
        // Not focusable but clickable, so a tap opens the address screen instead of the keyboard.
        addressEditText.isFocusable = false
        addressEditText.isClickable = true
        addressEditText.setText(buildRegistrationAddressText())
        addressEditText.setOnClickListener {
            val intent = Intent(
                this@CreditRequestSecondStepActivity,
                AdressActivity::class.java
            )
            intent.putExtra("title", getString(R.string.registration_address))
            // Only a title and this type string go to the address screen; no address data is sent
            // with them.
            intent.putExtra(
                "type",
                "registration_addres_lock"
            )
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
        val info1 = layoutView1.findViewById<View>(R.id.info) as RelativeLayout
        info1.visibility = View.VISIBLE
        // The info icon opens a message dialog with the registration address explanation.
        info1.setOnClickListener {
            val fragment = MessageDialogFragment()
            val dialog = fragment.newInstance(
                getString(R.string.information_dialog_title),
                getString(R.string.registration_address_info)
            )
            dialog.show(supportFragmentManager, "emailChangeDialog")
        }

        //date registration
        val layoutView2 = layoutInflater1.inflate(
            R.layout.item_credit_request_edit_text,
            findViewById<View>(R.id.registrationLinearLayout) as LinearLayout,
            false
        )
        val input2 = layoutView2.findViewById<View>(R.id.input) as TextInputLayout
        val edit2 = layoutView2.findViewById<View>(R.id.edit) as EditText
        // The stored registration date is converted with AppUtils.isoToMonthYear, and the field is
        // disabled so it cannot be edited here.
        edit2.setText(
            AppUtils.isoToMonthYear(
                ClientInfoStore.clientInfo.clientData.contactInformation
                    .registrationAddress.registrationDate
            )
        )
        edit2.isEnabled = false
        input2.hint = getString(R.string.registration_date_text)
        (findViewById<View>(R.id.registrationLinearLayout) as LinearLayout).addView(layoutView2)
    }

    /**
     * Joins region, locality and street with their types, then adds each non-null house, building,
     * corpus and flat after its localized label. For example, region R, locality t N, street st S
     * and house 5 give R, t N, st S, then the house label and 5.
     */
    fun buildRegistrationAddressText(): String {
        var address = (ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
            .regionName +
                ", " +
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .localityType +
                " " +
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .localityName +
                ", " +
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .streetType +
                " " +
                ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                    .streetName)
        if (ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.house != null) {
            address += (", " + getString(R.string.house_type) +
                    " " +
                    ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                        .house)
        }
        if (ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.building != null) {
            address += (", " + getString(R.string.building_type) +
                    " " +
                    ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                        .building)
        }
        if (ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress.corpus != null) {
            address += (", " + getString(R.string.corpus) +
                    " " +
                    ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                        .corpus)
        }
        if (ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                .flat != null
        ) {
            address += (", " + getString(R.string.flat_type) +
                    " " +
                    ClientInfoStore.clientInfo.clientData.contactInformation.registrationAddress
                        .flat)
        }
        return address
    }

    /**
     * Builds the residential section: a yes/no toggle, the actual address row, the living-from row
     * and the dwelling type row, then restores their state from ClientInfoStore. The toggle writes
     * ClientInfoStore.isEnabled, which decides both what isAddressDataValid requires and where
     * saveContactData takes the actual address from.
     */
    fun setupAddressFields() {
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val containerLayout = findViewById<View>(R.id.residentialLinearLayout) as LinearLayout
        val yesNoView = layoutInflater.inflate(
            R.layout.item_credit_yes_no,
            containerLayout,
            false
        )
        (yesNoView.findViewById<View>(R.id.yes_no_text) as TextView).text =
            getString(R.string.residental_address)

        val yesLayout = yesNoView.findViewById<View>(R.id.layoutYes) as RelativeLayout
        val noLayout = yesNoView.findViewById<View>(R.id.layoutNo) as RelativeLayout
        val yesText = yesNoView.findViewById<View>(R.id.layoutYesText) as TextView
        val noText = yesNoView.findViewById<View>(R.id.layoutNoText) as TextView
        // Yes hides the actual address row and sets isEnabled, after which only living-from and
        // dwelling type are required.
        yesLayout.setOnClickListener {
            yesLayout.setBackgroundResource(R.drawable.layout_bg_left_selected)
            yesText.setTextColor(ContextCompat.getColor(this@CreditRequestSecondStepActivity, R.color.color9))
            noLayout.setBackgroundResource(R.drawable.layout_bg_right)
            noText.setTextColor(ContextCompat.getColor(this@CreditRequestSecondStepActivity, R.color.color100))
            locationAdressView.visibility = View.GONE
            ClientInfoStore.isEnabled = true
            updateNextButton()
        }
        // No opens the actual address screen straight away, shows the row and clears isEnabled, so
        // all three residential fields become required.
        noLayout.setOnClickListener {
            yesLayout.setBackgroundResource(R.drawable.layout_bg_left)
            yesText.setTextColor(ContextCompat.getColor(this@CreditRequestSecondStepActivity, R.color.color100))
            noLayout.setBackgroundResource(R.drawable.layout_bg_right_selected)
            noText.setTextColor(ContextCompat.getColor(this@CreditRequestSecondStepActivity, R.color.color9))
            openActualAddress()
            locationAdressView.visibility = View.VISIBLE
            ClientInfoStore.isEnabled = false
            updateNextButton()
        }
        containerLayout.addView(yesNoView)


        // location address
        var xyView = layoutInflater.inflate(
            R.layout.item_credit_request_edit_text,
            findViewById<View>(R.id.contactsLinearLayout) as LinearLayout,
            false
        )
        locationAdressView = xyView
        locationAdressEditText = xyView.findViewById<View>(R.id.edit) as EditText
        locationAdressEditText.isFocusable = false
        locationAdressEditText.isClickable = true
        // Tapping opens the address screen; the result comes back through selectActualAddresEvent,
        // which sets this text.
        locationAdressEditText.setOnClickListener { openActualAddress() }
        locationAdressEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateNextButton()
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        val input3 = xyView.findViewById<View>(R.id.input) as TextInputLayout
        input3.hint = getString(R.string.location_address)
        (findViewById<View>(R.id.residentialLinearLayout) as LinearLayout).addView(locationAdressView)
        // Hidden at first; the restore block at the end shows it again when isEnabled is false.
        locationAdressView.visibility = View.GONE


        //location from
        var xyView2 = layoutInflater.inflate(
            R.layout.item_credit_request_edit_text,
            findViewById<View>(R.id.contactsLinearLayout) as LinearLayout,
            false
        )
        locationFromView = xyView2
        val input2 = xyView2.findViewById<View>(R.id.input) as TextInputLayout
        locationFromEdit = xyView2.findViewById<View>(R.id.edit) as EditText
        locationFromEdit.isFocusable = false
        locationFromEdit.isClickable = true
        val contextThemeWrapper: Context =
            ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)
        // The picker opens on the last chosen date, or on today the first time, because each pick
        // is written back into the shared calendar. Picking 15 March 2020 arrives as month index 2
        // and is shown as 03.2020.
        locationFromEdit.setOnClickListener {
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            val datePickerDialog = CustomDatePickerDialog(
                contextThemeWrapper,
                { datePicker, mYear, mMonth, mDay ->
                    calendar.set(mYear, mMonth, mDay)
                    val dateFormat = SimpleDateFormat("MM.yyyy")
                    val formattedDate = dateFormat.format(calendar.time)
                    locationFromEdit.setText(formattedDate)
                },
                year,
                month,
                day
            )
            // Hiding day field from datePicker
            val daySpinnerId = resources.getIdentifier("day", "id", "android")
            val daySpinner = datePickerDialog.datePicker.findViewById<View>(daySpinnerId)
            daySpinner.visibility = View.GONE

            // The maximum date is now, so no future month can be picked.
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().getTimeInMillis()
            datePickerDialog.show()
        }
        locationFromEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateNextButton()
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        input2.hint = getString(R.string.location_from_date_address)
        (findViewById<View>(R.id.residentialLinearLayout) as LinearLayout).addView(locationFromView)

        // home type
        val h = layoutInflater.inflate(
            R.layout.item_credit_request_edit_text,
            findViewById<View>(R.id.contactsLinearLayout) as LinearLayout,
            false
        )
        homeTypeView = h
        homeTypeEditText = h.findViewById<View>(R.id.edit) as EditText
        homeTypeEditText.isFocusable = false
        homeTypeEditText.isClickable = true
        // Opens the dictionary list with the first loaded dictionary serialized as JSON; the
        // chosen row comes back through selectHomeTypeEvent.
        homeTypeEditText.setOnClickListener {
            val intent = Intent(
                this@CreditRequestSecondStepActivity,
                DictionariesActivity::class.java
            )
            intent.putExtra("title", getString(R.string.housing_type))
            intent.putExtra("adapterType", "homeType")
            intent.putExtra(
                "dictionary",
                Gson().toJson(creditRequestSecondStepPresenter.dictionaryResponse().dictionaries[0])
            )
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
        homeTypeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateNextButton()
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        val input4 = h.findViewById<View>(R.id.input) as TextInputLayout
        input4.hint = getString(R.string.housing_type)
        (findViewById<View>(R.id.residentialLinearLayout) as LinearLayout).addView(homeTypeView)
        // Restores the toggle and fields for the stored choice. Text set here fires the watchers,
        // so every lateinit field must already exist at this point.
        if (ClientInfoStore.isEnabled) {
            yesLayout.setBackgroundResource(R.drawable.layout_bg_left_selected)
            yesText.setTextColor(
                ContextCompat.getColor(
                    this@CreditRequestSecondStepActivity,
                    R.color.color9
                )
            )
            noLayout.setBackgroundResource(R.drawable.layout_bg_right)
            noText.setTextColor(
                ContextCompat.getColor(
                    this@CreditRequestSecondStepActivity,
                    R.color.color100
                )
            )
            // With yes chosen and an actual address present, both livingFrom and dwellingType are
            // read with !!, so this path expects both to be set. The dwelling key is mapped back
            // to its display value through the first dictionary.
            if (ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress != null) {
                locationFromEdit.setText(
                    AppUtils.isoToMonthYear(
                        ClientInfoStore.clientInfo.clientData.contactInformation
                            .actualAddress!!.livingFrom!!
                    )
                )
                homeTypeEditText
                    .setText(
                        AppUtils.findDictionaryValue(
                            creditRequestSecondStepPresenter.dictionaryResponse().dictionaries[0],
                            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!
                                .dwellingType!!
                        )
                    )
            }
            locationAdressView.visibility = View.GONE
            ClientInfoStore.isEnabled = true
        } else {
            yesLayout.setBackgroundResource(R.drawable.layout_bg_left)
            yesText.setTextColor(
                ContextCompat.getColor(
                    this@CreditRequestSecondStepActivity,
                    R.color.color100
                )
            )
            noLayout.setBackgroundResource(R.drawable.layout_bg_right_selected)
            noText.setTextColor(
                ContextCompat.getColor(
                    this@CreditRequestSecondStepActivity,
                    R.color.color9
                )
            )
            // With no chosen, the row is shown and any stored actual address is rendered by
            // buildActualAddressText; living-from and dwelling type are filled only when they are
            // non-null.
            locationAdressView.visibility = View.VISIBLE
            if (ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress != null) {
            locationAdressEditText.setText(buildActualAddressText())
            if (ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.livingFrom != null) {
            locationFromEdit.setText(
                AppUtils.isoToMonthYear(
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!
                        .livingFrom!!
                )
            )
            }
            if (ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.dwellingType != null) {
            homeTypeEditText.setText(
                AppUtils.findDictionaryValue(
                    creditRequestSecondStepPresenter.dictionaryResponse().dictionaries[0],
                    ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!
                        .dwellingType!!
                )
            )
            }
            }
            ClientInfoStore.isEnabled = false
        }
    }

    /**
     * Opens the address screen in actual_address mode. Only when the stored actual address carries
     * an event is the store's actualAddressEvent added as JSON in the actual_address extra.
     */
    fun openActualAddress() {
        val intent = Intent(this@CreditRequestSecondStepActivity, AdressActivity::class.java)
        intent.putExtra("title", getString(R.string.location_address))
        intent.putExtra(
            "type",
            "actual_address"
        )
        if (ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress != null) {
            if (ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!.actualAddressEvent != null) {
                intent.putExtra(
                    "actual_address",
                    Gson().toJson(ClientInfoStore.actualAddressEvent)
                )
            }
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * Uses the same layout as buildRegistrationAddressText, but over the stored actual address. It
     * reads data with !!, so callers must first check that the actual address exists, as the
     * restore block does.
     */
    fun buildActualAddressText(): String {
        val data =
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress
        var address = (data!!.regionName +
                ", " +
                data.localityType +
                " " +
                data.localityName +
                ", " +
                data.streetType +
                " " +
                data.streetName)
        if (data.house != null) {
            address += (", " + getString(R.string.house_type) +
                    " " +
                    data.house)
        }
        if (data.building != null) {
            address += (", " + getString(R.string.building_type) +
                    " " +
                    data.building)
        }
        if (data.corpus != null) {
            address += (", " + getString(R.string.corpus) +
                    " " +
                    data.corpus)
        }
        if (data.flat != null) {
            address += (", " + getString(R.string.flat_type) +
                    " " +
                    data.flat)
        }
        return address
    }

    /**
     * Receives the form filled in on the address screen. It makes sure an actual address exists,
     * stores the form on it, and builds display text that puts the region's short type before its
     * name and skips empty strings rather than nulls. Setting the text fires its watcher, and
     * updateNextButton is then called directly as well.
     */
    @Subscribe
    fun selectActualAddresEvent(addressForm: AddressForm) {
        if (ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress == null) {
            ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress = ActualAddress(
                null, null, null, null, null, null, null, null, null, null,
                null, null, false, null, null, null
            )
        }
        ClientInfoStore.clientInfo.clientData.contactInformation.actualAddress!!
            .actualAddressEvent = addressForm

        // For region type r and name R, city g N, street st S and home 5, the text is r R, g N, st
        // S, then the house label and 5.
        var address =
            (addressForm.region.typeShort + " " +
                    addressForm.region.name +
                    ", " +
                    addressForm.city.typeShort +
                    " " +
                    addressForm.city.name +
                    ", " +
                    addressForm.street.typeShort +
                    " " +
                    addressForm.street.name)
        // Empty house, building, corpus or flat strings are left out, so a form with only region,
        // city and street gives three comma-separated parts.
        if (addressForm.home.length != 0) {
            address += (", " + getString(R.string.house_type) +
                    " " +
                    addressForm.home)
        }
        if (addressForm.building.length != 0) {
            address += (", " + getString(R.string.building_type) +
                    " " +
                    addressForm.building)
        }
        if (addressForm.corpus.length != 0) {
            address += (", " + getString(R.string.corpus) +
                    " " +
                    addressForm.corpus)
        }
        if (addressForm.flat.length != 0) {
            address += (", " + getString(R.string.flat_type) +
                    " " +
                    addressForm.flat)
        }
        locationAdressEditText.setText(address)
        updateNextButton()
    }

    /**
     * Receives the dwelling type picked on the dictionary screen. Keeping the row lets
     * saveContactData store its key, while the field shows its value, and that field's watcher
     * refreshes the Next button.
     */
    @Subscribe
    fun selectHomeTypeEvent(rowArrayList: SelectedHomeType) {
        selectedHomeType = rowArrayList.row
        homeTypeEditText.setText(rowArrayList.row.value)
    }

    /**
     * Paints the residential title the same way as the contacts title. With isEnabled false, the
     * actual address text, living-from and home type must all be non-empty; with it true, only
     * living-from and home type are needed. Every other case falls through to the invalid color
     * and false.
     */
    fun isAddressDataValid(): Boolean {
        if (!ClientInfoStore.isEnabled) {
            if (locationFromEdit.text.length != 0 && homeTypeEditText.text.length != 0 && locationAdressEditText.text.length != 0) {
                findViewById<TextView>(R.id.residentialTitle).setTextColor(ContextCompat.getColor(this,
                    R.color.color100))
                return true
            }
        } else if (ClientInfoStore.isEnabled) {
            if (homeTypeEditText.text.length != 0 && locationFromEdit.text.length != 0) {
                findViewById<TextView>(R.id.residentialTitle).setTextColor(ContextCompat.getColor(this,
                    R.color.color100))
                return true
            }
        }
        findViewById<TextView>(R.id.residentialTitle).setTextColor(ContextCompat.getColor(this,
            R.color.color20))
        return false
    }

    /**
     * Every item is reported as handled, but only the home item acts, opening the exit dialog
     * after a 300 ms delay.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.navigation_home) {
            Handler().postDelayed(
                {
                    val fragment = ExitCreditDialog()
                    val dialog = fragment.newInstance()
                    dialog.show(supportFragmentManager, "loginSentInfoDialog")
                },
                300
            )
        }
        return true
    }

    /**
     * Turns the arrow from 360 to 180 degrees around its center over 300 ms with deceleration,
     * played when a section expands. fillAfter on both the set and the animation keeps the final
     * angle after the animation ends.
     */
    fun createRotateDownAnimation(): AnimationSet {
        val set = AnimationSet(true)
        set.interpolator = DecelerateInterpolator()
        set.fillAfter = true
        set.isFillEnabled = true
        val animation =
            RotateAnimation(360F, 180F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 300
        animation.fillAfter = true
        set.addAnimation(animation)
        return set
    }

    /**
     * The reverse turn, 180 back to 360, played on collapse, so an expanded arrow returns to its
     * resting direction.
     */
    fun createRotateUpAnimation(): AnimationSet {
        val set = AnimationSet(true)
        set.interpolator = DecelerateInterpolator()
        set.fillAfter = true
        set.isFillEnabled = true
        val animation =
            RotateAnimation(180F, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 300
        animation.fillAfter = true
        set.addAnimation(animation)
        return set
    }

    /**
     * Value listener that MaskedTextChangedListener.installOn requires for the home phone mask.
     * Its callback ignores the values, and validation relies on the field length in the separate
     * TextWatcher instead.
     */
    internal class HomePhoneFormatListener : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        }
    }

    /**
     * The same empty listener, used for the second phone mask.
     */
    internal class StationPhoneFormatListener : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        }
    }

}
