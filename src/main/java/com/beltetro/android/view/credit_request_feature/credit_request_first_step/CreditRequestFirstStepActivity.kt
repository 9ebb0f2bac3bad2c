/*
 * Drives the first step of a credit request form. onCreate asks the presenter to load the
 * "marital-status" dictionary, and the form is built only when the presenter calls onDataLoaded.
 * Personal and passport rows are filled read-only from ClientInfoStore, while previous name,
 * family counts and spouse rows can be edited. Text watchers, the yes/no toggle and the EventBus
 * events from DictionariesActivity all call updateNextButton, which enables Next only when every
 * section validates. The flags hasPreviousFio and hasSpouse decide what is checked, and
 * saveFormData writes the form back into ClientInfoStore before the second step opens.
 */
package com.beltetro.android.view.credit_request_feature.credit_request_first_step

import android.animation.ObjectAnimator
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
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

import app.client.ClientInfoStore

import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.Dictionary
import com.beltetro.android.api.pojo.response.PreviousFio
import com.beltetro.android.api.pojo.response.Row
import com.beltetro.android.api.pojo.response.Spouse
import com.beltetro.android.view.credit_request_feature.credit_request_second_step.CreditRequestSecondStepActivity
import com.beltetro.android.view.dictionaries.DictionariesActivity
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar

import com.google.gson.Gson
import net.cachapa.expandablelayout.ExpandableLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.event.SelectedFamilyStatus
import app.event.SelectedGender

import app.util.AppUtils
import app.util.CustomDatePickerDialog

import app.dialog.ExitCreditDialog
import app.dialog.MessageDialogFragment

import x3.BasePresenter
import x3.CreditRequestView

/**
 * As the CreditRequestView, the activity shows and hides a progress overlay and builds all of its
 * form in onDataLoaded, so none of the lateinit view fields below exist before that callback.
 */
class CreditRequestFirstStepActivity : BaseActivity(), CreditRequestView {

    /**
     * Shared by the spouse birthday picker and addSpouseFields. A stored spouse birthday is parsed
     * into it at load, and each picked date overwrites it, so the picker reopens on the last known
     * date.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Set at load from whether ClientInfoStore holds a previousFio, and later by onYesSelected or
     * onNoSelected. validatePreviousFio checks the name rows only while it is true, and
     * saveFormData stores null when it is false.
     */
    private var hasPreviousFio = false
    /**
     * True only for marital status keys "M" or "K", both at load and after a SelectedFamilyStatus
     * event. It controls whether the spouse rows are validated and whether saveFormData keeps or
     * clears the stored spouse.
     */
    private var hasSpouse = false
    /**
     * Assigned only when a SelectedFamilyStatus event arrives. saveFormData checks isInitialized,
     * so a status the user never changed keeps its stored value.
     */
    lateinit var marilatStatusSelectedKey: String
    /**
     * Assigned only by setGenderEvent. If no gender was picked, saveFormData leaves the stored sex
     * untouched.
     */
    lateinit var genderSelectedKey: String

    /**
     * Tapping this field opens the dictionary picker, and setFamilyStatusEvent writes the chosen
     * value into it. The event therefore has to arrive after setUpViews has assigned the field.
     */
    lateinit var marilatStatusEdit: EditText
    /**
     * Filled from the stored sex at load, and rewritten by setGenderEvent.
     */
    lateinit var genderEditText: EditText
    /**
     * Previous surname, previous name and the three family count fields are read by the
     * validators. updateNextButton can only run once all of them are assigned.
     */
    lateinit var editPreviusSurname: EditText
    lateinit var editPreviusNameView: EditText
    lateinit var editPreviusPatronymic: EditText
    lateinit var editChildCount: EditText
    lateinit var editDependentCount: EditText
    lateinit var editFamilyCount: EditText
    /**
     * Spouse name and birthday fields are assigned in addSpouseFields and copied into the stored
     * spouse by saveFormData while hasSpouse is true.
     */
    lateinit var editSpouseSurname: EditText
    lateinit var editSpouseName: EditText
    lateinit var editSpousePatronymic: EditText
    lateinit var editSpouseBirthday: EditText
    /**
     * These are the whole rows (layout plus input) for the previous surname, name and patronymic,
     * so show/hide can remove them from layout together. This middleNameView is the
     * previous-patronymic row. addPersonalFields has a local val of the same name that is a
     * different view.
     */
    lateinit var previusFamilyView: View
    lateinit var previusNameView: View
    lateinit var middleNameView: View
    // Set once all form fields are built; previous-name watchers ignore text set before that
    private var initialized: Boolean = false

    /**
     * Read by the previous-name watchers. It is still false while addPreviousFioFields puts stored
     * values into those fields.
     */
    val isInitialized: Boolean
        get() {
            return this.initialized
        }

    /**
     * Created in initPresenter before load is called. Its data.dictionaries[0] is used as the
     * marital status dictionary, and its disposables are disposed in onDestroy.
     */
    lateinit var creditRequestFirstStepPresenter: BasePresenter<CreditRequestView>

    /**
     * All three validators are evaluated into separate vals before they are combined, so every
     * section title gets recoloured even when an earlier section already fails. Next gets color100
     * and is enabled only if all three pass; otherwise it gets color4 and is disabled.
     */
    fun updateNextButton() {
        val isFamilyValid = validateFamilyCounts()
        val isPreviousFioValid = validatePreviousFio()
        val isSpouseValid = validateSpouse()

        val button = findViewById<TextView>(R.id.credit_first_step_next_button)
        if (isFamilyValid && isPreviousFioValid && isSpouseValid) {
            button.setTextColor(ContextCompat.getColor(this, R.color.color100))
            button.isEnabled = true
        } else {
            button.setTextColor(ContextCompat.getColor(this, R.color.color4))
            button.isEnabled = false
        }
    }

