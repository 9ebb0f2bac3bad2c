/*
 * Runs the early-repayment screen: the user picks a date, asks for a calculation for that date,
 * sees the result and places an order after confirming in a dialog. After the view is created, the
 * presenter loads the repayment parameters. Its reply builds a constrained date picker, and a
 * picked date is written into the shared `calendar` and enables the calculate button. A
 * calculation result stores `amount` and swaps in the order button, which opens a confirmation
 * dialog. A `ConfirmEvent` on the EventBus then submits the order, and success opens the result
 * activity. The order and confirm steps expect `amount` and `ferOrderConfirmMessage` to have been
 * set by earlier presenter callbacks.
 */
package app.repayment.fer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.FullRepaymentFragmentBinding
import app.dialog.MessageDialog
import app.dialog.MessageDialogFragment
import app.event.ConfirmEvent
import app.registration3.QualariaOutcome
import app.util.AppUtils
import calendar.CalendarDateValidator
import com.beltetro.android.R
import com.beltetro.android.api.pojo.requests.RepaymentsFerRequest
import com.beltetro.android.api.pojo.response.Message
import com.beltetro.android.api.pojo.response.RepaymentsFerResponse
import com.beltetro.android.api.pojo.response.RepaymentsParametersResponse
import com.beltetro.android.view.credits.repayment_result.RepaymentResultActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.util.Calendar

/**
 * Implements `RepaymentsView`, so the presenter attached in `initPresenter` drives loading
 * indicators, results and messages through the overrides below.
 */
class RepaymentFerFragment : Fragment(), RepaymentsView {

    private lateinit var binding: FullRepaymentFragmentBinding

    private lateinit var presenter: RepaymentsPresenter<RepaymentsView>

    private lateinit var dossierNumber: String
    private lateinit var datePicker: MaterialDatePicker<Long>

    /**
     * Holds the single chosen repayment date. It starts at the creation time, and `onDateSelected`
     * overwrites only year, month and day. The calculation, the confirmation dialog and the
     * submitted request all format it as yyyy-MM-dd.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Stays true until `showRepaymentsParameters` runs, so an early tap skips the no-dates dialog
     * and reaches the `datePicker` check.
     */
    private var hasRepaymentDates = true
    /**
     * Set only through `setFerOrderConfirmMessage`, called from `showMessages` for the
     * "fer_order_confirm" code. `onConfirmOrderClick` reads its content.
     */
    private lateinit var ferOrderConfirmMessage : Message

    /**
     * Assigned only in `showFerResult`. It is the formatted total shown in the dialog and sent in
     * the order request.
     */
    private lateinit var amount: String

    companion object Factory {

        fun newInstance(dossierNumber: String): RepaymentFerFragment {
            val fragment = RepaymentFerFragment()
            // Also kept in the arguments, for a fragment that the system rebuilds (onCreate).
            fragment.dossierNumber = dossierNumber
            fragment.arguments = Bundle().apply { putString("dossierNumber", dossierNumber) }
            return fragment
        }
    }

    /**
     * Inflates one label/value row into `calculationDataLayout`. With attachToRoot false, the
     * layout parameters come from the parent and the row is added explicitly.
     */
    private fun addInfoRow(data: String, title: String) {
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val infoRow = inflater.inflate(R.layout.item_more_information, binding.calculationDataLayout, false)

        val dataTextView: TextView = infoRow.findViewById(R.id.dataTextView)
        val titleTextView: TextView = infoRow.findViewById(R.id.titleTextView)
        dataTextView.text = data
        titleTextView.text = title
        binding.calculationDataLayout.addView(infoRow)
    }

