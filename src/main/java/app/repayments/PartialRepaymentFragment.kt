/*
 * Drives a partial early repayment screen for one dossier: the user picks a date within bounds the
 * server sends, enters an amount, asks for a calculation, reviews the result rows and then
 * confirms. The presenter loads parameters and calculations and reports back through the
 * RepaymentsView callbacks, which rebuild the date picker, show loaders, fill the result rows and
 * handle messages. The shared calendar field holds the chosen day, and both the request format and
 * the display format read it. Submission begins when a PaymentEvent arrives over EventBus, so the
 * fragment must stay registered while it is alive.
 */
package app.repayments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.PartialRepaymentBinding
import app.dialog.MessageDialogFragment
import app.dialog.RepaymentOrderDialog
import app.event.PaymentEvent
import app.registration3.QualariaOutcome
import app.util.AmountFormatter
import app.util.AppUtils
import calendar.CalendarDateValidator
import com.beltetro.android.R
import com.beltetro.android.api.pojo.requests.RepaymentsPerRequest
import com.beltetro.android.api.pojo.response.Message
import com.beltetro.android.api.pojo.response.RepaymentsParametersResponse
import com.beltetro.android.api.pojo.response.RepaymentsPerResponse
import com.beltetro.android.view.credits.repayment_result.RepaymentResultActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.util.Calendar

/**
 * Implements RepaymentsView, so the presenter attached in initPresenter calls the show and hide
 * methods below to report loading, parameters, results and messages.
 */
class PartialRepaymentFragment : Fragment(), RepaymentsView {

    private lateinit var binding: PartialRepaymentBinding

    private lateinit var dossierNumber: String
    private var signedDate: String? = null

    private lateinit var partialRepaymentPresenter: RepaymentsPresenter<RepaymentsView>

    private lateinit var datePicker: MaterialDatePicker<Long>
    /**
     * Set only by the picker's positive button and never cleared, so once a day is chosen,
     * updateSubmitButton treats the date as present for the rest of the fragment's life.
     */
    private var dateSelected = false

    /**
     * Sent unchanged as the type of both the calculation request and the submission; nothing in
     * this class assigns it again.
     */
    private var requestType = "I"
    /**
     * Stays null until showRepaymentsPer stores the calculated amount, which the order dialog and
     * the submitted request both read.
     */
    private var perAmount: Double? = null

    /**
     * Starts true so taps before the parameters arrive fall through to the picker check;
     * showParameters replaces it with the validator's verdict.
     */
    private var isDateAvailable = true

    /**
     * Starts at the current moment, and only year, month and day are overwritten later, so the
     * time of day from creation stays in it.
     */
    private val calendar = Calendar.getInstance()

    companion object {
        // Both values are assigned before the fragment is attached; setupListeners needs
        // dossierNumber. The arguments keep them for a fragment that the system rebuilds.
        fun create(dossierNumber: String, signedDate: String): PartialRepaymentFragment {
            return PartialRepaymentFragment().apply {
                this.dossierNumber = dossierNumber
                this.signedDate = signedDate
                arguments = Bundle().apply { putString("dossierNumber", dossierNumber); putString("signedDate", signedDate) }
            }
        }
    }



    private fun initPresenter() {
        partialRepaymentPresenter = RepaymentsPresenter()
        partialRepaymentPresenter.attachView(this)
    }