    /**
     * Only checks that the child, dependent and family count fields are non-empty. The numeric
     * keyboard and the two-character filter are the only other limits, so "0" or "99" both pass.
     * The family title becomes color100 on success and color20 on failure.
     */
    fun validateFamilyCounts(): Boolean {
        if (!editChildCount.text.isEmpty() && !editDependentCount.text.isEmpty() && !editFamilyCount.text.isEmpty()) {
            findViewById<TextView>(R.id.family_title)
                    .setTextColor(ContextCompat.getColor(this, R.color.color100))
            return true
        } else {
            findViewById<TextView>(R.id.family_title)
                    .setTextColor(ContextCompat.getColor(this, R.color.color20))
            return false
        }
    }

    /**
     * While hasPreviousFio is false this always returns true and colours the title color100. While
     * it is true, an empty previous surname or previous name returns false with a color20 title.
     * For example, surname filled and name empty gives false. The previous patronymic is never
     * checked.
     */
    fun validatePreviousFio(): Boolean {
        if (hasPreviousFio) {
            if (editPreviusSurname.text.isEmpty()) {
                findViewById<TextView>(R.id.previus_name_details_title)
                        .setTextColor(ContextCompat.getColor(this, R.color.color20))
                return false
            } else if (editPreviusNameView.text.isEmpty()) {
                findViewById<TextView>(R.id.previus_name_details_title)
                        .setTextColor(ContextCompat.getColor(this, R.color.color20))
                return false
            }
        }
        findViewById<TextView>(R.id.previus_name_details_title)
                .setTextColor(ContextCompat.getColor(this, R.color.color100))
        return true
    }

    /**
     * Same pattern as validatePreviousFio. With hasSpouse true, the surname, name and birthday
     * must all be non-empty, while the spouse patronymic stays optional. With hasSpouse false, the
     * spouse section always counts as valid.
     */
    fun validateSpouse(): Boolean {
        if (hasSpouse) {
            if (editSpouseSurname.text.isEmpty()) {
                findViewById<TextView>(R.id.spouse_details_title)
                        .setTextColor(ContextCompat.getColor(this, R.color.color20))
                return false
            } else if (editSpouseName.text.isEmpty()) {
                findViewById<TextView>(R.id.spouse_details_title)
                        .setTextColor(ContextCompat.getColor(this, R.color.color20))
                return false
            } else if (editSpouseBirthday.text.isEmpty()) {
                findViewById<TextView>(R.id.spouse_details_title)
                        .setTextColor(ContextCompat.getColor(this, R.color.color20))
                return false
            }
        }

        findViewById<TextView>(R.id.spouse_details_title)
                .setTextColor(ContextCompat.getColor(this, R.color.color100))
        return true
    }