    @SuppressLint("SimpleDateFormat")
    private fun getFormattedDate(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(calendar.time)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FullRepaymentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when the field is still unset, that is when the system recreated the fragment
        // without `newInstance`. The number then comes back from the arguments.
        if (!::dossierNumber.isInitialized) arguments?.getString("dossierNumber")?.let { dossierNumber = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration is kept across stop and start and dropped only here. This is why `onStart`
        // checks `isRegistered`: EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // The presenter is released with the view because its callbacks touch `binding`. The check
        // covers a view torn down before `onViewCreated` created the presenter.
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroyView()
    }

    private fun initPresenter() {
        // A new presenter is created every time the view is created, matching the detach in
        // `onDestroyView`.
        presenter = RepaymentsPresenter()
        presenter.attachView(this)
    }

    @SuppressLint("SimpleDateFormat")
    private fun setupViews() {
        // The calculate button stays disabled until `onDateSelected` re-enables it.
        binding.calculateRepaymentButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled)
        binding.calculateRepaymentButton.isEnabled = false

        binding.dateConstraintLayout.setOnClickListener {
            onDateButtonClick(it)
        }
        binding.calculateRepaymentButton.setOnClickListener {
            onSubmitClick(it)
        }

        binding.orderButton.setOnClickListener {
            onConfirmOrderClick(it)
        }
        // Requests the "fer" parameters. The calendar bounds and valid days come back through
        // `showRepaymentsParameters`.
        presenter.loadRepaymentsParameters(requireActivity(), dossierNumber, "fer")

    }


    private fun onDateButtonClick(view: View) {
        // Set false when the validator finds no selectable day. The user then gets an information
        // dialog instead of an empty picker.
        if (!hasRepaymentDates) {
            MessageDialogFragment().newInstance(
                getString(R.string.information_dialog_title),
                getString(R.string.no_repayment_dates),
            ).show(requireActivity().supportFragmentManager, "emailChangeDialog")
            return
        }
        // datePicker is assigned only in showRepaymentsParameters; until then a tap does nothing.
        if (::datePicker.isInitialized) datePicker.show(requireActivity().supportFragmentManager, "FullRepaymentFragment")
    }

    private fun onSubmitClick(view: View) {
        // The date is read from `calendar` at click time, so it is always the last date picked.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = dateFormat.format(calendar.time)
        presenter.loadRepaymentsFer(requireActivity(), dossierNumber, date)
    }

    private fun onConfirmOrderClick(view: View) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")

        val date = dateFormat.format(calendar.time)