    @SuppressLint("SimpleDateFormat")
    private fun setupListeners() {
        disableSubmitButton()
        binding.dateConstraintLayout.setOnClickListener { view ->
            if (!isDateAvailable){
                val dialog = MessageDialogFragment().newInstance(
                    getString(R.string.information_dialog_title),
                    getString(R.string.no_repayment_dates)
                )
                dialog.show(
                    requireActivity().supportFragmentManager,
                    "emailChangeDialog"
                )
            }else if (::datePicker.isInitialized) {
                // datePicker exists only after showParameters has run; until then a tap does nothing.
                datePicker.show(requireActivity().supportFragmentManager, "PartialRepaymentFragment")
            }

        }

        // The isAdded check skips the request while the picker dialog is on screen. The amount
        // goes to the presenter exactly as the field shows it, spaces included.
        binding.calculateRepaymentButton.setOnClickListener{view ->
            if (!datePicker.isAdded)
                partialRepaymentPresenter.loadRepaymentsPer(requireActivity(), dossierNumber, formatDateForRequest(), requestType,binding.amountTextInputEditText.text.toString())
        }
        // Opens the confirmation dialog with the calculated amount in rubles and the chosen day as
        // dd-MM-yyyy.
        binding.orderButton.setOnClickListener {view ->

            val paymentOrderDialog = RepaymentOrderDialog().newInstance(
                AppUtils.formatRubles(perAmount!!),
                formatDateForDisplay()
            )

            paymentOrderDialog.show(requireActivity().supportFragmentManager, "emailChangeDialog")
        }

        // Формат ввода пополнения
        binding.amountTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Passes the field and this watcher itself to the shared formatter, which rewrites the
            // entered text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val enteredAmount = s.toString()
                val ctl = binding.amountTextInputEditText
                AmountFormatter.INSTANCE.formatInput(
                    enteredAmount,
                    ctl,
                    this
                )
            }