    /**
     * Rotates the arrow from 180 to 360 degrees around its centre over 300 ms. fillAfter keeps the
     * final angle after the animation ends. A new set is built per call, so each click gets a
     * fresh animation.
     */
    fun createCollapseArrowAnimation(): AnimationSet {
        val animationSet = AnimationSet(true)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.fillAfter = true
        animationSet.isFillEnabled = true
        val animRotate = RotateAnimation(180.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animRotate.duration = 300
        animRotate.fillAfter = true
        animationSet.addAnimation(animRotate)
        return animationSet
    }

    /**
     * Mirror of the collapse animation, from 360 to 180 degrees. Both start from a fixed angle
     * rather than the arrow's current one, so alternate clicks swing the arrow back and forth
     * between the two positions.
     */
    fun createExpandArrowAnimation(): AnimationSet {
        val animationSet = AnimationSet(true)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.fillAfter = true
        animationSet.isFillEnabled = true
        val animRotate = RotateAnimation(360.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animRotate.duration = 300
        animRotate.fillAfter = true
        animationSet.addAnimation(animRotate)
        return animationSet
    }

    /**
     * Adds four disabled rows showing surname, name, patronymic and birthday from ClientInfoStore.
     * Each row is inflated with the container as parent but attachToRoot false, so it gets that
     * container's layout params and is then added explicitly with addView.
     */
    fun addPersonalFields() {

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // personal data
        val item = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.personal_data_fields), false)
        val editTextLayout = item.findViewById<TextInputLayout>(R.id.input)
        val editText = item.findViewById<EditText>(R.id.edit)
        // Reads ClientInfoStore.clientInfo directly, so the client data must already be populated
        // before the presenter reports the dictionary loaded.
        editText.setText(ClientInfoStore.clientInfo.clientData.client.surname)
        editText.isEnabled = false
        editTextLayout.hint = getString(R.string.your_family)
        this.findViewById<LinearLayout>(R.id.personal_data_fields).addView(item)

        val item1 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.personal_data_fields), false)
        val editTextLayout1 = item1.findViewById<TextInputLayout>(R.id.input)
        val editText1 = item1.findViewById<EditText>(R.id.edit)
        editText1.isEnabled = false
        editText1.setText(ClientInfoStore.clientInfo.clientData.client.name)
        editTextLayout1.hint = getString(R.string.your_name)
        this.findViewById<LinearLayout>(R.id.personal_data_fields).addView(item1)

        // A local view with the same name as the middleNameView field. It holds the client's
        // current patronymic row, and the field is not touched here.
        val middleNameView = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.personal_data_fields), false)
        val middleNameEditTextLayout = middleNameView.findViewById<TextInputLayout>(R.id.input)
        val middleNameEditText = middleNameView.findViewById<EditText>(R.id.edit)
        middleNameEditText.isEnabled = false
        middleNameEditText.setText(ClientInfoStore.clientInfo.clientData.client.patronymic)
        middleNameEditTextLayout.hint = getString(R.string.your_middle_name)
        this.findViewById<LinearLayout>(R.id.personal_data_fields).addView(middleNameView)

        // birthdate
        val item2 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.personal_data_fields), false)
        val editTextLayout2 = item2.findViewById<TextInputLayout>(R.id.input)
        val editText2 = item2.findViewById<EditText>(R.id.edit)
        // The stored birthday goes through AppUtils.isoToDotsDate before display. The spouse
        // birthday and the passport issue date use the same conversion.
        editText2.setText(AppUtils.isoToDotsDate(ClientInfoStore.clientInfo.clientData.client.birthday))
        editText2.isEnabled = false
        editTextLayout2.hint = getString(R.string.birth_date_edit)
        this.findViewById<LinearLayout>(R.id.personal_data_fields).addView(item2)
    }

    /**
     * Builds the marital status picker and the three family count inputs. Each count is filled
     * from the stored family data before its watcher is attached, so loading does not trigger
     * validation.
     */
    fun addFamilyFields() {

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // marital status
        val item3 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.family_data_fields), false)
        val editTextLayout3 = item3.findViewById<TextInputLayout>(R.id.input)
        val editText3 = item3.findViewById<EditText>(R.id.edit)
        // Casts the first loaded dictionary to Dictionary and uses it to turn the stored status
        // key into display text. This relies on dictionaries[0] being the one loaded with
        // "marital-status" in onCreate.
        val maritalStatus = creditRequestFirstStepPresenter.data.dictionaries[0] as Dictionary
        editText3.setText(AppUtils.findDictionaryValue(maritalStatus, ClientInfoStore.clientInfo.clientData.family.maritalStatus))
        marilatStatusEdit = item3.findViewById<EditText>(R.id.edit)
        // With focus disabled but clicks enabled, a tap opens the picker instead of the keyboard,
        // so the status can only come from the dictionary.
        marilatStatusEdit.isFocusable = false
        marilatStatusEdit.isClickable = true
        editTextLayout3.hint = getString(R.string.family_satus)
        // The choice does not come back as an activity result. DictionariesActivity is given the
        // title, adapterType "familyStatus" and the dictionary as JSON, and the selection returns
        // through the SelectedFamilyStatus EventBus event.
        marilatStatusEdit.setOnClickListener {
            val intent = Intent(this, DictionariesActivity::class.java)
            intent.putExtra("title", getString(R.string.family_satus))
            intent.putExtra("adapterType", "familyStatus")
            intent.putExtra("dictionary", Gson().toJson(creditRequestFirstStepPresenter.data.dictionaries[0]))
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
        this.findViewById<LinearLayout>(R.id.family_data_fields).addView(item3)

        // child count
        val item4 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.family_data_fields), false)
        val editTextLayout4 = item4.findViewById<TextInputLayout>(R.id.input)
        editChildCount = item4.findViewById<EditText>(R.id.edit)
        // Text is set before the watcher is added, so the stored value does not trigger
        // updateNextButton. setUpViews calls it once at the end instead.
        editChildCount.setText(ClientInfoStore.clientInfo.clientData.family.numberOfChildren)
        // Two characters, so at most 99. TYPE_CLASS_NUMBER brings up a numeric keyboard.
        editChildCount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        editChildCount.inputType = InputType.TYPE_CLASS_NUMBER
        editChildCount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every edit re-runs all three validators, so clearing this field disables Next right
            // away.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButton()
            }
        })
        editTextLayout4.hint = getString(R.string.child_count)
        this.findViewById<LinearLayout>(R.id.family_data_fields).addView(item4)

        // dependent count
        val item5 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.family_data_fields), false)
        val editTextLayout5 = item5.findViewById<TextInputLayout>(R.id.input)
        editDependentCount = item5.findViewById<EditText>(R.id.edit)
        // The info icon is hidden in the row layout by default. Making it visible here lets a tap
        // open an explanation in a MessageDialogFragment.
        val infoLayout5 = item5.findViewById<RelativeLayout>(R.id.info)
        infoLayout5.visibility = View.VISIBLE
        infoLayout5.setOnClickListener {
            val title = getString(R.string.information_dialog_title)
            val message = getString(R.string.dependent_count_information)
            val dialog = MessageDialogFragment().newInstance(title, message)
            dialog.show(supportFragmentManager, "emailChangeDialog")
        }
        // The same limits as the child count: two characters on a numeric keyboard.
        editDependentCount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        editDependentCount.inputType = InputType.TYPE_CLASS_NUMBER
        editDependentCount.setText(ClientInfoStore.clientInfo.clientData.family.numberOfDependents)
        editDependentCount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButton()
            }
        })
        editTextLayout5.hint = getString(R.string.dependent_count)
        this.findViewById<LinearLayout>(R.id.family_data_fields).addView(item5)

        // family size
        val item6 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.family_data_fields), false)
        val editTextLayout6 = item6.findViewById<TextInputLayout>(R.id.input)
        val infoLayout6 = item6.findViewById<RelativeLayout>(R.id.info)
        infoLayout6.visibility = View.VISIBLE
        // Same info pattern as the dependent row, with a family-size explanation.
        infoLayout6.setOnClickListener {
            val title = getString(R.string.information_dialog_title)
            val message = getString(R.string.family_count_info)
            val dialog = MessageDialogFragment().newInstance(title, message)
            dialog.show(supportFragmentManager, "emailChangeDialog")
        }
        editFamilyCount = item6.findViewById<EditText>(R.id.edit)
        editFamilyCount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        editFamilyCount.inputType = InputType.TYPE_CLASS_NUMBER
        editFamilyCount.setText(ClientInfoStore.clientInfo.clientData.family.numberOfFamilyMembers)
        editFamilyCount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButton()
            }
        })
        editTextLayout6.hint = getString(R.string.family_count)
        this.findViewById<LinearLayout>(R.id.family_data_fields).addView(item6)
    }

    /**
     * Builds the yes/no toggle and the three previous-name rows. The toggle state, the row
     * visibility and hasPreviousFio are all set from whether ClientInfoStore holds a previousFio.
     */
    fun addPreviousFioFields() {

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // is changed family name
        val item7 = inflater.inflate(R.layout.item_credit_yes_no, findViewById<LinearLayout>(R.id.family_changed_layout), false)
        val text = item7.findViewById<TextView>(R.id.yes_no_text)
        val yesLayout = item7.findViewById<RelativeLayout>(R.id.layoutYes)
        val noLayout = item7.findViewById<RelativeLayout>(R.id.layoutNo)
        val yesText = item7.findViewById<TextView>(R.id.layoutYesText)
        val noText = item7.findViewById<TextView>(R.id.layoutNoText)
        // Inside these lambdas `this` is the activity, which the companion helpers need to change
        // hasPreviousFio and the rows.
        yesLayout.setOnClickListener { view -> onYesSelected(yesLayout, yesText, this, noLayout, noText, view) }
        noLayout.setOnClickListener { view -> onNoSelected(yesLayout, yesText, this, noLayout, noText, view) }
        text.setText(R.string.family_changed)
        this.findViewById<LinearLayout>(R.id.family_changed_layout).addView(item7)

        // previus surname
        val item8 = inflater.inflate(R.layout.item_credit_request_edit_text_diggits, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        previusFamilyView = item8
        val inputLayout = previusFamilyView.findViewById<TextInputLayout>(R.id.input)
        val editText = inputLayout.findViewById<EditText>(R.id.edit)
        editPreviusSurname = editText
        // Previous surname and previous name allow up to 30 characters. The previous patronymic,
        // further down, allows 28.
        editPreviusSurname.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        editPreviusSurname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // When the rows are filled from stored data later in this method, this watcher fires
            // but initialized is still false, so it skips. Without the guard, updateNextButton
            // would read editChildCount before addFamilyFields assigns it, and lateinit would
            // throw. setUpViews validates once everything exists.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (this@CreditRequestFirstStepActivity.isInitialized) {
                    updateNextButton()
                }
            }
        })
        inputLayout.hint = getString(R.string.previus_family)
        this.findViewById<LinearLayout>(R.id.family_changed_layout).addView(previusFamilyView)

        // previus name
        val item9 = inflater.inflate(R.layout.item_credit_request_edit_text_diggits, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        previusNameView = item9
        val inputLayout1 = previusNameView.findViewById<TextInputLayout>(R.id.input)
        val editText1 = previusNameView.findViewById<EditText>(R.id.edit)
        editPreviusNameView = editText1
        editPreviusNameView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        editPreviusNameView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (this@CreditRequestFirstStepActivity.isInitialized) {
                    updateNextButton()
                }

            }
        })
        inputLayout1.hint = getString(R.string.previus_name)
        this.findViewById<LinearLayout>(R.id.family_changed_layout).addView(previusNameView)

        // previus middle
        val item10 = inflater.inflate(R.layout.item_credit_request_edit_text_diggits, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        middleNameView = item10
        val inputLayout2 = middleNameView.findViewById<TextInputLayout>(R.id.input)
        val editText2 = middleNameView.findViewById<EditText>(R.id.edit)
        editPreviusPatronymic = editText2
        // No watcher and no validator reads this field, so the previous patronymic is optional and
        // editing it never changes the Next state.
        editPreviusPatronymic.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(28))
        inputLayout2.hint = getString(R.string.previus_middle)
        this.findViewById<LinearLayout>(R.id.family_changed_layout).addView(middleNameView)

        // No stored previous name selects "No" and hides the rows. Any stored value selects "Yes",
        // fills all three rows and shows them. The colours match what onNoSelected and
        // onYesSelected apply on a tap.
        if (ClientInfoStore.clientInfo.clientData.client.previousFio == null) {
            yesLayout.setBackgroundResource(R.drawable.layout_bg_left)
            yesText.setTextColor(ContextCompat.getColor(this, R.color.color100))
            noLayout.setBackgroundResource(R.drawable.layout_bg_right_selected)
            noText.setTextColor(ContextCompat.getColor(this, R.color.color9))
            hidePreviousFioViews()
            hasPreviousFio = false
        } else {
            yesLayout.setBackgroundResource(R.drawable.layout_bg_left_selected)
            yesText.setTextColor(ContextCompat.getColor(this, R.color.color9))
            noLayout.setBackgroundResource(R.drawable.layout_bg_right)
            noText.setTextColor(ContextCompat.getColor(this, R.color.color100))
            hasPreviousFio = true
            val previousFio = ClientInfoStore.clientInfo.clientData.client.previousFio
            editPreviusSurname.setText(previousFio!!.surname)
            editPreviusNameView.setText(previousFio.name)
            editPreviusPatronymic.setText(previousFio.patronymic)
            showPreviousFioViews()
        }
    }

    /**
     * Builds the spouse surname, name, patronymic and birthday rows, then shows and fills the
     * spouse section only when the stored marital status is "M" or "K". It runs after the family
     * and previous-name fields exist, so the unguarded spouse watchers can call updateNextButton
     * while loading.
     */
    fun addSpouseFields() {

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // spouse surname
        val item11 = inflater.inflate(R.layout.item_credit_request_edit_text_diggits, findViewById<LinearLayout>(R.id.spouse_fields), false)
        val inputLayout3 = item11.findViewById<TextInputLayout>(R.id.input)
        val editText4 = item11.findViewById<EditText>(R.id.edit)
        editSpouseSurname = editText4
        editSpouseSurname.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        editSpouseSurname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButton()
            }
        })
        inputLayout3.hint = getString(R.string.your_family)
        this.findViewById<LinearLayout>(R.id.spouse_fields).addView(item11)

        // spouse name
        val item12 = inflater.inflate(R.layout.item_credit_request_edit_text_diggits, findViewById<LinearLayout>(R.id.spouse_fields), false)
        val inputLayout4 = item12.findViewById<TextInputLayout>(R.id.input)
        val editText5 = item12.findViewById<EditText>(R.id.edit)
        editSpouseName = editText5
        editSpouseName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        editSpouseName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButton()
            }
        })
        inputLayout4.hint = getString(R.string.your_name)
        this.findViewById<LinearLayout>(R.id.spouse_fields).addView(item12)

        // spouse patronymic
        val item13 = inflater.inflate(R.layout.item_credit_request_edit_text_diggits, findViewById<LinearLayout>(R.id.spouse_fields), false)
        val inputLayout5 = item13.findViewById<TextInputLayout>(R.id.input)
        val editText6 = item13.findViewById<EditText>(R.id.edit)
        editSpousePatronymic = editText6
        // The spouse patronymic watcher still re-runs validation, although validateSpouse never
        // requires this field.
        editSpousePatronymic.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(28))
        editSpousePatronymic.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButton()
            }
        })
        inputLayout5.hint = getString(R.string.your_middle_name)
        this.findViewById<LinearLayout>(R.id.spouse_fields).addView(item13)

        // spouse birthday
        val item14 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.spouse_fields), false)
        val editText7 = item14.findViewById<EditText>(R.id.edit)
        editSpouseBirthday = editText7
        // Like the marital status field, a tap opens a date picker instead of the keyboard, so the
        // date text always comes from the picker or the stored value.
        editSpouseBirthday.isFocusable = false
        editSpouseBirthday.isClickable = true
        // The picker is shown with the Holo light dialog theme through this wrapper, not with the
        // activity theme.
        val cw = ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)
        editSpouseBirthday.setOnClickListener {
            // MONTH is zero-based, which matches what DatePickerDialog takes, so no adjustment is
            // made. Until a date is loaded or picked, calendar holds the current date.
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // The chosen date is stored in calendar and shown as dd.MM.yyyy. For example,
            // chosenDay 5 and chosenMonth 0 give text starting "05.01.", because Calendar months
            // are zero-based. Setting the text fires the watcher below, which revalidates.
            val dialog = CustomDatePickerDialog(cw, DatePickerDialog.OnDateSetListener { view, chosenYear, chosenMonth, chosenDay ->
                this@CreditRequestFirstStepActivity.calendar.set(chosenYear, chosenMonth, chosenDay)
                val forDate = SimpleDateFormat("dd.MM.yyyy").format(this@CreditRequestFirstStepActivity.calendar.time)
                editSpouseBirthday.setText(forDate)
            }, year, month, day)
            dialog.show()
        }
        editSpouseBirthday.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButton()
            }
        })
        val inputLayout6 = item14.findViewById<TextInputLayout>(R.id.input)
        inputLayout6.hint = getString(R.string.birth_date_edit)
        this.findViewById<LinearLayout>(R.id.spouse_fields).addView(item14)

        // For these two status keys the stored spouse must be non-null, because of the !!. Its
        // birthday must parse as yyyy-MM-dd, otherwise SimpleDateFormat.parse throws
        // ParseException. The parsed date seeds calendar so the picker opens on it. Any other
        // status hides the whole spouse section.
        if (ClientInfoStore.clientInfo.clientData.family.maritalStatus == "M"
                || ClientInfoStore.clientInfo.clientData.family.maritalStatus == "K") {
            hasSpouse = true
            this.findViewById<LinearLayout>(R.id.spouse_data_layout).setVisibility(View.VISIBLE)
            val spouse = ClientInfoStore.clientInfo.clientData.family.spouse
            editSpouseSurname.setText(spouse!!.surname)
            editSpouseName.setText(spouse.name)
            editSpousePatronymic.setText(spouse.patronymic)
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val date = formatter.parse(spouse.birthday)
            calendar.time = date
            editSpouseBirthday.setText(AppUtils.isoToDotsDate(spouse.birthday))
        } else {
            hasSpouse = false
            this.findViewById<LinearLayout>(R.id.spouse_data_layout).setVisibility(View.GONE)
        }
    }

    /**
     * Adds read-only passport, birth place and SNILS rows plus a clickable gender picker. item15,
     * inputLayout7 and editText8 are reassigned for each row, and every row is a fresh inflation
     * added to passport_data_fields.
     */
    fun addPassportFields() {

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // series and number of passport
        var item15 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        var inputLayout7 = item15.findViewById<TextInputLayout>(R.id.input)
        val infoLayout = item15.findViewById<RelativeLayout>(R.id.info)
        infoLayout.visibility = View.VISIBLE
        infoLayout.setOnClickListener {
            val title = getString(R.string.information_dialog_title)
            val message = getString(R.string.passport_data_info)
            val dialog = MessageDialogFragment().newInstance(title, message)
            dialog.show(supportFragmentManager, "emailChangeDialog")
        }
        var editText8 = item15.findViewById<EditText>(R.id.edit)
        // Series and number share one field, separated by a space. For example, series "12" and
        // number "345" show as "12 345".
        var seriesAndMumber = (ClientInfoStore.clientInfo.clientData.documents.passport.series + " "
                + ClientInfoStore.clientInfo.clientData.documents.passport.number)
        editText8.isEnabled = false
        editText8.setText(seriesAndMumber)
        inputLayout7.hint = getString(R.string.series_and_number_passport)
        this.findViewById<LinearLayout>(R.id.passport_data_fields).addView(item15)

        // issued by
        item15 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        inputLayout7 = item15.findViewById<TextInputLayout>(R.id.input)
        editText8 = item15.findViewById<EditText>(R.id.edit)
        editText8.isEnabled = false
        editText8.setText(ClientInfoStore.clientInfo.clientData.documents.passport.issuedBy)
        inputLayout7.hint = getString(R.string.issued_by)
        this.findViewById<LinearLayout>(R.id.passport_data_fields).addView(item15)

        // passport give date
        item15 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        inputLayout7 = item15.findViewById<TextInputLayout>(R.id.input)
        editText8 = item15.findViewById<EditText>(R.id.edit)
        editText8.isEnabled = false
        editText8.setText(AppUtils.isoToDotsDate(ClientInfoStore.clientInfo.clientData.documents.passport.dateOfIssue))
        inputLayout7.hint = getString(R.string.passport_give_date)
        this.findViewById<LinearLayout>(R.id.passport_data_fields).addView(item15)

        // code division
        item15 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        inputLayout7 = item15.findViewById<TextInputLayout>(R.id.input)
        editText8 = item15.findViewById<EditText>(R.id.edit)
        editText8.isEnabled = false
        editText8.setText(ClientInfoStore.clientInfo.clientData.documents.passport.subdivisionCode)
        inputLayout7.hint = getString(R.string.division_code)
        this.findViewById<LinearLayout>(R.id.passport_data_fields).addView(item15)

        // place of birth
        item15 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        inputLayout7 = item15.findViewById<TextInputLayout>(R.id.input)
        editText8 = item15.findViewById<EditText>(R.id.edit)
        editText8.isEnabled = false
        editText8.setText(ClientInfoStore.clientInfo.clientData.client.birthPlace)
        inputLayout7.hint = getString(R.string.place_of_birth)
        this.findViewById<LinearLayout>(R.id.passport_data_fields).addView(item15)

        // snils
        item15 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        inputLayout7 = item15.findViewById<TextInputLayout>(R.id.input)
        editText8 = item15.findViewById<EditText>(R.id.edit)
        editText8.isEnabled = false
        editText8.setText(ClientInfoStore.clientInfo.clientData.documents.snils)
        inputLayout7.hint = getString(R.string.snils)
        this.findViewById<LinearLayout>(R.id.passport_data_fields).addView(item15)

        // gender
        item15 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(R.id.passport_data_fields), false)
        inputLayout7 = item15.findViewById<TextInputLayout>(R.id.input)
        val editText9 = item15.findViewById<EditText>(R.id.edit)
        genderEditText = editText9
        // Only "MAL" and "FEM" map to display text. Any other stored value leaves the field empty
        // until a gender is picked.
        if (ClientInfoStore.clientInfo.clientData.client.sex == "MAL") {
            genderEditText.setText(getString(R.string.male))
        }
        if (ClientInfoStore.clientInfo.clientData.client.sex == "FEM") {
            genderEditText.setText(getString(R.string.female))
        }
        inputLayout7.hint = getString(R.string.gender)
        genderEditText.isFocusable = false
        genderEditText.isClickable = true
        genderEditText.setOnClickListener {
            val intent = Intent(this, DictionariesActivity::class.java)
            intent.putExtra("title", getString(R.string.gender))
            intent.putExtra("adapterType", "gender")
            // No dictionary is loaded for gender. A two-row dictionary is built in place,
            // serialized like the marital one, and the choice returns through the SelectedGender
            // event.
            val row = ArrayList<Row>()
            row.add(Row("MAL", getString(R.string.male)))
            row.add(Row("FEM", getString(R.string.female)))
            intent.putExtra("dictionary", Gson().toJson(Dictionary("gender", row)))
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
        this.findViewById<LinearLayout>(R.id.passport_data_fields).addView(item15)
    }

    /**
     * VISIBLE and GONE are applied to all three previous-name rows together. GONE also removes
     * them from layout, so the section shrinks when "No" is chosen.
     */
    fun showPreviousFioViews() {
        previusFamilyView.visibility = View.VISIBLE
        previusNameView.visibility = View.VISIBLE
        middleNameView.visibility = View.VISIBLE
    }

    fun hidePreviousFioViews() {
        previusFamilyView.visibility = View.GONE
        previusNameView.visibility = View.GONE
        middleNameView.visibility = View.GONE
    }

    /**
     * Must run before creditRequestFirstStepPresenter.load in onCreate, because it assigns the
     * lateinit presenter and attaches this view to it.
     */
    fun initPresenter() {
        creditRequestFirstStepPresenter = BasePresenter()
        creditRequestFirstStepPresenter.attachView(this)
    }

    /**
     * Sets the status bar colour and installs the toolbar as the action bar, with the credit
     * request title.
     */
    fun setUpToolbar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.color31)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        title = getString(R.string.credit_request)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(ContextCompat.getColor(this, R.color.color5))
    }

    /**
     * Runs once the dictionary has loaded. It tints the step progress bars, wires the five
     * collapsible sections and the buttons, builds every field group, then computes the first Next
     * state.
     */
    private fun setUpViews() {
        var progressDrawable = findViewById<ProgressBar>(R.id.progressBar1).progressDrawable
        progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN)

        // After 300 ms, only the first step bar animates its progress from 0 to 100. The other
        // three bars are tinted but not animated.
        Handler().postDelayed({
            val progressAnimator = ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.progressBar1), "progress", 0, 100)
            progressAnimator.start()
        }, 300)

        progressDrawable = findViewById<ProgressBar>(R.id.progressBar2).progressDrawable
        progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN)

        progressDrawable = findViewById<ProgressBar>(R.id.progressBar3).progressDrawable
        progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN)

        progressDrawable = findViewById<ProgressBar>(R.id.progressBar4).progressDrawable
        progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN)

        setUpToolbar()
        // All five section headers follow one pattern: if the section is expanded, collapse it and
        // swing its arrow back; otherwise expand it and swing the arrow the other way.
        findViewById<RelativeLayout>(R.id.personal_data_label).setOnClickListener {
            if ((this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.personal_data_layout)).isExpanded) {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.personal_data_layout).collapse()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.personal_data_arrow).startAnimation(createCollapseArrowAnimation())
            } else {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.personal_data_layout).expand()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.personal_data_arrow).startAnimation(createExpandArrowAnimation())
            }
        }

        findViewById<RelativeLayout>(R.id.passport_data_label).setOnClickListener {
            if ((this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.passport_data_layout)).isExpanded) {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.passport_data_layout).collapse()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.passport_data_arrow).startAnimation(createCollapseArrowAnimation())
            } else {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.passport_data_layout).expand()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.passport_data_arrow).startAnimation(createExpandArrowAnimation())
            }
        }

        findViewById<RelativeLayout>(R.id.previus_name_details_label).setOnClickListener {
            if ((this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.previus_fio_layout)).isExpanded) {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.previus_fio_layout).collapse()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.previus_name_details_arrow).startAnimation(createCollapseArrowAnimation())
            } else {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.previus_fio_layout).expand()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.previus_name_details_arrow).startAnimation(createExpandArrowAnimation())
            }
        }

        findViewById<RelativeLayout>(R.id.family_label).setOnClickListener {
            if ((this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.family_data_layout)).isExpanded) {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.family_data_layout).collapse()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.family_arrow).startAnimation(createCollapseArrowAnimation())
            } else {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.family_data_layout).expand()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.family_arrow).startAnimation(createExpandArrowAnimation())
            }
        }

        findViewById<RelativeLayout>(R.id.spouse_details_label).setOnClickListener {
            if ((this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.spouse_layout)).isExpanded) {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.spouse_layout).collapse()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.spouse_details_arrow).startAnimation(createCollapseArrowAnimation())
            } else {
                this@CreditRequestFirstStepActivity.findViewById<ExpandableLayout>(R.id.spouse_layout).expand()
                this@CreditRequestFirstStepActivity.findViewById<ImageView>(R.id.spouse_details_arrow).startAnimation(createExpandArrowAnimation())
            }
        }

        // Next starts disabled, and updateNextButton at the end of this method sets its real state
        // from the loaded data.
        val next = findViewById<TextView>(R.id.credit_first_step_next_button)
        next.setTextColor(ContextCompat.getColor(this, R.color.color4))
        next.isEnabled = false
        // The form is saved into ClientInfoStore before the second step starts. This activity is
        // not finished, so going back from the second step returns to it.
        next.setOnClickListener {
            this@CreditRequestFirstStepActivity.saveFormData()
            val intent = Intent(this@CreditRequestFirstStepActivity, CreditRequestSecondStepActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }

        val back = findViewById<TextView>(R.id.credit_first_step_back_button)
        back.setTextColor(ContextCompat.getColor(this, R.color.color100))
        back.setOnClickListener { onBackPressed() }
        // The order matters. Previous-name fields come before family fields only because their
        // watchers are guarded by initialized, and spouse fields come last so their watchers find
        // every field assigned.
        this.addPersonalFields()
        this.addPassportFields()
        this.addPreviousFioFields()
        this.addFamilyFields()
        this.addSpouseFields()
        updateNextButton()
        // Set only after the first validation, so the previous-name watchers react from now on.
        initialized = true
    }

    /**
     * These show and hide the full-screen overlay used while the presenter is loading.
     */
    override fun hideProgress() {
        findViewById<RelativeLayout>(R.id.progress_bar_layout3).setVisibility(View.GONE)
    }

    override fun showProgress() {
        findViewById<RelativeLayout>(R.id.progress_bar_layout3).setVisibility(View.VISIBLE)
    }

    /**
     * Building the views here, not in onCreate, guarantees the dictionary is in presenter data
     * when addFamilyFields reads it.
     */
    override fun onDataLoaded() {
        this.setUpViews()
    }

    /**
     * Copies the editable form values into ClientInfoStore. The previous name and spouse are
     * written or cleared according to hasPreviousFio and hasSpouse, and only user-picked marital
     * status or gender keys replace stored ones.
     */
    fun saveFormData() {
        if (hasPreviousFio) {
            // The previous patronymic is stored as typed, so an empty field becomes an empty
            // string. The spouse patronymic below becomes null instead.
            val previusFio = PreviousFio(editPreviusSurname.text.toString(), editPreviusNameView.text.toString(), editPreviusPatronymic.text.toString())
            ClientInfoStore.clientInfo.clientData.client.previousFio = previusFio
        } else {
            ClientInfoStore.clientInfo.clientData.client.previousFio = null
        }

        if (hasSpouse) {
            // The stored spouse is updated; a client whom the bank holds without one gets the one
            // typed here.
            val spouse = ClientInfoStore.clientInfo.clientData.family.spouse
                ?: Spouse("", "", null, "", "").also { ClientInfoStore.clientInfo.clientData.family.spouse = it }
            spouse!!.name = editSpouseName.text.toString()
            spouse.surname = editSpouseSurname.text.toString()

            // An empty spouse patronymic is stored as null rather than "".
            if (editSpousePatronymic.text.toString().isEmpty()) {
                spouse.patronymic = null
            } else {
                spouse.patronymic = editSpousePatronymic.text.toString()
            }

            // The displayed dd.MM.yyyy text goes back through AppUtils.dotsToIsoDate before it is
            // stored.
            spouse.birthday = AppUtils.dotsToIsoDate(editSpouseBirthday.text.toString())
        } else {
            ClientInfoStore.clientInfo.clientData.family.spouse = null
        }

        // isInitialized is true only after a SelectedFamilyStatus event. Otherwise the status
        // loaded from the store is kept.
        if (::marilatStatusSelectedKey.isInitialized) {
            ClientInfoStore.clientInfo.clientData.family.maritalStatus = marilatStatusSelectedKey
        }

        if (::genderSelectedKey.isInitialized) {
            ClientInfoStore.clientInfo.clientData.client.sex = genderSelectedKey
        }

        // Counts are stored as the raw strings typed. Validation has already made sure they are
        // non-empty.
        ClientInfoStore.clientInfo.clientData.family.numberOfChildren = editChildCount.text.toString()
        ClientInfoStore.clientInfo.clientData.family.numberOfDependents = editDependentCount.text.toString()
        ClientInfoStore.clientInfo.clientData.family.numberOfFamilyMembers = editFamilyCount.text.toString()
    }

    /**
     * Plays a closing transition after leaving. The toolbar back button uses this too.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    /**
     * Only the layout and the presenter are set up here. The fields appear when the presenter
     * calls onDataLoaded after loading "marital-status".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_step_request)
        initPresenter()
        creditRequestFirstStepPresenter.load(this, "marital-status")
    }

    /**
     * Inflates the navigation menu. Its home item is handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.navigation, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Disposes the presenter's subscriptions and unregisters from EventBus. Registration happens
     * in onStart, so this instance stops receiving events only when it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        creditRequestFirstStepPresenter.disposables.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The home item opens ExitCreditDialog after a 300 ms delay. Every item returns true, so any
     * other item is marked as handled without an action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.navigation_home -> Handler().postDelayed({
                val loginSentInfoDialog = ExitCreditDialog().newInstance()
                loginSentInfoDialog.show(supportFragmentManager, "loginSentInfoDialog")
            }, 300)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Calls handleResume from BaseActivity after the framework resume.
     */
    override fun onResume() {
        super.onResume()
        handleResume()
    }

    /**
     * The isRegistered check matters because onStart runs again after every stop, while
     * unregistering happens only in onDestroy. EventBus throws if the same subscriber is
     * registered twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Receives the marital status picked in DictionariesActivity. updateNextButton runs before and
     * after hasSpouse changes, and the second call decides the state. For example, picking "M"
     * with empty spouse fields shows the section and disables Next.
     */
    @Subscribe
    fun setFamilyStatusEvent(event: SelectedFamilyStatus) {
        updateNextButton()
        if (event.row.key == "M" || event.row.key == "K") {
            hasSpouse = true
            this@CreditRequestFirstStepActivity.findViewById<LinearLayout>(R.id.spouse_data_layout).visibility = View.VISIBLE
        } else {
            hasSpouse = false
            this@CreditRequestFirstStepActivity.findViewById<LinearLayout>(R.id.spouse_data_layout).visibility = View.GONE
        }

        marilatStatusEdit.setText(event.row.value)
        marilatStatusSelectedKey = event.row.key
        updateNextButton()
    }

    /**
     * Only updates the shown gender and the key that saveFormData stores. Gender is not part of
     * any validator, so the Next state is not recomputed.
     */
    @Subscribe
    fun setGenderEvent(event: SelectedGender) {
        genderEditText.setText(event.row.value)
        genderSelectedKey = event.row.key
    }

    /**
     * The yes/no handlers receive the activity explicitly. As members of the same class they can
     * set its private hasPreviousFio.
     */
    companion object {
        /**
         * Marks "Yes" as selected, shows the previous-name rows and sets hasPreviousFio. It then
         * revalidates, so Next stays disabled until previous surname and name are filled.
         */
        private fun onYesSelected(yesLayout: RelativeLayout, yesText: TextView, activity: CreditRequestFirstStepActivity, noLayout: RelativeLayout, noText: TextView, layout: View) {
            yesLayout.setBackgroundResource(R.drawable.layout_bg_left_selected)
            yesText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
            noLayout.setBackgroundResource(R.drawable.layout_bg_right)
            noText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
            activity.showPreviousFioViews()
            activity.hasPreviousFio = true
            activity.updateNextButton()
        }

        /**
         * Marks "No" as selected and hides the rows. Text already typed stays in the fields, but
         * hasPreviousFio false makes validation pass and makes saveFormData store null.
         */
        private fun onNoSelected(yesLayout: RelativeLayout, yesText: TextView, activity: CreditRequestFirstStepActivity, noLayout: RelativeLayout, noText: TextView, layout: View) {
            yesLayout.setBackgroundResource(R.drawable.layout_bg_left)
            yesText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
            noLayout.setBackgroundResource(R.drawable.layout_bg_right_selected)
            noText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
            activity.hidePreviousFioViews()
            activity.hasPreviousFio = false
            activity.updateNextButton()
        }
    }
}
