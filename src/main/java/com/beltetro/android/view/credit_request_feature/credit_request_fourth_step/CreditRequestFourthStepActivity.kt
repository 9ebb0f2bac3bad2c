/*
 * Runs the last step of a credit request form. It first loads two dictionaries through a
 * DictionariesPresenter, and only once they arrive does it build the income, expenses, car, bank
 * account, plastic card and public-person sections into their containers. Stored data in
 * ClientInfoStore pre-selects the yes/no rows and fills fields. Every text change re-runs the
 * section validators, which colour the section titles and enable or disable the submit button.
 * Dictionary picks come back from DictionariesActivity as EventBus events. On submit the field
 * values are written back into ClientInfoStore before the presenter is asked to send, and the
 * success callback opens SuccessCreditRequestActivity.
 */
package com.beltetro.android.view.credit_request_feature.credit_request_fourth_step

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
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
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.client.ClientInfoStore
import app.dialog.ExitCreditDialog
import app.dialog.MessageDialogFragment
import app.dictionaries2.DictionariesPresenter
import app.dictionaries2.DictionariesView
import app.event.SelectedCardType
import app.event.SelectedPurchaseMethod

import app.util.AppUtils
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.AdditionalInformation
import com.beltetro.android.api.pojo.response.BankAccount
import com.beltetro.android.api.pojo.response.Car
import com.beltetro.android.api.pojo.response.Expenses
import com.beltetro.android.api.pojo.response.FinancialInformation
import com.beltetro.android.api.pojo.response.Income
import com.beltetro.android.api.pojo.response.PlasticCard
import com.beltetro.android.api.pojo.response.Row
import com.beltetro.android.view.credit_request_feature.success_credit_request.SuccessCreditRequestActivity
import com.beltetro.android.view.dictionaries.DictionariesActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import net.cachapa.expandablelayout.ExpandableLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
/**
 * Implements DictionariesView so the presenter can call back onDictionariesLoaded and
 * onCreditApplicationSent. The lateinit views below exist only after onDictionariesLoaded has run
 * setupViewListeners, so any code that touches them earlier throws
 * UninitializedPropertyAccessException.
 */
class CreditRequestFourthStepActivity : BaseActivity(), DictionariesView {

    /**
     * Yes/no answers for the car, bank account and plastic card rows. Each is set true from stored
     * client data while its section is built and flipped by that row's select handlers. The
     * validators require a section's fields only when its flag is true, and collectFormData
     * decides per flag what to write.
     */
    private var hasCar: Boolean = false;
    private var hasBankAccount: Boolean = false;
    private var hasPlasticCard: Boolean = false;
    /**
     * Public-person answer. It starts false and changes only through its own row. No validator
     * reads it, so it never affects the submit button.
     */
    private var hasPepOrHavingPepRelatives: Boolean = false