            override fun afterTextChanged(s: Editable?) {
                // Any change to the amount runs the reset in updateSubmitButton, so an earlier
                // calculation is hidden and must be requested again.
                updateSubmitButton()
            }
        })
        // While the section is expanded, a tap collapses it and turns the arrow from 0 to 180
        // degrees; otherwise it expands it and turns the arrow back from 180 to 0.
        binding.arrowImageButton.setOnClickListener{
                view ->
            if (binding.expandableLayout.isExpanded()) {
                binding.expandableLayout.collapse()
                binding.arrowImageButton.startAnimation(expandAnimation())
            } else {
                binding.expandableLayout.expand()
                binding.arrowImageButton.startAnimation(collapseAnimation())
            }
        }

        val parametersLoadingType = "per"
        // The answer arrives in showParameters, which is where the date picker is created.
        partialRepaymentPresenter.loadParameters(requireActivity(),dossierNumber,parametersLoadingType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here; the fragment manager adds the returned
        // root itself.
        binding = PartialRepaymentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit check separates the two paths: create() has already set both fields, while
        // a fragment the system rebuilt has only its arguments. A missing dossierNumber argument
        // throws through the non-null assertion.
        if (!::dossierNumber.isInitialized) arguments?.let { dossierNumber = it.getString("dossierNumber")!!; signedDate = it.getString("signedDate") }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart(), so no PaymentEvent reaches this fragment after this
        // point.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // The guard keeps detachView from touching a presenter that was never created.
        if (::partialRepaymentPresenter.isInitialized) partialRepaymentPresenter.detachView()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment returns to the foreground, but unregistering happens
        // only in onDestroy. Without this check a second register call would throw, because
        // EventBus rejects a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initPresenter()
        setupListeners()
    }

    /**
     * With the default EventBus thread mode this runs on the thread that posted the event.
     */
    @Subscribe
    fun repaymentApproveEvent(event: PaymentEvent) {
        val repaymentRequest = RepaymentsPerRequest().apply {
            // Uses Double.toString, so a calculated 15000.0 is sent as "15000.0" and not as the
            // spaced text in the field.
            amount = perAmount.toString()
            date = formatDateForRequest()
            type = requestType
        }

        partialRepaymentPresenter.submitRepayments(requireActivity(), dossierNumber, repaymentRequest)
    }

    private fun updateDateText() {
        binding.dateEnterTextView.visibility = View.INVISIBLE // Hide "Fill in the field"
        binding.dateTextView.visibility = View.VISIBLE // Show the selected date

        val formattedDate = AppUtils.formatDateLong(calendar.getTime())
        binding.dateTextView.text = formattedDate
    }

    /**
     * Each call inflates one title and value row and appends it, so rows appear in the order they
     * are added; the parent is passed only so the row's layout params resolve.
     */
    private fun addInfoRow(data: String, title: String) {
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(
            R.layout.item_more_information,
            binding.calculationDataLinearLayout,
            false
        )

        val dataTextView = itemView.findViewById<TextView>(R.id.dataTextView)
        val titleTextView = itemView.findViewById<TextView>(R.id.titleTextView)

        dataTextView.text = data
        titleTextView.text = title

        binding.calculationDataLinearLayout.addView(itemView)
    }

    /**
     * Clears any shown calculation, then decides whether the calculate button is usable. Spaces
     * are removed before parsing, so "1 500" becomes 1500.0 and enables the button, while "0"
     * parses to 0.0 and keeps it disabled.
     */
    private fun updateSubmitButton() {
        binding.dataConstraintLayout.visibility = View.GONE
        binding.calculationDataLinearLayout.removeAllViews()
        binding.orderButton.visibility = View.GONE

        if (dateSelected && (binding.amountTextInputEditText.text!!.length > 0) ) {
            binding.calculateRepaymentButton.visibility = View.VISIBLE
            if (binding.amountTextInputEditText.text.toString()
                    .replace(" ", "").toDouble()==0.0){
                disableSubmitButton()
            }else{
                enableSubmitButton()
            }
        } else{
            disableSubmitButton()
        }
    }

    /**
     * The background and the enabled flag change together, so how the button looks always matches
     * whether it reacts.
     */
    private fun disableSubmitButton(){
        binding.calculateRepaymentButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled)
        binding.calculateRepaymentButton.setEnabled(false)
    }

    private fun enableSubmitButton(){
        binding.calculateRepaymentButton.setBackgroundResource(R.drawable.button_bg_reg_round)
        binding.calculateRepaymentButton.setEnabled(true)
    }

    /**
     * The start and end bounds limit which months the picker shows, and the same validator decides
     * which days inside them can be picked. A new picker replaces the old one on every call.
     */
    override fun showParameters(repaymentsParametersResponse: RepaymentsParametersResponse) {
        isDateAvailable = CalendarDateValidator(repaymentsParametersResponse.calendar).hasValidDates()
        val minDate = AppUtils.parseIsoDate(repaymentsParametersResponse.calendar.startDate).time
        val maxDate = AppUtils.parseIsoDate(repaymentsParametersResponse.calendar.endDate).time

        datePicker = MaterialDatePicker.Builder
            .datePicker()
            .setTheme(R.style.MaterialCalendarTheme)
            .setCalendarConstraints(CalendarConstraints.Builder()
                .setStart(minDate)
                .setEnd(maxDate)
                .setValidator(CalendarDateValidator(repaymentsParametersResponse.calendar))
                .build()
            ).build()

        // MaterialDatePicker reports the day as UTC midnight in milliseconds. Reading it in UTC
        // gives the day the user picked, which the local zone could shift by one. Calendar months
        // count from zero, so monthValue 3 is stored as 2.
        datePicker.addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener<Long> { selectedDate ->
            val dateInUtc = Instant.ofEpochMilli(selectedDate!!)
                .atZone(ZoneOffset.UTC)
                .toLocalDate()

            calendar.set(Calendar.YEAR, dateInUtc.year)
            calendar.set(Calendar.MONTH, dateInUtc.monthValue - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dateInUtc.dayOfMonth)

            updateDateText()
            // dateSelected must be true before updateSubmitButton runs, or that check would still
            // see no date and leave the button disabled.
            dateSelected = true
            updateSubmitButton()
        })

    }

    /**
     * Full screen overlay, kept apart from the smaller progress bar that showPerLoading controls.
     */
    override fun showLoading() {
        binding.loader.layout.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.loader.layout.visibility =  View.GONE
    }

    override fun showPerLoading() {
        binding.viewCalculationProgressBar.visibility = View.VISIBLE
    }

    override fun hidePerLoading() {
        binding.viewCalculationProgressBar.visibility = View.GONE
    }

    /**
     * Stores the amount for the order step and swaps the calculate button for the order button. It
     * then appends seven result rows; the fccAfterPER row goes through formatAmountText and the
     * others through formatAmount.
     */
    override fun showRepaymentsPer(repaymentsPerResponse: RepaymentsPerResponse) {
        perAmount = repaymentsPerResponse.perAmount
        binding.calculateRepaymentButton.visibility = View.GONE
        binding.orderButton.visibility = View.VISIBLE
        binding.calculationDataLinearLayout.visibility = View.VISIBLE

        addInfoRow(
            AppUtils.formatAmount(repaymentsPerResponse.perAmount),
            getString(R.string.perAmountText)
        )

        addInfoRow(
            AppUtils.formatAmount(repaymentsPerResponse.perInterest),
            getString(R.string.perInterestText)
        )

        addInfoRow(
            AppUtils.formatAmount(repaymentsPerResponse.totalPerAmount),
            getString(R.string.totalPerAmountText)
        )

        addInfoRow(
            AppUtils.formatAmount(repaymentsPerResponse.installmentBeforePER),
            getString(R.string.installmentBeforePERText)
        )

        addInfoRow(
            AppUtils.formatAmount(repaymentsPerResponse.installmentAfterPER),
            getString(R.string.installmentAfterPER)
        )

        addInfoRow(
            AppUtils.formatAmountText(repaymentsPerResponse.fccAfterPER),
            getString(R.string.fcc_after_per)
        )

        addInfoRow(
            AppUtils.formatAmount(repaymentsPerResponse.fccInRubAfterPER),
            getString(R.string.fcc_in_rub_after_per)
        )

        binding.dataConstraintLayout.visibility = View.VISIBLE

        // After 500 ms, and then after the scroll view's pending layout work, an expanded details
        // section is collapsed with the same arrow turn a manual collapse uses.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.scrollView.post {
                if (binding.expandableLayout.isExpanded()) {
                    binding.expandableLayout.collapse()
                    binding.arrowImageButton.startAnimation(expandAnimation())
                }
            }
        }, 500)
    }

    /**
     * Only the first known code is acted on, and unknown codes are skipped. The amount message
     * shows an information dialog. Each of the three due date codes opens the result screen with
     * the message text and SUCCESS_PER_REGISTERED, then finishes the host activity.
     */
    override fun showMessages(messages: List<Message>) {
        for (message in messages) {
            if (message.code.equals("per_amount_less_then_installment")) {
                val dialog = MessageDialogFragment().newInstance(
                    getString(R.string.information_dialog_title),
                    message.content
                )
                dialog.show(
                    requireActivity().supportFragmentManager,
                    "emailChangeDialog"
                )
                break
            } else if (message.code.equals("per_one_due_date")
                || message.code.equals("per_more_then_one_due_date")
                || message.code.equals("per_no_due_date")
            ) {
                val intent = Intent(activity, RepaymentResultActivity::class.java)

                intent.putExtra("TYPE_EXTRA", QualariaOutcome.SUCCESS_PER_REGISTERED.name)
                intent.putExtra("messageText", message.content)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                requireActivity().finish()
                break
            }
        }
    }

    /**
     * Turns the view from 0 to 180 degrees around its centre over 300 ms; fillAfter keeps the
     * final angle after the animation ends.
     */
    private fun expandAnimation(): AnimationSet {
        val animationSet = AnimationSet(true)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.fillAfter = true
        animationSet.isFillEnabled = true

        val rotateAnimation = RotateAnimation(
            0f,
            180f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 300
        rotateAnimation.fillAfter = true
        animationSet.addAnimation(rotateAnimation)

        return animationSet
    }

    /**
     * The reverse of expandAnimation, turning from 180 back to 0 degrees with the same centre and
     * duration.
     */
    private fun collapseAnimation(): AnimationSet {
        val animationSet = AnimationSet(true)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.fillAfter = true
        animationSet.isFillEnabled = true

        val rotateAnimation = RotateAnimation(
            180f,
            0f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 300
        rotateAnimation.fillAfter = true
        animationSet.addAnimation(rotateAnimation)

        return animationSet
    }

    /**
     * Used for both the calculation and the submission. Fields are zero padded, so the fifth day
     * of the third month ends in "-03-05"; the default time zone matches the calendar's, so the
     * day does not move.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDateForRequest(): String {
        val requestDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val selectedDate = calendar.getTime()
        return requestDateFormat.format(selectedDate)
    }

    /**
     * Same day as formatDateForRequest, in day first order, for the confirmation dialog.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDateForDisplay(): String {
        val requestDateFormat = SimpleDateFormat("dd-MM-yyyy")
        val selectedDate = calendar.getTime()
        return requestDateFormat.format(selectedDate)
    }

}