        // Passes the formatted amount, the yyyy-MM-dd date and the confirmation text.
        // `repaymentApproveEvent` performs the submission when a `ConfirmEvent` arrives on the
        // bus.
        val dialog = MessageDialog.Companion(null).newInstance(amount, date, ferOrderConfirmMessage.content)
        dialog.show(requireActivity().supportFragmentManager, "emailChangeDialog")
    }


    private fun updateDateView() {
        binding.dateRepaymentTextView.text = AppUtils.formatDateLong(calendar.time)
        // Hides the large placeholder title and shows the small title above the formatted date.
        binding.dateRepaymentTitleTextView.visibility = View.INVISIBLE
        binding.smallDateRepaymentTitleTextView.visibility = View.VISIBLE
        binding.dateRepaymentTextView.visibility = View.VISIBLE
    }

    private fun onDateSelected(selection : Long){
        // The picker gives midnight UTC of the chosen day.
        val date = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate()
        calendar.set(Calendar.YEAR, date.year)
        // `Calendar.MONTH` is zero-based while `monthValue` is one-based, so March (3) is stored
        // as 2.
        calendar.set(Calendar.MONTH, date.monthValue - 1)
        calendar.set(Calendar.DAY_OF_MONTH, date.dayOfMonth)

        updateDateView()

        // A newly picked date hides the order button and the previous result, so the user must
        // recalculate before ordering for the new date.
        binding.orderButton.visibility = View.GONE
        binding.calculateRepaymentButton.visibility = View.VISIBLE
        binding.calculateRepaymentButton.setBackgroundResource(R.drawable.button_bg_reg_round)
        binding.calculateRepaymentButton.isEnabled = true

        binding.dataConstraintLayout.visibility = View.GONE
    }


    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        setupViews()
    }

    override fun showLoading() {
        binding.loaderBinding.layout.visibility = View.VISIBLE
    }

    override fun showSubmitSuccess() {
        // The outcome is passed as the enum constant's name string under "TYPE_EXTRA".
        val intent = Intent(context, RepaymentResultActivity::class.java)
        intent.putExtra(
            "TYPE_EXTRA",
            QualariaOutcome.SUCCESS_FER_REGISTERED.name
        )
        startActivity(intent)
    }

    override fun hideLoading() {
        binding.loaderBinding.layout.visibility = View.GONE
    }

    override fun showRepaymentsParameters(repaymentsParametersResponse: RepaymentsParametersResponse) {
        // A fresh validator over the same calendar data decides whether any day at all can be
        // picked.
        hasRepaymentDates = CalendarDateValidator(repaymentsParametersResponse.calendar).hasValidDates()
        // Start and end bound the months the picker shows, and the validator filters individual
        // days within that range.
        val calendarConstraints = CalendarConstraints.Builder()
            .setStart(AppUtils.parseIsoDate(repaymentsParametersResponse.calendar.startDate).time)
            .setEnd(AppUtils.parseIsoDate(repaymentsParametersResponse.calendar.endDate).time)
            .setValidator(CalendarDateValidator(repaymentsParametersResponse.calendar))
            .build()
        datePicker = MaterialDatePicker
            .Builder
            .datePicker()
            .setTheme(R.style.MaterialCalendarTheme)
            .setCalendarConstraints(calendarConstraints)
            .build()
        // The selection is the picked day in epoch milliseconds.
        datePicker.addOnPositiveButtonClickListener {
            onDateSelected(it)
        }
    }


    override fun showFerLoading() {
        binding.calculationProgressBar.visibility = View.VISIBLE
    }

    override fun showFerResult(repaymentsFerResponse: RepaymentsFerResponse) {
        // Cleared first so repeated calculations replace the rows instead of stacking them.
        binding.calculationDataLayout.removeAllViews()

        amount = AppUtils.formatRubles(repaymentsFerResponse.ferAmountTotal)

        binding.calculateRepaymentButton.visibility = View.GONE
        binding.orderButton.visibility = View.VISIBLE
        binding.dataConstraintLayout.visibility = View.VISIBLE

        // The first row shows the balance (`srec`), the second the repayment total.
        addInfoRow(
            AppUtils.formatAmount(repaymentsFerResponse.srec),
            getString(R.string.accountBalance)
        )

        addInfoRow(
            AppUtils.formatAmount(repaymentsFerResponse.ferAmountTotal),
            getString(R.string.repaymentAmount)
        )
    }

    override fun showMessages(messages: List<Message>) {
        messages.forEach {
            // Any of the three due-date codes sets the information text. If several arrive, the
            // last one in list order wins.
            if(it.code == "fer_one_due_date" || it.code == "fer_more_then_one_due_date" || it.code == "fer_no_due_date")
                binding.informationTextView.text = it.content
            if(it.code == "fer_order_confirm")
                setFerOrderConfirmMessage(it)
        }
    }

    @Subscribe
    fun repaymentApproveEvent(event: ConfirmEvent) {
        // The request carries the ruble-formatted `amount` string and the date from `calendar`,
        // both as they were when the result and dialog were shown.
        val ferRequest = RepaymentsFerRequest()
        ferRequest.amount = amount
        ferRequest.date = getFormattedDate()

        presenter.submitRepaymentsFer(
            requireActivity(),
            dossierNumber,
            ferRequest,
        )
    }

    override fun hideFerLoading() {
        binding.calculationProgressBar.visibility = View.GONE
    }

    /**
     * Public, so the confirmation text can also be supplied from outside `showMessages`.
     */
    fun setFerOrderConfirmMessage(message: Message) {
        ferOrderConfirmMessage = message
    }
}