    /**
     * Assigned by the add*Fields builders. The text fields are read on every validation pass and
     * again in collectFormData.
     */
    lateinit var bankCardTypeEditText: EditText;
    lateinit var bankAccountOpenEditText: EditText;
    /**
     * Set only by setPlasticCardEvent. collectFormData checks isInitialized before reading its
     * key, so a card type that was prefilled from the store but not picked again keeps its stored
     * value.
     */
    lateinit var selectedCardTypeEvent: Row;
    lateinit var cardTypeView: View;
    lateinit var registrationNumberView: View;
    lateinit var additionalIncomeEditText: EditText
    lateinit var totalIncomeEditText: EditText
    lateinit var familyIncomeEditText: EditText;
    lateinit var incomeMainWorkEditText: EditText;
    lateinit var communalPaymentsEditText: EditText;
    lateinit var paymentsByCreditEditText: EditText;
    lateinit var expenseByDocsEditText: EditText;
    lateinit var paymentsFamilyPeopleEditText: EditText;
    lateinit var registrationNumberEditText: EditText;
    lateinit var releaseYearEditText: EditText;
    lateinit var purchaseMethodEditText: EditText;
    /**
     * Set only by setPurchaseMethodEvent and, like the card-type row, tested with isInitialized
     * before collectFormData reads its key.
     */
    lateinit var selectedPurchaseMethodEvent: Row;
    lateinit var releaseYearView: View;
    lateinit var purchaseMethodView: View;
    lateinit var bankAccountOpenView: View;
    /**
     * Assigned in initPresenter before onCreate asks for dictionaries. Its dictionariesResponse is
     * read by position: index 0 for the purchase method and index 1 for the card type.
     */
    lateinit var creditRequestFourthStepPresenter: DictionariesPresenter<DictionariesView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fourth_step_request)

        // The presenter is lateinit, so it must exist before the next line uses it. The rest of
        // the screen is built only when the dictionaries arrive through onDictionariesLoaded,
        // because the car and card fields look up their display text in them.
        initPresenter()
        creditRequestFourthStepPresenter.loadDictionaries(this, "source-of-acquisition,plastic-card-type")
    }

    private fun setupViewListeners() {
        // The bars for steps one to three are tinted and filled at once. The fourth is only tinted
        // here and animated below.
        val progressBar: ProgressBar = findViewById<ProgressBar>(R.id.progressStep1);
        var drawable: Drawable = progressBar.progressDrawable;
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN);
        progressBar.progress = 100

            findViewById<ProgressBar>(R.id.progressStep2).progressDrawable.
                setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN)
            findViewById<ProgressBar>(R.id.progressStep2).progress = 100

            findViewById<ProgressBar>(R.id.progressStep3).progressDrawable.
                setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN)
            findViewById<ProgressBar>(R.id.progressStep3).progress = 100

            findViewById<ProgressBar>(R.id.progressStep4).progressDrawable.
                setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN)
            // Handler() binds to the calling thread's Looper, here the main thread. After 300 ms
            // ObjectAnimator drives the fourth bar's progress property from 0 to 100 through
            // setProgress.
            Handler().postDelayed({
                   val animation = ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.progressStep4), "progress", 0, 100)
                    animation.start()

                }, 300)


        // The sections are built in this order, each builder appending to its own container, and
        // the submit listener is attached last.
        setupToolbar()

        findViewById<TextView>(R.id.backButton).setTextColor(ContextCompat.getColor(this, R.color.color100))
        findViewById<TextView>(R.id.backButton).setOnClickListener { goBack(this, it) }
        findViewById<RelativeLayout>(R.id.incomeHeader).setOnClickListener { toggleIncomeSection(this, it) }
        findViewById<RelativeLayout>(R.id.expensesHeader).setOnClickListener { toggleExpensesSection(this, it) }
        findViewById<RelativeLayout>(R.id.carHeader).setOnClickListener {toggleCarSection(this, it) }
        findViewById<RelativeLayout>(R.id.bankAccountHeader).setOnClickListener {toggleBankAccountSection(this, it) }
        findViewById<RelativeLayout>(R.id.plasticCardHeader).setOnClickListener {togglePlasticCardSection(this, it) }
        findViewById<RelativeLayout>(R.id.publicPersonHeader).setOnClickListener {togglePublicPersonSection(this, it) }
        addIncomeFields()
        addExpenseFields()
        addCarFields()
        addBankAccountField()
        addPlasticCardField()
        addPublicPersonField()
        // updateSubmitButton enables or disables this button, so the listener only fires once
        // every required field is filled.
        findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener { submitForm(this, it) }
    }

    /**
     * The store is filled with this screen's values first, and only then is the presenter asked to
     * send.
     */
    private fun submitForm(activity: CreditRequestFourthStepActivity, view: View) {
        collectFormData()
        creditRequestFourthStepPresenter.sendCreditApplication(activity)
    }


    /**
     * Delegates to the overridden onBackPressed, so the layout's back button gets the same closing
     * transition as the system back key.
     */
    private fun goBack(activity: CreditRequestFourthStepActivity, view: View) {
        activity.onBackPressed();
    }

    /**
     * Each of the six section toggles follows one pattern: collapse when expanded, otherwise
     * expand, and rotate that section's arrow. Collapsing plays the 180 to 360 set and expanding
     * plays the 360 to 180 set. Because fillAfter keeps the end angle, the arrow rests at 360 (as
     * drawn) when the section is closed and at 180 (flipped) when it is open.
     */
    private fun toggleIncomeSection(activity: CreditRequestFourthStepActivity, view: View) {
        if (activity.findViewById<ExpandableLayout>(R.id.incomeExpandable).isExpanded()) {
        activity.findViewById<ExpandableLayout>(R.id.incomeExpandable).collapse()
            activity.findViewById<ImageView>(R.id.incomeArrow).startAnimation(createExpandAnimation())
        } else {
            activity.findViewById<ExpandableLayout>(R.id.incomeExpandable).expand()
            activity.findViewById<ImageView>(R.id.incomeArrow).startAnimation(createCollapseAnimation())
        }
    }

    /**
     * Same collapse-or-expand logic and arrow rotation as the income section, applied to
     * expensesExpandable and expensesArrow.
     */
    private fun toggleExpensesSection(activity: CreditRequestFourthStepActivity, view: View) {
        if (activity.findViewById<ExpandableLayout>(R.id.expensesExpandable).isExpanded()) {
            activity.findViewById<ExpandableLayout>(R.id.expensesExpandable).collapse()
            activity.findViewById<ImageView>(R.id.expensesArrow).startAnimation(createExpandAnimation())
        } else {
            activity.findViewById<ExpandableLayout>(R.id.expensesExpandable).expand()
            activity.findViewById<ImageView>(R.id.expensesArrow).startAnimation(createCollapseAnimation())
        }
    }



    /**
     * Same toggle for the car section. Collapsing only hides the fields; hasCar and the entered
     * text are unchanged.
     */
    private fun toggleCarSection(activity: CreditRequestFourthStepActivity, view: View) {
        if (activity.findViewById<ExpandableLayout>(R.id.carExpandable).isExpanded()) {
            activity.findViewById<ExpandableLayout>(R.id.carExpandable).collapse()
            activity.findViewById<ImageView>(R.id.carArrow).startAnimation(createExpandAnimation())
        } else {
            activity.findViewById<ExpandableLayout>(R.id.carExpandable).expand()
            activity.findViewById<ImageView>(R.id.carArrow).startAnimation(createCollapseAnimation())
        }
    }

    private fun toggleBankAccountSection(activity: CreditRequestFourthStepActivity, view: View) {
        if (activity.findViewById<ExpandableLayout>(R.id.bankAccountExpandable).isExpanded()) {
            activity.findViewById<ExpandableLayout>(R.id.bankAccountExpandable).collapse()
            activity.findViewById<ImageView>(R.id.bankAccountArrow).startAnimation(createExpandAnimation())
        } else {
            activity.findViewById<ExpandableLayout>(R.id.bankAccountExpandable).expand()
            activity.findViewById<ImageView>(R.id.bankAccountArrow).startAnimation(createCollapseAnimation())
        }
    }

    private fun togglePlasticCardSection(activity: CreditRequestFourthStepActivity, view: View) {
        if (activity.findViewById<ExpandableLayout>(R.id.plasticCardExpandable).isExpanded()) {
            activity.findViewById<ExpandableLayout>(R.id.plasticCardExpandable).collapse()
            activity.findViewById<ImageView>(R.id.plasticCardArrow).startAnimation(createExpandAnimation())
        } else {
            activity.findViewById<ExpandableLayout>(R.id.plasticCardExpandable).expand()
            activity.findViewById<ImageView>(R.id.plasticCardArrow).startAnimation(createCollapseAnimation())
        }
    }

    private fun togglePublicPersonSection(activity: CreditRequestFourthStepActivity, view: View) {
        if (activity.findViewById<ExpandableLayout>(R.id.publicPersonExpandable).isExpanded()) {
            activity.findViewById<ExpandableLayout>(R.id.publicPersonExpandable).collapse()
            activity.findViewById<ImageView>(R.id.publicPersonArrow).startAnimation(createExpandAnimation())
        } else {
            activity.findViewById<ExpandableLayout>(R.id.publicPersonExpandable).expand()
            activity.findViewById<ImageView>(R.id.publicPersonArrow).startAnimation(createCollapseAnimation())
        }
    }

    // Rotates a section arrow from 180 back to 360 degrees.
    fun createExpandAnimation(): AnimationSet {
        // DecelerateInterpolator slows the turn toward its end. fillAfter together with
        // fillEnabled keeps the arrow at its final angle after the 300 ms run instead of snapping
        // back.
        val animationSet = AnimationSet(true)
        animationSet.setInterpolator(DecelerateInterpolator())
        animationSet.setFillAfter(true)
        animationSet.setFillEnabled(true)
        // A pivot of 0.5 of the view's own width and height turns the arrow about its centre.
        val animation: Animation = RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.setDuration(300)
        animation.setFillAfter(true)
        animationSet.addAnimation(animation)
        return animationSet
    }

    // Rotates a section arrow from 360 to 180 degrees.
    fun createCollapseAnimation(): AnimationSet {
        // Same set-up as createExpandAnimation with the start and end angles swapped, so each
        // toggle starts from the angle the previous one left the arrow at.
        val animationSet = AnimationSet(true)
        animationSet.setInterpolator(DecelerateInterpolator())
        animationSet.setFillAfter(true)
        animationSet.setFillEnabled(true)
        val animation: Animation = RotateAnimation(360.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.setDuration(300)
        animation.setFillAfter(true)
        animationSet.addAnimation(animation)
        return animationSet
    }

    private fun showLoginSentInfo(activity: CreditRequestFourthStepActivity) {
        // Shows ExitCreditDialog under the tag loginSentInfoDialog. It is reached only from the
        // home menu item.
        val dialog = ExitCreditDialog().newInstance()
        dialog.show(activity.supportFragmentManager, "loginSentInfoDialog")
    }

    /**
     * Builds the car section in carContainer: a yes/no row, then the release year, purchase method
     * and registration number fields, in that order. No starts selected. Stored car data flips the
     * row to Yes and sets hasCar, which then decides whether the three fields are prefilled or
     * hidden.
     */
    private fun addCarFields() {
        val frameViewId = R.id.carContainer;
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot set to false uses the given parent only for layout params.
        // The view is attached later by addView.
        val haveAutoView: View = inflater.inflate(R.layout.item_credit_yes_no,  findViewById<ExpandableLayout>(R.id.carExpandable), false)
        (haveAutoView.findViewById<View>(R.id.yes_no_text) as TextView).setText(R.string.have_auto)
        var layoutYes: RelativeLayout = haveAutoView.findViewById<View>(R.id.layoutYes) as RelativeLayout
        var layoutNo: RelativeLayout = haveAutoView.findViewById<View>(R.id.layoutNo) as RelativeLayout
        var layoutYesText: TextView = haveAutoView.findViewById<View>(R.id.layoutYesText) as TextView
        var layoutNoText: TextView = haveAutoView.findViewById<View>(R.id.layoutNoText) as TextView
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left)
        layoutYesText.setTextColor(ContextCompat.getColor(this, R.color.color100))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right_selected)
        layoutNoText.setTextColor(ContextCompat.getColor(this, R.color.color9))

       // Both AdditionalInformation and its car must be non-null. The && stops before getCar()
       // when the first one is null.
       if (ClientInfoStore.clientInfo.getClientData().getAdditionalInformation() != null &&
            ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getCar() != null) {
            layoutYes.setBackgroundResource(R.drawable.layout_bg_left_selected)
            layoutYesText.setTextColor(ContextCompat.getColor(this, R.color.color9))
            layoutNo.setBackgroundResource(R.drawable.layout_bg_right)
            layoutNoText.setTextColor(ContextCompat.getColor(this, R.color.color100))
            hasCar = true;
        }


        // The lambdas capture this row's own four views, so each handler restyles only the car
        // row.
        layoutYes.setOnClickListener { selectCarYes(layoutYes, layoutYesText, this, layoutNo, layoutNoText, it) }
        layoutNo.setOnClickListener { selectCarNo(layoutYes, layoutYesText, this, layoutNo, layoutNoText, it) }

        findViewById<LinearLayout>(frameViewId).addView(haveAutoView);

        val vi = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        releaseYearView = vi
        releaseYearEditText = releaseYearView.findViewById(R.id.edit)
        // Number keyboard with a four-character cap. For example 2019 fits, and LengthFilter drops
        // a fifth digit.
        releaseYearEditText.setInputType(InputType.TYPE_CLASS_NUMBER)
        releaseYearEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))

        releaseYearView.findViewById<TextInputLayout>(R.id.input).setHint(getString(R.string.releaseYear))
        findViewById<LinearLayout>(frameViewId).addView(releaseYearView);

        val vi2 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        purchaseMethodView = vi2
        purchaseMethodView.findViewById<TextInputLayout>(R.id.input).setHint(getString(R.string.purchaseMethod))
        purchaseMethodEditText = purchaseMethodView.findViewById(R.id.edit)
        // Not focusable, so a tap never opens the keyboard. The click listener set further down
        // opens the dictionary instead, and the chosen text arrives through
        // setPurchaseMethodEvent.
        purchaseMethodEditText.setFocusable(false)
        purchaseMethodEditText.setClickable(true)
        findViewById<LinearLayout>(frameViewId).addView(purchaseMethodView);

        val vi3 = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        registrationNumberView = vi3
        registrationNumberEditText = registrationNumberView.findViewById(R.id.edit)
        // Accepts up to 12 characters of any kind, since no input type is set.
        registrationNumberEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(12)))

        registrationNumberView.findViewById<TextInputLayout>(R.id.input).setHint(getString(R.string.gosNumber))
        findViewById<LinearLayout>(frameViewId).addView(registrationNumberView);

        // The prefill runs before the TextWatchers are added below, so it does not trigger
        // updateSubmitButton. onDictionariesLoaded runs that once after the whole screen is built.
        if (hasCar) {
            releaseYearEditText.setText(ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getCar()!!.getReleaseYear())
            // The stored source-of-acquisition key is turned into display text by
            // AppUtils.findDictionaryValue over dictionary 0. The `!!` requires the stored car to
            // carry a source of acquisition; otherwise it throws a NullPointerException.
            purchaseMethodEditText.setText(AppUtils.findDictionaryValue(creditRequestFourthStepPresenter.dictionariesResponse.getDictionaries().get(0),
                ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getCar()!!.getSourceOfAcquisition()!!))
            registrationNumberEditText.setText(ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getCar()!!.getRegistrationNumber())
        } else {
            // Without a car the three fields are GONE and take no space. selectCarYes shows them
            // again.
            releaseYearView.visibility = View.GONE;
            purchaseMethodView.visibility = View.GONE;
            registrationNumberView.visibility = View.GONE;
        }

        // Each keystroke re-runs every section validator, not just the car one, so the button
        // state and all section titles stay current.
        registrationNumberEditText.addTextChangedListener(object: TextWatcher {
             override fun afterTextChanged(s: Editable?) {

             }

             override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

             }

             override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 updateSubmitButton()
             }

         })

        purchaseMethodEditText.setOnClickListener { openPurchaseMethodDictionary(this, it) }

        releaseYearEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 updateSubmitButton()
            }

        })
    }

    /**
     * The chosen row does not come back as an activity result. It arrives as a
     * SelectedPurchaseMethod event to setPurchaseMethodEvent, which works because this activity
     * stays registered on EventBus while DictionariesActivity is on top.
     */
    private fun openPurchaseMethodDictionary(activity: CreditRequestFourthStepActivity, view: View) {

            val dictionariesIntent = Intent(activity, DictionariesActivity::class.java)
            dictionariesIntent.putExtra("title", activity.getString(R.string.purchaseMethod))
            dictionariesIntent.putExtra("adapterType", "purchaseMethod")
            // The dictionary read at index 0 goes through Gson().toJson before travelling as the
            // "dictionary" extra. DictionariesActivity is also told which adapter to use by the
            // "adapterType" string.
            dictionariesIntent.putExtra("dictionary",
                Gson().toJson(activity.creditRequestFourthStepPresenter.dictionariesResponse.getDictionaries().get(0))
            )
            activity.startActivity(dictionariesIntent)

            // Called right after startActivity, this replaces the default transition for this
            // launch with the slide_in_up and slide_out_up pair.
            activity.overridePendingTransition(com.beltetro.android.R.anim.slide_in_up, R.anim.slide_out_up);

    }

    /**
     * Restyles the row to No, clears hasCar and hides the three car fields. Their text stays in
     * the EditTexts, so switching back to Yes shows the earlier values. Validation runs again
     * because the car fields stop being required.
     */
    private fun selectCarNo(
        layoutYes: RelativeLayout,
        layoutYesText: TextView,
        activity: CreditRequestFourthStepActivity,
        layoutNo: RelativeLayout,
        layoutNoText: TextView,
        view: View
    ) {
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left)
        layoutYesText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right_selected)
        layoutNoText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
        activity.hasCar = false;
        activity.releaseYearView.visibility = View.GONE;
        activity.purchaseMethodView.visibility = View.GONE;
        activity.registrationNumberView.visibility = View.GONE;
        activity.updateSubmitButton()
    }

    /**
     * Mirror of selectCarNo: it marks Yes, sets hasCar and shows the fields, which then become
     * required. An empty release year therefore disables submit straight away.
     */
    private fun selectCarYes(
        layoutYes: RelativeLayout,
        layoutYesText: TextView,
        activity: CreditRequestFourthStepActivity,
        layoutNo: RelativeLayout,
        layoutNoText: TextView,
        view: View
    ) {
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left_selected)
        layoutYesText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right)
        layoutNoText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
        activity.hasCar = true;
        activity.releaseYearView.visibility = View.VISIBLE;
        activity.purchaseMethodView.visibility = View.VISIBLE;
        activity.registrationNumberView.visibility = View.VISIBLE;
        activity.updateSubmitButton()
    }

    /**
     * Builds four number fields in incomeContainer: main work, additional, family and total
     * income, in that order. Each gets a TextWatcher that re-validates the whole form. Additional
     * income and family income also show an info button that opens an explanation dialog.
     */
    private fun addIncomeFields() {
        val frameViewId = R.id.incomeContainer;
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val incomeMainWorkView = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
            incomeMainWorkEditText = incomeMainWorkView.findViewById(R.id.edit)
            (incomeMainWorkView.findViewById<View>(R.id.edit) as EditText).setInputType(InputType.TYPE_CLASS_NUMBER)
            incomeMainWorkEditText.addTextChangedListener(object: TextWatcher {
             override fun afterTextChanged(s: Editable?) {

             }

             override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

             }

             override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 updateSubmitButton()
             }

         } )
            (incomeMainWorkView.findViewById<View>(R.id.input) as TextInputLayout).setHint(getString(R.string.incomeMainWork));
        findViewById<LinearLayout>(frameViewId).addView(incomeMainWorkView);
        val additionalIncomeView = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        additionalIncomeEditText = additionalIncomeView.findViewById(R.id.edit)

        (additionalIncomeView.findViewById<View>(R.id.edit) as EditText).setInputType(InputType.TYPE_CLASS_NUMBER)
        additionalIncomeEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 updateSubmitButton()
            }

        })

        (additionalIncomeView.findViewById<View>(R.id.info) as RelativeLayout).setVisibility(View.VISIBLE);
        (additionalIncomeView.findViewById<View>(R.id.info) as RelativeLayout).setOnClickListener { showAdditionalIncomeInfo(this, it) }
        (additionalIncomeView.findViewById<View>(R.id.input) as TextInputLayout).setHint(getString(R.string.additionalIncome))
        // Each addView appends below the previous one, so the on-screen order is the order in
        // which the fields are built.
        findViewById<LinearLayout>(frameViewId).addView(additionalIncomeView);
        val familyIncomeView = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        familyIncomeEditText = familyIncomeView.findViewById(R.id.edit)

        (familyIncomeView.findViewById<View>(R.id.edit) as EditText).setInputType(InputType.TYPE_CLASS_NUMBER)
        familyIncomeEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 updateSubmitButton()
            }

        })

        (familyIncomeView.findViewById<View>(R.id.info) as RelativeLayout).setVisibility(View.VISIBLE);
        (familyIncomeView.findViewById<View>(R.id.info) as RelativeLayout).setOnClickListener { showFamilyIncomeInfo(this, it) }
        (familyIncomeView.findViewById<View>(R.id.input) as TextInputLayout).setHint(getString(R.string.familyIncome))
        findViewById<LinearLayout>(frameViewId).addView(familyIncomeView);
        // Total income is typed in by hand; nothing here computes it from the other three fields.
        val totalIncomeView = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        totalIncomeEditText = totalIncomeView.findViewById(R.id.edit)
        (totalIncomeView.findViewById<View>(R.id.edit) as EditText).setInputType(InputType.TYPE_CLASS_NUMBER)
        totalIncomeEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 updateSubmitButton()
            }

        })
        (totalIncomeView.findViewById<View>(R.id.input) as TextInputLayout).setHint(getString(R.string.totalIncome))
        findViewById<LinearLayout>(frameViewId).addView(totalIncomeView);
    }

    /**
     * Builds four number fields in expensesContainer: mandatory expenses by documents, communal
     * payments, payments on credits and payments of family members. The first and the last show
     * info dialogs. validateExpenses requires only the first three to be non-empty.
     */
    private fun addExpenseFields() {
        val frameViewId = R.id.expensesContainer;
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val expenseByDocsView = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        expenseByDocsEditText = expenseByDocsView.findViewById(R.id.edit)

        (expenseByDocsView.findViewById<View>(R.id.edit) as EditText).setInputType(InputType.TYPE_CLASS_NUMBER)
        expenseByDocsEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 updateSubmitButton()
            }

        })
        (expenseByDocsView.findViewById<View>(R.id.info) as RelativeLayout).setVisibility(View.VISIBLE);
        (expenseByDocsView.findViewById<View>(R.id.info) as RelativeLayout).setOnClickListener { showExpenseByDocsInfo(this, it) }
        (expenseByDocsView.findViewById<View>(R.id.input) as TextInputLayout).setHint(getString(R.string.mandatory_expense_by_docs));

        findViewById<LinearLayout>(frameViewId).addView(expenseByDocsView);
        val expenseCommunalPaymentsView = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        communalPaymentsEditText = expenseCommunalPaymentsView.findViewById(R.id.edit)
        (expenseCommunalPaymentsView.findViewById<View>(R.id.edit) as EditText).setInputType(InputType.TYPE_CLASS_NUMBER)
        communalPaymentsEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                  updateSubmitButton()
            }

        })
        (expenseCommunalPaymentsView.findViewById<View>(R.id.input) as TextInputLayout).setHint(getString(R.string.expense_communal_payments))
        findViewById<LinearLayout>(frameViewId).addView(expenseCommunalPaymentsView);
        val paymentsByCreditView = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        paymentsByCreditEditText = paymentsByCreditView.findViewById(R.id.edit)
        (paymentsByCreditView.findViewById<View>(R.id.edit) as EditText).setInputType(InputType.TYPE_CLASS_NUMBER)
        paymentsByCreditEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 updateSubmitButton()
            }

        })
        (paymentsByCreditView.findViewById<View>(R.id.input) as TextInputLayout).setHint(getString(R.string.payments_by_credit))
        // Payments on credits is the last field validateExpenses checks; the family-members field
        // added next is not checked.
        findViewById<LinearLayout>(frameViewId).addView(paymentsByCreditView);

        val paymentsFamilyPeopleView = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        paymentsFamilyPeopleEditText = paymentsFamilyPeopleView.findViewById(R.id.edit)
        (paymentsFamilyPeopleView.findViewById<View>(R.id.edit) as EditText).setInputType(InputType.TYPE_CLASS_NUMBER)
        paymentsFamilyPeopleEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                 updateSubmitButton()
            }

        })
        (paymentsFamilyPeopleView.findViewById<View>(R.id.info) as RelativeLayout).setVisibility(View.VISIBLE);
        (paymentsFamilyPeopleView.findViewById<View>(R.id.info) as RelativeLayout).setOnClickListener { showPaymentsFamilyPeopleInfo(this, it) }
        (paymentsFamilyPeopleView.findViewById<View>(R.id.input) as TextInputLayout).setHint(getString(R.string.payments_family_people))

        findViewById<LinearLayout>(frameViewId).addView(paymentsFamilyPeopleView);
    }

    /**
     * Builds a yes/no row and one opening-year field in bankAccountContainer, with the same
     * default-No scheme as the car section. A stored bank account selects Yes, prefills the year
     * and leaves the field visible; otherwise the field is GONE until selectBankAccountYes shows
     * it.
     */
    private fun addBankAccountField() {
        val frameViewId = R.id.bankAccountContainer;
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val haveBankAccountView: View = inflater.inflate(R.layout.item_credit_yes_no,  findViewById<LinearLayout>(frameViewId), false)
        (haveBankAccountView.findViewById<View>(R.id.yes_no_text) as TextView).setText(R.string.have_bank_account)
        var layoutYes: RelativeLayout = haveBankAccountView.findViewById<View>(R.id.layoutYes) as RelativeLayout
        var layoutNo: RelativeLayout = haveBankAccountView.findViewById<View>(R.id.layoutNo) as RelativeLayout
        var layoutYesText: TextView = haveBankAccountView.findViewById<View>(R.id.layoutYesText) as TextView
        var layoutNoText: TextView = haveBankAccountView.findViewById<View>(R.id.layoutNoText) as TextView
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left)
        layoutYesText.setTextColor(ContextCompat.getColor(this, R.color.color100))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right_selected)
        layoutNoText.setTextColor(ContextCompat.getColor(this, R.color.color9))

        if (ClientInfoStore.clientInfo.getClientData().getAdditionalInformation() != null &&
            ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getBankAccount() != null) {
            layoutYes.setBackgroundResource(R.drawable.layout_bg_left_selected)
            layoutYesText.setTextColor(ContextCompat.getColor(this, R.color.color9))
            layoutNo.setBackgroundResource(R.drawable.layout_bg_right)
            layoutNoText.setTextColor(ContextCompat.getColor(this, R.color.color100))
            hasBankAccount = true;
        }


        layoutYes.setOnClickListener { selectBankAccountYes(layoutYes, layoutYesText, this, layoutNo, layoutNoText, it) }
        layoutNo.setOnClickListener { selectBankAccountNo(layoutYes, layoutYesText, this, layoutNo, layoutNoText, it) }

        findViewById<LinearLayout>(frameViewId).addView(haveBankAccountView);

        val vi = inflater.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        bankAccountOpenView = vi
        bankAccountOpenEditText = bankAccountOpenView.findViewById(R.id.edit)
        bankAccountOpenEditText.setInputType(InputType.TYPE_CLASS_NUMBER)
        // Four-digit cap, as for the car release year.
        bankAccountOpenEditText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))

        bankAccountOpenView.findViewById<TextInputLayout>(R.id.input).setHint(getString(R.string.bankAccountOpenDate))

        if (hasBankAccount) {
            // The `!!` is reached only when the check above found a non-null bank account.
            bankAccountOpenEditText.setText(ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getBankAccount()!!.getOpeningYear())
        } else {
            bankAccountOpenView.setVisibility(View.GONE)
        }

        bankAccountOpenEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }

        })
        // The field is added even when hidden, so selectBankAccountYes only has to change its
        // visibility.
        findViewById<LinearLayout>(frameViewId).addView(bankAccountOpenView);
    }

    /**
     * Builds the card-type picker first and the yes/no row second, but adds the row to the
     * container before the picker, so the question still appears first on screen. Nobody types
     * into the picker: a tap opens the card-type dictionary and setPlasticCardEvent sets the text,
     * so the picker has no TextWatcher.
     */
    private fun addPlasticCardField() {
        var frameViewId = R.id.plasticCardContainer;
        var inflater2 = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var vi = inflater2.inflate(R.layout.item_credit_request_edit_text, findViewById<LinearLayout>(frameViewId), false)
        cardTypeView = vi
        cardTypeView.findViewById<TextInputLayout>(R.id.input).setHint(getString(R.string.bankCardType))
        bankCardTypeEditText = cardTypeView.findViewById(R.id.edit)
        bankCardTypeEditText.setFocusable(false)
        bankCardTypeEditText.setClickable(true)
        bankCardTypeEditText.setOnClickListener { openBankCardTypeDictionary(this, it) }



        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val havePlasticCardView: View = inflater.inflate(R.layout.item_credit_yes_no,  findViewById<LinearLayout>(R.id.bankAccountContainer), false)
        (havePlasticCardView.findViewById<View>(R.id.yes_no_text) as TextView).setText(R.string.have_plastic_card)
        var layoutYes: RelativeLayout = havePlasticCardView.findViewById<View>(R.id.layoutYes) as RelativeLayout
        var layoutNo: RelativeLayout = havePlasticCardView.findViewById<View>(R.id.layoutNo) as RelativeLayout
        var layoutYesText: TextView = havePlasticCardView.findViewById<View>(R.id.layoutYesText) as TextView
        var layoutNoText: TextView = havePlasticCardView.findViewById<View>(R.id.layoutNoText) as TextView
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left)
        layoutYesText.setTextColor(ContextCompat.getColor(this, R.color.color100))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right_selected)
        layoutNoText.setTextColor(ContextCompat.getColor(this, R.color.color9))

        // The row is decided only when AdditionalInformation exists. A stored card selects Yes. No
        // card re-applies the No styling, clears hasPlasticCard and hides the picker.
        if (ClientInfoStore.clientInfo.getClientData().getAdditionalInformation() != null) {
            if (ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getPlasticCard() != null) {
                layoutYes.setBackgroundResource(R.drawable.layout_bg_left_selected)
                layoutYesText.setTextColor(ContextCompat.getColor(this, R.color.color9))
                layoutNo.setBackgroundResource(R.drawable.layout_bg_right)
                layoutNoText.setTextColor(ContextCompat.getColor(this, R.color.color100))
                hasPlasticCard = true;
            } else {
                layoutYes.setBackgroundResource(R.drawable.layout_bg_left)
                layoutYesText.setTextColor(ContextCompat.getColor(this, R.color.color100))
                layoutNo.setBackgroundResource(R.drawable.layout_bg_right_selected)
                layoutNoText.setTextColor(ContextCompat.getColor(this, R.color.color9))
                hasPlasticCard = false
                cardTypeView.visibility = View.GONE
            }
        }

        layoutYes.setOnClickListener { selectPlasticCardYes(layoutYes, layoutYesText, this, layoutNo, layoutNoText, it) }
        layoutNo.setOnClickListener { selectPlasticCardNo(layoutYes, layoutYesText, this, layoutNo, layoutNoText, it) }

        findViewById<LinearLayout>(frameViewId).addView(havePlasticCardView);

        // The prefill reads dictionary 1 to turn the stored card-type key into display text. The
        // `!!` on getType requires the stored card to have a type.
        if (ClientInfoStore.clientInfo.getClientData().getAdditionalInformation() != null && ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getPlasticCard() != null) {
            bankCardTypeEditText.setText(
                AppUtils.findDictionaryValue(creditRequestFourthStepPresenter.dictionariesResponse.getDictionaries().get(1),
                    ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getPlasticCard()!!.getType()!!)
            )
        }

        // Added after the row so the picker sits below the question.
        findViewById<LinearLayout>(frameViewId).addView(cardTypeView);
    }

    /**
     * Shows the picker and makes it required. While the picker is empty, validatePlasticCard fails
     * and submit stays disabled.
     */
    private fun selectPlasticCardYes(
        layoutYes: RelativeLayout,
        layoutYesText: TextView,
        activity: CreditRequestFourthStepActivity,
        layoutNo: RelativeLayout,
        layoutNoText: TextView,
        view: View
    ) {
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left_selected)
        layoutYesText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right)
        layoutNoText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
        activity.cardTypeView.visibility = View.VISIBLE;
        activity.hasPlasticCard = true;
        activity.updateSubmitButton()
    }

    /**
     * Hides the picker and clears hasPlasticCard. collectFormData then removes any stored card.
     */
    private fun selectPlasticCardNo(
        layoutYes: RelativeLayout,
        layoutYesText: TextView,
        activity: CreditRequestFourthStepActivity,
        layoutNo: RelativeLayout,
        layoutNoText: TextView,
        view: View
    ) {
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left)
        layoutYesText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right_selected)
        layoutNoText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
        activity.cardTypeView.visibility = View.GONE;
        activity.hasPlasticCard = false;
        activity.updateSubmitButton()
    }

    /**
     * Same launch as the purchase-method picker, but with adapterType plastic-card-type and
     * dictionary 1. The pick comes back as a SelectedCardType event.
     */
    private fun openBankCardTypeDictionary(activity: CreditRequestFourthStepActivity, view: View) {

        val dictionariesIntent = Intent(activity, DictionariesActivity::class.java)
        dictionariesIntent.putExtra("title", activity.getString(R.string.bankCardType))
        dictionariesIntent.putExtra("adapterType", "plastic-card-type")
        dictionariesIntent.putExtra("dictionary",
            Gson().toJson(activity.creditRequestFourthStepPresenter.dictionariesResponse.getDictionaries().get(1))
        )
        activity.startActivity(dictionariesIntent)
        activity.overridePendingTransition(com.beltetro.android.R.anim.slide_in_up, R.anim.slide_out_up);
    }



    /**
     * Builds only a yes/no row with an info button in publicPersonContainer. Unlike the other
     * rows, stored data never pre-selects it, so it always starts on No.
     */
    private fun addPublicPersonField() {
        var frameViewId = R.id.publicPersonContainer;
        var inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val publicPersonView: View = inflater.inflate(R.layout.item_credit_yes_no,  findViewById<LinearLayout>(R.id.bankAccountContainer), false)
        (publicPersonView.findViewById<View>(R.id.yes_no_text) as TextView).setText(R.string.public_person)
        var layoutYes: RelativeLayout = publicPersonView.findViewById<View>(R.id.layoutYes) as RelativeLayout
        var layoutNo: RelativeLayout = publicPersonView.findViewById<View>(R.id.layoutNo) as RelativeLayout
        var layoutYesText: TextView = publicPersonView.findViewById<View>(R.id.layoutYesText) as TextView
        var layoutNoText: TextView = publicPersonView.findViewById<View>(R.id.layoutNoText) as TextView
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left)
        layoutYesText.setTextColor(ContextCompat.getColor(this, R.color.color100))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right_selected)
        layoutNoText.setTextColor(ContextCompat.getColor(this, R.color.color9))

        layoutYes.setOnClickListener { selectPublicPersonYes(layoutYes, layoutYesText, this, layoutNo, layoutNoText, it) }
        layoutNo.setOnClickListener { selectPublicPersonNo(layoutYes, layoutYesText, this, layoutNo, layoutNoText, it) }

        (publicPersonView.findViewById<View>(R.id.info) as RelativeLayout).setVisibility(View.VISIBLE);
        (publicPersonView.findViewById<View>(R.id.info) as RelativeLayout).setOnClickListener { showPublicPersonInfo(this, it) }


        findViewById<LinearLayout>(frameViewId).addView(publicPersonView);
    }

    /**
     * Only sets the flag and restyles the row. No validation runs, because this answer takes no
     * part in it.
     */
    private fun selectPublicPersonYes(
        layoutYes: RelativeLayout,
        layoutYesText: TextView,
        activity: CreditRequestFourthStepActivity,
        layoutNo: RelativeLayout,
        layoutNoText: TextView,
        view: View
    ) {
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left_selected)
        layoutYesText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right)
        layoutNoText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
        activity.hasPepOrHavingPepRelatives = true;
    }

    /**
     * Returns the row to No. collectFormData writes the flag only when it is true, so No leaves
     * whatever value the store already holds.
     */
    private fun selectPublicPersonNo(
        layoutYes: RelativeLayout,
        layoutYesText: TextView,
        activity: CreditRequestFourthStepActivity,
        layoutNo: RelativeLayout,
        layoutNoText: TextView,
        view: View
    ) {
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left)
        layoutYesText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right_selected)
        layoutNoText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
        activity.hasPepOrHavingPepRelatives = false;
    }

    /**
     * The five show*Info methods differ only in their message string. Each builds a
     * MessageDialogFragment through newInstance with the shared information title and shows it
     * under the same tag. The `!!` always succeeds on the freshly constructed fragment.
     */
    private fun showPublicPersonInfo(activity: CreditRequestFourthStepActivity, view: View) {
        var messageDialogFragment: MessageDialogFragment? =  MessageDialogFragment()
        val loginSentMessage = activity.getString(R.string.public_person_info);
        val loginSentInfoTitle = activity.getString(R.string.information_dialog_title);
        val dialog = messageDialogFragment!!.newInstance(loginSentInfoTitle, loginSentMessage)
        dialog.show(activity.supportFragmentManager, "emailChangeDialog")
    }

    /**
     * Explanation for the family income field, shown from its info button.
     */
    private fun showFamilyIncomeInfo(activity: CreditRequestFourthStepActivity, view: View) {
        var messageDialogFragment: MessageDialogFragment? =  MessageDialogFragment()
        val loginSentMessage = activity.getString(R.string.family_income_info);
        val loginSentInfoTitle = activity.getString(R.string.information_dialog_title);
        val dialog = messageDialogFragment!!.newInstance(loginSentInfoTitle, loginSentMessage)
        dialog.show(activity.supportFragmentManager, "emailChangeDialog")
    }

    private fun showAdditionalIncomeInfo(activity: CreditRequestFourthStepActivity, view: View) {
        var messageDialogFragment: MessageDialogFragment? =  MessageDialogFragment()
        val loginSentMessage = activity.getString(R.string.additional_income_info);
        val loginSentInfoTitle = activity.getString(R.string.information_dialog_title);
        val dialog = messageDialogFragment!!.newInstance(loginSentInfoTitle, loginSentMessage)
        dialog.show(activity.supportFragmentManager, "emailChangeDialog")
    }

    private fun showExpenseByDocsInfo(activity: CreditRequestFourthStepActivity, view: View) {
        var messageDialogFragment: MessageDialogFragment? =  MessageDialogFragment()
        val loginSentMessage = activity.getString(R.string.expenseByDocsInfo);
        val loginSentInfoTitle = activity.getString(R.string.information_dialog_title);
        val dialog = messageDialogFragment!!.newInstance(loginSentInfoTitle, loginSentMessage)
        dialog.show(activity.supportFragmentManager, "emailChangeDialog")
    }

    private fun showPaymentsFamilyPeopleInfo(activity: CreditRequestFourthStepActivity, view: View) {
        var messageDialogFragment: MessageDialogFragment? =  MessageDialogFragment()
        val loginSentMessage = activity.getString(R.string.paymentsFamilyPeopleInfo);
        val loginSentInfoTitle = activity.getString(R.string.information_dialog_title);
        val dialog = messageDialogFragment!!.newInstance(loginSentInfoTitle, loginSentMessage)
        dialog.show(activity.supportFragmentManager, "emailChangeDialog")
    }

    /**
     * Hides the opening-year field and clears the flag, so the year is no longer required. With
     * the flag false, collectFormData leaves the stored bank account as it is.
     */
    private fun selectBankAccountNo(
        layoutYes: RelativeLayout,
        layoutYesText: TextView,
        activity: CreditRequestFourthStepActivity,
        layoutNo: RelativeLayout,
        layoutNoText: TextView,
        view: View
    ) {
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left)
        layoutYesText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right_selected)
        layoutNoText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
        activity.bankAccountOpenView.visibility = View.GONE;
        activity.hasBankAccount = false;
        activity.updateSubmitButton()
    }

    /**
     * Shows the field and makes a non-empty opening year a condition for submit.
     */
    private fun selectBankAccountYes(
        layoutYes: RelativeLayout,
        layoutYesText: TextView,
        activity: CreditRequestFourthStepActivity,
        layoutNo: RelativeLayout,
        layoutNoText: TextView,
        view: View
    ) {
        layoutYes.setBackgroundResource(R.drawable.layout_bg_left_selected)
        layoutYesText.setTextColor(ContextCompat.getColor(activity, R.color.color9))
        layoutNo.setBackgroundResource(R.drawable.layout_bg_right)
        layoutNoText.setTextColor(ContextCompat.getColor(activity, R.color.color100))
        activity.bankAccountOpenView.visibility = View.VISIBLE;
        activity.hasBankAccount = true;
        activity.updateSubmitButton()
    }

    /**
     * Colours the status bar, installs the layout's Toolbar as the action bar so the title and
     * options menu appear on it, then sets the title text and its colour.
     */
    fun setupToolbar() {
        //Status bar color
        window.statusBarColor = ContextCompat.getColor(this, R.color.color31)
        //Toolbar
        setSupportActionBar(findViewById(R.id.toolbar))
        title = getString(R.string.credit_request)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(ContextCompat.getColor(this, R.color.color5))
    }

    /**
     * Returns true when there is no car, or when release year and registration number are both
     * non-empty; the purchase method is not checked. On failure the car title is set to color20,
     * on success to color100. For example, hasCar true with an empty release year returns false
     * before the registration number is looked at.
     */
    fun validateCarFieldsResult(): Boolean {

        if (this.hasCar) {
            if (this.releaseYearEditText.text.length == 0) {
                findViewById<TextView>(R.id.carTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
                return false;
            }

            if (this.registrationNumberEditText.text.length == 0) {
                findViewById<TextView>(R.id.carTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
                return false;
            }

        }

        findViewById<TextView>(R.id.carTitle).setTextColor(ContextCompat.getColor(this, R.color.color100))
        return true;
    }

    // Every section is validated so that each title gets its colour, then the button is toggled.
    fun updateSubmitButton() {
        // Example: income and expenses are filled, but the card row is Yes with no type picked.
        // Only validatePlasticCard returns false, so the plastic card title turns color20 and the
        // button gets the color4 tint and is disabled.
        val carFieldsValid = validateCarFieldsResult()
        val incomeValid = validateIncome()
        val expensesValid = validateExpenses()
        val bankAccountValid = validateBankAccount()
        val plasticCardValid = validatePlasticCard()
        if (incomeValid && expensesValid && carFieldsValid &&
           bankAccountValid && plasticCardValid ) {
            // MULTIPLY tints the button's existing background instead of replacing it. The enabled
            // and disabled paths use different colours so the state is visible.
            findViewById<AppCompatButton>(R.id.submitButton).background.setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.MULTIPLY)
            findViewById<AppCompatButton>(R.id.submitButton).setEnabled(true)
            return
        }
        findViewById<AppCompatButton>(R.id.submitButton).background.setColorFilter(ContextCompat.getColor(this, R.color.color4), PorterDuff.Mode.MULTIPLY)
        findViewById<AppCompatButton>(R.id.submitButton).setEnabled(false)
    }

    /**
     * A card type is required only when the card row says Yes. The text becomes non-empty once a
     * SelectedCardType event or the stored prefill sets it.
     */
    fun validatePlasticCard(): Boolean {
        if (this.hasPlasticCard) {
            if (this.bankCardTypeEditText.text.length == 0) {
                findViewById<TextView>(R.id.plasticCardTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
                return false;
            }
        }
        findViewById<TextView>(R.id.plasticCardTitle).setTextColor(ContextCompat.getColor(this, R.color.color100))
        return true
    }

    /**
     * Same rule for the bank account opening year. Only emptiness is checked, so any length from 1
     * to 4 passes.
     */
    fun validateBankAccount(): Boolean {
        if (this.hasBankAccount) {
            if (this.bankAccountOpenEditText.text.length == 0) {
                findViewById<TextView>(R.id.bankAccountTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
                return false;
            }
        }

        findViewById<TextView>(R.id.bankAccountTitle).setTextColor(ContextCompat.getColor(this, R.color.color100))
        return true
    }

    /**
     * Checks the expense fields in order and stops at the first empty one. Family members'
     * payments are not among them, so that field may stay empty.
     */
    fun validateExpenses(): Boolean {
        if (this.expenseByDocsEditText.text.length == 0) {
            findViewById<TextView>(R.id.expensesTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
            return false;
        }
        if (this.communalPaymentsEditText.text.length == 0) {
            findViewById<TextView>(R.id.expensesTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
            return false;
        }

        if (this.paymentsByCreditEditText.text.length == 0) {
            findViewById<TextView>(R.id.expensesTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
            return false;
        }

        findViewById<TextView>(R.id.expensesTitle).setTextColor(ContextCompat.getColor(this, R.color.color100))
        return true
    }

    /**
     * Requires main work, additional and total income; family income may stay empty. Values are
     * tested only for emptiness, so 0 counts as filled.
     */
    fun validateIncome(): Boolean {
        if (this.incomeMainWorkEditText.text.length == 0) {
            findViewById<TextView>(R.id.incomeTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
            return false;
        }
        if (this.additionalIncomeEditText.text.length == 0) {
            findViewById<TextView>(R.id.incomeTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
            return false;
        }

        if (this.totalIncomeEditText.text.length == 0) {
            findViewById<TextView>(R.id.incomeTitle).setTextColor(ContextCompat.getColor(this, R.color.color20))
            return false;
        }

        findViewById<TextView>(R.id.incomeTitle).setTextColor(ContextCompat.getColor(this, R.color.color100))
        return true
    }

    /**
     * Inflates the navigation menu onto the toolbar. onOptionsItemSelected acts only on
     * navigation_home.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        var inflater = menuInflater
        inflater.inflate(com.beltetro.android.R.menu.navigation, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        handleResume();
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * super finishes this screen first; the override then replaces the closing transition with the
     * back animations.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home item opens the exit dialog after a 300 ms delay on a main-thread Handler.
        // Returning true for every item marks all of them handled, so the superclass never
        // processes a menu selection here.
        if (item.getItemId() == R.id.navigation_home) {
            Handler().postDelayed({
                showLoginSentInfo(this)
            }, 300)
        }


        return true;
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times, and the isRegistered check keeps EventBus from throwing on a
        // second register. Registration lasts until onDestroy, so picks made in
        // DictionariesActivity are still delivered while this screen is stopped behind it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls dispose() on the presenter's disposables, then leaves EventBus.
        creditRequestFourthStepPresenter.disposables.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Copies this screen into ClientInfoStore. FinancialInformation is replaced as a whole on each
     * call, while AdditionalInformation is created only if absent and then edited in place section
     * by section. Every text is taken as entered, so fields that are not validated, such as family
     * income, can be stored as empty strings.
     */
    fun collectFormData() {
        var income: Income = Income(null, null, null, null)
        income.setClientSalaryPerMonthRUB(incomeMainWorkEditText.text.toString())
        income.setAdditionalClientIncomePerMonthRUB(additionalIncomeEditText.text.toString())
        income.setSeparateFamilyIncomePerMonthRUB(familyIncomeEditText.text.toString())
        income.setTotalIncomePerMonthRUB(totalIncomeEditText.text.toString())
        var expenses: Expenses = Expenses(null, null, null, null)
        expenses.setDwellingExpensesPerMonthRUB(communalPaymentsEditText.text.toString())
        expenses.setMandatoryChargesPerMonthRUB(expenseByDocsEditText.text.toString())
        expenses.setOtherClientLoanPaymentsPerMonthRUB(paymentsByCreditEditText.text.toString())
        expenses.setFamilyLoanPaymentsPerMonthRUB(paymentsFamilyPeopleEditText.text.toString())
        ClientInfoStore.clientInfo.getClientData().setFinancialInformation(FinancialInformation(expenses, income))
        // A client without stored additional information gets an empty one to write into.
        if (ClientInfoStore.clientInfo.getClientData().getAdditionalInformation() == null) {
            ClientInfoStore.clientInfo.getClientData().additionalInformation = AdditionalInformation(false, null, null, null, null)
        }

        // When hasCar is false nothing under the car is touched, so a car already in the store
        // stays there.
        if (this.hasCar) {
            if (ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getCar() == null) {
                ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().setCar(Car(null, null, null))
            }
            ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getCar()!!.setReleaseYear(
                releaseYearEditText.text.toString()
            )

            // The source of acquisition is written only after a dictionary pick on this screen.
            // Otherwise a newly created Car keeps null and a stored one keeps its previous key.
            if (this::selectedPurchaseMethodEvent.isInitialized) {
                ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getCar()!!
                    .setSourceOfAcquisition(
                        selectedPurchaseMethodEvent.key
                    )
            }

            ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getCar()!!.setRegistrationNumber(
                registrationNumberEditText.text.toString()
            )

        }

        // A missing BankAccount is created empty before the year is set. The year is written as
        // entered, at most four digits because of the field's filter.
        if (this.hasBankAccount) {
            if (ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getBankAccount() == null) {
                ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().setBankAccount(BankAccount(null))
            }
            ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getBankAccount()!!.setOpeningYear(
                bankAccountOpenEditText.text.toString()
            )
        }

        // A card type is written only after a pick on this screen. When the row says No, the
        // stored card is removed outright.
        if (this.hasPlasticCard) {
            if (this::selectedCardTypeEvent.isInitialized) {
                if (ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getPlasticCard() == null) {
                    ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().setPlasticCard(PlasticCard(null))
                }
                ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().getPlasticCard()!!.setType(
                    selectedCardTypeEvent.key
                )
            }
        } else {
            ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().setPlasticCard(null)
        }

        // Only true is written; a No answer does not reset the stored value.
        if (hasPepOrHavingPepRelatives) {
            ClientInfoStore.clientInfo.getClientData().getAdditionalInformation().setPepOrHavingPepRelatives(true)
        }
    }

    /**
     * EventBus calls this when DictionariesActivity posts a purchase-method choice. It keeps the
     * row, shows its value text and re-validates. The row is kept because collectFormData writes
     * its key, not the text shown.
     */
    @Subscribe
    fun setPurchaseMethodEvent(event: SelectedPurchaseMethod) {
        this.selectedPurchaseMethodEvent = event.row;
        this.purchaseMethodEditText.setText(event.row.getValue())
        updateSubmitButton()
    }

    /**
     * Same as setPurchaseMethodEvent for the card type. It fills the picker that has no
     * TextWatcher, which is why it calls updateSubmitButton itself.
     */
    @Subscribe
    fun setPlasticCardEvent(event: SelectedCardType) {
        this.selectedCardTypeEvent = event.row;
        this.bankCardTypeEditText.setText(event.row.getValue())
        updateSubmitButton()
    }

    /**
     * Building the screen needs the dictionaries, so it waits for this callback.
     * updateSubmitButton then sets the initial button and title state, because the prefilled text
     * was set before any watcher existed.
     */
    override fun onDictionariesLoaded() {
        setupViewListeners()
        updateSubmitButton();
    }

    /**
     * Left empty; this screen shows no loading state of its own.
     */
    override fun hideLoading() {
    }

    /**
     * Opens the success screen with a slide-up transition. This activity is not finished here and
     * stays on the back stack.
     */
    override fun onCreditApplicationSent() {
        val homeIntent = Intent(this, SuccessCreditRequestActivity::class.java)
        startActivity(homeIntent)
        overridePendingTransition(com.beltetro.android.R.anim.slide_in_up, com.beltetro.android.R.anim.slide_out_up);
    }

    /**
     * Creates the presenter and attaches this activity as its view. It must run before any
     * presenter call, since the field is lateinit.
     */
    fun initPresenter() {
        creditRequestFourthStepPresenter = DictionariesPresenter<DictionariesView>()
        creditRequestFourthStepPresenter.attachView(this)
    }
}
