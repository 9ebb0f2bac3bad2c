/*
 * Renders one credit contract into an inflated view binding and routes taps on it to other
 * screens, dialogs and EventBus events. onViewCreated creates a presenter, and onStart asks it to
 * fetch the contract for dossierNumber. The contract, optional early-repayment data and server
 * messages arrive through showContract, which stores them in fields and picks one of three
 * binders: ceded, active or closed. The binders fill text views, toggle layouts, and attach
 * clickable spans or info-dialog listeners, and the active binder also shows server messages as
 * dialogs, gated by a shared flag. The schedule and detail-information handlers read contractData,
 * so tapping them before the first showContract throws an uninitialized-property exception.
 */
package app.credits.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.ContractData;
import com.beltetro.android.api.pojo.response.Message;
import com.beltetro.android.api.pojo.response.PerFerData;
import com.beltetro.android.view.qualaria_details.activity.QualariaDetailsActivity;
import com.beltetro.android.view.credits.credit_detail.CreditDetailActivity;
import com.beltetro.android.view.credits.credit_detail_information.CreditDetailInformationActivity;
import com.beltetro.android.view.credits.graph_pay.ScheduleListActivity;
import com.beltetro.android.view.credits.repayment.RepaymentActivity;
import com.beltetro.android.view.credits.repayment_cancel.RepaymentCancelActivity;
import com.beltetro.android.view.requisites.RequisitesActivity;

import app.binding.FragmentAboutCreditBinding;
import app.binding.SbpDetailsBinding;
import app.dialog.InfoDialogFragment;
import app.dialog.MessageDialogFragment;
import app.event.CreditEvent;
import app.event.SbpInfoRequestEvent;
import app.util.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import ui.stories.ViewVisibilityKt;

/**
 * Implements AboutCreditView: showContract, showLoading and hideLoading are its overrides here,
 * and initPresenter hands this fragment to AboutCreditPresenter as that view.
 */
public final class CreditDetailFragment extends Fragment implements AboutCreditView {

    /**
     * Shared Factory whose newInstance builds the fragment with its dossier number in both a field
     * and the arguments Bundle; the null argument only selects Factory's public marker
     * constructor.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Assigned in onCreateView from the inflated layout, and every view access below goes through
     * it, so no binder, listener or loading toggle may run before onCreateView.
     */
    private FragmentAboutCreditBinding binding;
    private AboutCreditPresenter presenter;
    /**
     * Identifies the contract. It is sent to fetchContract in onStart and to logEvent, and passed
     * as an extra to each screen this fragment opens, except the detail-information screen, which
     * gets the serialized contract instead.
     */
    private String dossierNumber;
    /**
     * contractData, perFerData and messages are replaced together on each showContract call. Only
     * perFerData may stay null, and whether it is null decides which path handleRepayment and
     * setupRepaymentLink take.
     */
    private ContractData contractData;
    private PerFerData perFerData;
    /**
     * Server messages. Codes fer_cancel_confirm and per_cancel_confirm select a cancel screen in
     * openRepaymentCancel; every code except per_fer_last_day becomes a dialog in
     * showMessageDialogs.
     */
    private List<Message> messages;
    /**
     * Cleared by clearViewCache when the view is destroyed, so entries holding views do not
     * outlive the hierarchy they came from.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Opens the detail-information screen with the whole contract serialized to JSON by Gson under
     * the contractData extra. To use it as an object the receiver must parse that string back, so
     * ContractData's serialized field names are shared between the two screens.
     */
    private static final void onDetailInformationClick(CreditDetailFragment creditDetailFragment, View view) {
        Intrinsics.checkNotNullParameter(creditDetailFragment, "this$0");
        Gson serializer = new Gson();
        ContractData contractData = creditDetailFragment.contractData;
        // A null field means it was never assigned: throwUninitializedPropertyAccessException
        // throws at once with the field name, so the null assignment after it never runs. This
        // pattern recurs for binding, contractData, messages, presenter and dossierNumber below.
        if (contractData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData = null;
        }
        String q = serializer.toJson(contractData);
        Intent intent = new Intent(creditDetailFragment.requireActivity(), CreditDetailInformationActivity.class);
        intent.putExtra("contractData", q);
        creditDetailFragment.startActivity(intent);
        // Applied right after startActivity so the new screen slides in from below; the repayment,
        // schedule and requisites screens use the same pair of animations.
        creditDetailFragment.requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    // An inactive contract with a sale date is shown as a ceded credit
    private final boolean isClosedContract() {
        // Returns true only when isActive is false and getSaleDate is non-null and non-empty. An
        // active contract returns false without reading the sale date. An inactive one with an
        // empty sale date also returns false, so showContract falls through to the plain closed
        // layout.
        ContractData contractData = this.contractData;
        ContractData contractData2 = null;
        if (contractData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData = null;
        }
        if (contractData.isActive()) {
            return false;
        }
        ContractData contractData3 = this.contractData;
        if (contractData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
        } else {
            contractData2 = contractData3;
        }
        CharSequence saleDate = contractData2.getSaleDate();
        return !(saleDate == null || saleDate.length() == 0);
    }

    /**
     * Scans messages in list order and acts on the first whose code is fer_cancel_confirm or
     * per_cancel_confirm. It opens RepaymentCancelActivity with the matching amount and date from
     * perFerData, the repayment type, the message text and dossierNumber, then returns. If no
     * message matches, nothing happens. Example: [per_fer_last_day, per_cancel_confirm,
     * fer_cancel_confirm] opens only the per variant.
     */
    private final void openRepaymentCancel() {
        List<Message> messages = this.messages;
        String dossierNumber = null;
        if (messages == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messages");
            messages = null;
        }
        for (Message message : messages) {
            Intent intent;
            if (Intrinsics.areEqual(message.getCode(), "fer_cancel_confirm")) {
                intent = new Intent(this.requireActivity(), RepaymentCancelActivity.class);
                PerFerData amount1 = this.perFerData;
                // perFerData must be non-null once a fer_cancel_confirm message is found, because
                // checkNotNull throws a NullPointerException otherwise; the per branch below has
                // the same requirement.
                Intrinsics.checkNotNull(amount1);
                // The amount is sent as text already formatted by AppUtils.formatAmount, while the
                // date goes out exactly as perFerData returns it.
                intent.putExtra("amount", AppUtils.formatAmount(amount1.getFerAmount()));
                PerFerData date1 = this.perFerData;
                Intrinsics.checkNotNull(date1);
                intent.putExtra("date", date1.getFerDate());
                // repaymentType tells the cancel screen which of the two amounts it received: fer
                // here and per in the branch below.
                intent.putExtra("repaymentType", "fer");
                intent.putExtra("message", message.getContent());
                String str1 = this.dossierNumber;
                if (str1 != null) {
                    dossierNumber = str1;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                }
            } else {
                // Codes other than the two cancel codes skip to the next message without building
                // an intent.
                if (!Intrinsics.areEqual(message.getCode(), "per_cancel_confirm")) {
                    continue;
                }
                intent = new Intent(this.requireActivity(), RepaymentCancelActivity.class);
                PerFerData perFerData2 = this.perFerData;
                Intrinsics.checkNotNull(perFerData2);
                intent.putExtra("amount", AppUtils.formatAmount(perFerData2.getPerAmount()));
                PerFerData perFerData3 = this.perFerData;
                Intrinsics.checkNotNull(perFerData3);
                intent.putExtra("date", perFerData3.getPerDate());
                intent.putExtra("repaymentType", "per");
                intent.putExtra("message", message.getContent());
                String str1 = this.dossierNumber;
                if (str1 != null) {
                    dossierNumber = str1;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                }
            }
            // Reached only after one of the two branches has built the intent and copied a
            // non-null dossierNumber; either branch throws instead when the field is unset.
            intent.putExtra("dossierNumber", dossierNumber);
            this.startActivity(intent);
            // Returning here means at most one cancel screen opens per call, even when the list
            // holds several cancel messages.
            return;
        }
    }

    /**
     * Decides what a repayment tap does, in this order. Contract type 372 shows an informational
     * dialog. With perFerData present and a non-zero overdue total, the overdue dialog is shown.
     * Otherwise openRepaymentCancel runs, and only when perFerData is null does the method go on
     * to RepaymentActivity (zero overdue) or the overdue dialog. Example: perFerData set, overdue
     * 0 and no cancel message, so nothing opens. perFerData null and overdue 0, so
     * RepaymentActivity opens.
     */
    private final void handleRepayment() {
        ContractData contractData = this.contractData;
        ContractData contractData2 = null;
        if (contractData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData = null;
        }
        // Type 372 returns here, before any perFerData or overdue check is made.
        if (contractData.getContractType() == 372) {
            MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
            String title = getString(R.string.information_dialog_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.information_dialog_title)");
            String string2 = getString(R.string.rev_message_dialog);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.rev_message_dialog)");
            // Every MessageDialogFragment in this class is shown under this same tag, whatever its
            // content.
            messageDialogFragment.newInstance(title, string2).show(requireActivity().getSupportFragmentManager(), "emailChangeDialog");
            return;
        }
        if (this.perFerData != null) {
            ContractData contractData3 = this.contractData;
            if (contractData3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
                contractData3 = null;
            }
            // Double.equals compares bit patterns, so a negative-zero overdue counts as non-zero
            // here and in the other overdue checks. Any positive amount, such as 0.01, shows the
            // dialog.
            if (!Double.valueOf(contractData3.getOverdueTotal()).equals(0.0)) {
                MessageDialogFragment messageDialogFragment2 = new MessageDialogFragment();
                String title2 = getString(R.string.information_dialog_title);
                Intrinsics.checkNotNullExpressionValue(title2, "getString(R.string.information_dialog_title)");
                String string3 = getString(R.string.information_dialog_overdue_text);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.infor\u2026tion_dialog_overdue_text)");
                messageDialogFragment2.newInstance(title2, string3).show(requireActivity().getSupportFragmentManager(), "emailChangeDialog");
                return;
            }
        }
        // Runs whenever the checks above passed, whether or not perFerData is null. If a cancel
        // message exists while perFerData is null, its checkNotNull throws before the branch
        // below.
        openRepaymentCancel();

        // With perFerData null, this is reached only when openRepaymentCancel found no cancel
        // message, since a matching message would have thrown. With perFerData set, the method
        // ends after openRepaymentCancel.
        if (perFerData == null) {
            ContractData contractData4 = this.contractData;
            if (contractData4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
                contractData4 = null;
            }
            if (Double.valueOf(contractData4.getOverdueTotal()).equals(0.0)) {
                Intent intent = new Intent(this.requireActivity(), RepaymentActivity.class);
                String str1 = this.dossierNumber;
                if (str1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                    str1 = null;
                }
                intent.putExtra("dossierNumber", str1);
                ContractData contractData5 = this.contractData;
                if (contractData5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contractData");
                } else {
                    contractData2 = contractData5;
                }
                // signedDate is passed unformatted, exactly as ContractData returns it, alongside
                // dossierNumber.
                intent.putExtra("signedDate", contractData2.getSignedDate());
                this.startActivity(intent);
                this.requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            } else {
                // The same overdue dialog as the early return above, here for contracts without
                // perFerData.
                MessageDialogFragment messageDialogFragment3 = new MessageDialogFragment();
                String s2 = this.getString(R.string.information_dialog_title);
                Intrinsics.checkNotNullExpressionValue(s2, "getString(R.string.information_dialog_title)");
                String s3 = this.getString(R.string.information_dialog_overdue_text);
                Intrinsics.checkNotNullExpressionValue(s3, "getString(R.string.infor\u2026tion_dialog_overdue_text)");
                messageDialogFragment3.newInstance(s2, s3).show(this.requireActivity().getSupportFragmentManager(), "emailChangeDialog");
            }
        }
    }

    /**
     * Fills the ceded layout. It hides the open-credit block, sets the info link through
     * setupQualariaLink, and shows the closed sub-layout with account numbers, balances, contract
     * number and dates. It then reveals the new-creditor and ceded-debt rows. The closing-date row
     * is relabelled with the ceded_date string. The last step builds an HTML breakdown of ceded
     * principal and interest, with label colors chosen by theme.
     */
    private final void bindClosedCededCredit() {
        FragmentAboutCreditBinding fragmentAboutCreditBinding = this.binding;
        ContractData contractData = null;
        if (fragmentAboutCreditBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCreditBinding = null;
        }
        fragmentAboutCreditBinding.openCreditRelativeLayout.setVisibility(View.GONE);
        // setupQualariaLink also makes infoLayout visible. This path uses the Qualaria link text,
        // while bindClosedContract writes setupClosedCreditSbpLink's text into the same
        // infoTextView instead.
        setupQualariaLink();
        FragmentAboutCreditBinding fragmentAboutCreditBinding3 = this.binding;
        if (fragmentAboutCreditBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCreditBinding3 = null;
        }
        // The closed sub-layout binding is taken once and reused for the rest of the method, so
        // the ceded and closed binders write the very same text views.
        SbpDetailsBinding sbpDetailsBinding = fragmentAboutCreditBinding3.aboutCreditClosedFragment;
        sbpDetailsBinding.getRoot().setVisibility(View.VISIBLE);
        int i = R.string.account_number_al_title;
        Object[] objArr = new Object[1];
        ContractData contractData2 = this.contractData;
        if (contractData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData2 = null;
        }
        objArr[0] = AppUtils.formatAccountNumber(contractData2.getAccountNumberAL());
        // The formatted AL account number is substituted into the account_number_al_title format
        // string rather than shown bare.
        sbpDetailsBinding.accountNumberAlTextView.setText(getString(i, objArr));
        TextView textView = sbpDetailsBinding.balanceAlTextView;
        ContractData contractData3 = this.contractData;
        if (contractData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData3 = null;
        }
        // The AL account row shows getSrec and the main account row below shows getSrecAL.
        // bindActiveContract and bindClosedContract pair the fields the same way, so a change to
        // one pairing should be made in all three binders.
        textView.setText(AppUtils.formatRubles(contractData3.getSrec()));
        int i2 = R.string.account_number_title;
        Object[] objArr2 = new Object[1];
        ContractData contractData4 = this.contractData;
        if (contractData4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData4 = null;
        }
        objArr2[0] = AppUtils.formatAccountNumber(contractData4.getAccountNumber());
        sbpDetailsBinding.accountNumberTextView.setText(getString(i2, objArr2));
        TextView textView2 = sbpDetailsBinding.currentBalanceTextView;
        ContractData contractData5 = this.contractData;
        if (contractData5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData5 = null;
        }
        textView2.setText(AppUtils.formatRubles(contractData5.getSrecAL()));
        TextView textView3 = sbpDetailsBinding.contractNumberTextView;
        ContractData contractData6 = this.contractData;
        if (contractData6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData6 = null;
        }
        textView3.setText(contractData6.getLegalContractNumber());
        TextView signedDateText = sbpDetailsBinding.signedDateTextView;
        ContractData contractData7 = this.contractData;
        if (contractData7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData7 = null;
        }
        signedDateText.setText(AppUtils.formatDateRu(contractData7.getSignedDate()));
        SbpDetailsBinding fragmentAboutCreditBinding2 = sbpDetailsBinding;
        TextView textView4 = fragmentAboutCreditBinding2.closingDateTitleTextView;
        // Only the title changes here; the value below still comes from getClosingDate, formatted
        // like the signed date.
        String ded_date = getString(R.string.ceded_date);
        textView4.setText(ded_date);
        TextView closingDateText = fragmentAboutCreditBinding2.closingDateTextView;
        ContractData contractData8 = this.contractData;
        if (contractData8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData8 = null;
        }
        String closingDate = contractData8.getClosingDate();
        // Unlike bindClosedContract, which shows null_server_error instead, a null closing date
        // here makes checkNotNull throw a NullPointerException.
        Intrinsics.checkNotNull(closingDate);
        closingDateText.setText(AppUtils.formatDateRu(closingDate));
        // newCreditorLayout and cededDebtLayout are made visible only by this binder; the active
        // and closed binders leave them as inflated.
        fragmentAboutCreditBinding2.newCreditorLayout.setVisibility(View.VISIBLE);
        TextView newCreditorText = fragmentAboutCreditBinding2.newCreditorTextView;
        ContractData contractData9 = this.contractData;
        if (contractData9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData9 = null;
        }
        String lenderName = contractData9.getLenderName();
        newCreditorText.setText(lenderName);
        fragmentAboutCreditBinding2.cededDebtLayout.setVisibility(View.VISIBLE);
        TextView tVcededDebtAmountTextText = fragmentAboutCreditBinding2.cededDebtTextView;
        ContractData contractData10 = this.contractData;
        if (contractData10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData10 = null;
        }
        tVcededDebtAmountTextText.setText(AppUtils.formatRubles(contractData10.getCededDebt()));
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // Both branches build the same two-line list of ceded principal and interest and differ
        // only in the color of the labels after each amount, one for dark theme and one for light.
        if (AppUtils.isDarkTheme(context)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Locale us = Locale.US;
            Object[] args2 = new Object[2];
            ContractData contractData11 = this.contractData;
            if (contractData11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
                contractData11 = null;
            }
            args2[0] = contractData11.getCededPrincipal();
            ContractData contractData12 = this.contractData;
            if (contractData12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
                contractData = null;
            } else {
                contractData = contractData12;
            }
            args2[1] = contractData.getCededInterest();
            // Locale.US fixes a dot as decimal separator, and %.2f rounds to two places with no
            // grouping, so 12345.678 prints as 12345.68. A null argument would print as null.
            String s2 = String.format(us, "из неё:<br>\t&#8226; %.2f <font color=\"#A0A8AA\">(по основному долгу, ₽)</font><br>\t&#8226; %.2f <font color=\"#A0A8AA\">(по процентам, ₽)</font>", Arrays.copyOf(args2, 2));
            Intrinsics.checkNotNullExpressionValue(s2, "format(locale, format, *args)");
            // Html.fromHtml turns the line breaks, bullet entities and font-color tags into styled
            // text; both theme branches pass the same flag.
            fragmentAboutCreditBinding2.cededDebtDetailsTextView.setText(Html.fromHtml(s2, 63));
            // Returning here keeps the light-theme text below from overwriting the dark-theme
            // text.
            return;
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Locale en_US = Locale.US;
        Object[] args = new Object[2];
        ContractData contractData13 = this.contractData;
        if (contractData13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData13 = null;
        }
        args[0] = contractData13.getCededPrincipal();
        ContractData contractData14 = this.contractData;
        if (contractData14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData = null;
        } else {
            contractData = contractData14;
        }
        args[1] = contractData.getCededInterest();
        String format2 = String.format(en_US, "из неё:<br>\t&#8226; %.2f <font color=\"#6F787C\">(по основному долгу, ₽)</font><br>\t&#8226; %.2f <font color=\"#6F787C\">(по процентам, ₽)</font>", Arrays.copyOf(args, 2));
        Intrinsics.checkNotNullExpressionValue(format2, "format(locale, format, *args)");
        fragmentAboutCreditBinding2.cededDebtDetailsTextView.setText(Html.fromHtml(format2, 63));
    }

    /**
     * Makes a tail section of closed_credit_sbp_text clickable. A tap posts SbpInfoRequestEvent on
     * the default EventBus, so whichever subscriber is registered decides what happens next.
     */
    private final void setupClosedCreditSbpLink() {
        SpannableString spannableString = new SpannableString(getString(R.string.closed_credit_sbp_text));
        // The clickable range is tied to the end of the string resource: it starts 18 characters
        // before the end and stops 2 before it. For a 60-character text that is indices 42 to 58.
        // If the wording's tail changes, the link moves. A text shorter than 18 characters gives a
        // negative start, which SpannableString rejects. Text inserted at either edge is not added
        // to the link.
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "textView");
                SbpInfoRequestEvent event = new SbpInfoRequestEvent();
                EventBus.getDefault().post(event);
            }

            // Overriding without calling super replaces ClickableSpan's default link styling, so
            // the span is drawn in color100 without the default underline. The other two spans in
            // this class do the same.
            @Override
            public void updateDrawState(TextPaint textPaint) {
                Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                Context context = CreditDetailFragment.this.getContext();
                // getContext returns null once the fragment is detached, and checkNotNull would
                // then throw while the text is being drawn.
                Intrinsics.checkNotNull(context);
                textPaint.setColor(ContextCompat.getColor(context, R.color.color100));
            }
        }, spannableString.length() - 18, spannableString.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        FragmentAboutCreditBinding fragmentAboutCreditBinding = this.binding;
        FragmentAboutCreditBinding fragmentAboutCredit = null;
        if (fragmentAboutCreditBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCreditBinding = null;
        }
        // BufferType.SPANNABLE and the LinkMovementMethod set below are both needed for the span
        // to get taps; without the movement method the link is colored but clicks do nothing.
        fragmentAboutCreditBinding.aboutCreditClosedFragment.infoTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
        FragmentAboutCreditBinding fragmentAboutCreditBinding2 = this.binding;
        if (fragmentAboutCreditBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            fragmentAboutCredit = fragmentAboutCreditBinding2;
        }
        fragmentAboutCredit.aboutCreditClosedFragment.infoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        fragmentAboutCredit.aboutCreditClosedFragment.infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * With perFerData present, it shows repaymentLayout with the last 9 characters of
     * have_repayment_text as a link; without it, it hides the layout. Example: a 30-character text
     * links indices 21 to 30, so the final character is included. A text shorter than 9 characters
     * gives a negative start, and setSpan throws.
     */
    private final void setupRepaymentLink() {
        FragmentAboutCreditBinding fragmentAboutCredit;
        FragmentAboutCreditBinding fragmentAboutCredit2 = null;
        if (this.perFerData != null) {
            SpannableString spannableString = new SpannableString(getString(R.string.have_repayment_text));
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intrinsics.checkNotNullParameter(view, "textView");
                    ContractData contractData = CreditDetailFragment.this.contractData;
                    if (contractData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contractData");
                        contractData = null;
                    }
                    // Taps with a non-zero overdue total do nothing, so from this link
                    // handleRepayment is entered only with a zero overdue total.
                    if (!Double.valueOf(contractData.getOverdueTotal()).equals(0.0)) {
                        return;
                    }
                    CreditDetailFragment.this.handleRepayment();
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                    Context context = CreditDetailFragment.this.getContext();
                    Intrinsics.checkNotNull(context);
                    textPaint.setColor(ContextCompat.getColor(context, R.color.color100));
                }
            }, spannableString.length() - 9, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            FragmentAboutCreditBinding fragmentAboutCredit3 = this.binding;
            if (fragmentAboutCredit3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                fragmentAboutCredit2 = fragmentAboutCredit3;
            }
            fragmentAboutCredit = fragmentAboutCredit2;
            fragmentAboutCredit.repaymentTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
            FragmentAboutCreditBinding fragmentAboutCredit4 = this.binding;
            if (fragmentAboutCredit4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit4 = null;
            }
            fragmentAboutCredit4.repaymentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            FragmentAboutCreditBinding fragmentAboutCredit5 = this.binding;
            if (fragmentAboutCredit5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                fragmentAboutCredit = fragmentAboutCredit5;
            }
            // The layout is shown only after its text and movement method are in place.
            fragmentAboutCredit.repaymentLayout.setVisibility(View.VISIBLE);
            return;
        }
        fragmentAboutCredit = this.binding;
        if (fragmentAboutCredit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit = null;
        }
        // The explicit hide matters when showContract runs again with perFerData now null, since
        // an earlier call may have made the layout visible.
        fragmentAboutCredit.repaymentLayout.setVisibility(View.GONE);
    }

    /**
     * Links the 9 characters that end one before the last character of
     * info_closed_ceded_credit_text. For a 50-character text that is indices 40 to 49, leaving the
     * final character plain. A tap opens QualariaDetailsActivity for this dossier. Text under 10
     * characters gives a negative start, and setSpan throws.
     */
    private final void setupQualariaLink() {
        SpannableString spannableString = new SpannableString(getString(R.string.info_closed_ceded_credit_text));
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "textView");
                Intent intent = new Intent(CreditDetailFragment.this.requireActivity(), QualariaDetailsActivity.class);
                CreditDetailFragment fragment = CreditDetailFragment.this;
                String dossierNumber = fragment.dossierNumber;
                if (dossierNumber == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                    dossierNumber = null;
                }
                // QualariaDetailsActivity reads the key DOSSIER_NUMBER, while RequisitesActivity
                // and the repayment screens use dossierNumber. Each key must match its receiver.
                intent.putExtra("DOSSIER_NUMBER", dossierNumber);
                fragment.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                Context context = CreditDetailFragment.this.getContext();
                Intrinsics.checkNotNull(context);
                textPaint.setColor(ContextCompat.getColor(context, R.color.color100));
            }
        }, spannableString.length() - 10, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Text, movement method and visibility are set in the same order as in
        // setupClosedCreditSbpLink, which targets the same views.
        FragmentAboutCreditBinding fragmentAboutCreditBinding = this.binding;
        FragmentAboutCreditBinding fragmentAboutCredit = null;
        if (fragmentAboutCreditBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCreditBinding = null;
        }
        fragmentAboutCreditBinding.aboutCreditClosedFragment.infoTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
        FragmentAboutCreditBinding fragmentAboutCreditBinding2 = this.binding;
        if (fragmentAboutCreditBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCreditBinding2 = null;
        }
        fragmentAboutCreditBinding2.aboutCreditClosedFragment.infoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        FragmentAboutCreditBinding fragmentAboutCreditBinding3 = this.binding;
        if (fragmentAboutCreditBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            fragmentAboutCredit = fragmentAboutCreditBinding3;
        }
        fragmentAboutCredit.aboutCreditClosedFragment.infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the open-credit part of the layout: account numbers and balances, the balance info
     * icon, the last-payment row, and the penalty row when overdue. It then sets up the repayment
     * link and the server-message dialogs. Unlike the closed binders it writes views directly on
     * binding, and it changes the visibility of neither container.
     */
    private final void bindActiveContract() {
        ContractData contractData9 = null;
        int i = R.string.account_number_al_title;
        Object[] objArr = new Object[1];
        ContractData contractData = this.contractData;
        if (contractData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData = null;
        }
        objArr[0] = AppUtils.formatAccountNumber(contractData.getAccountNumberAL());
        String sbpUse = getString(i, objArr);
        FragmentAboutCreditBinding fragmentAboutCredit11 = this.binding;
        if (fragmentAboutCredit11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit11 = null;
        }
        fragmentAboutCredit11.accountNumberAlTextView.setText(sbpUse);
        FragmentAboutCreditBinding fragmentAboutCredit12 = this.binding;
        if (fragmentAboutCredit12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit12 = null;
        }
        TextView textView = fragmentAboutCredit12.balanceAlTextView;
        ContractData contractData2 = this.contractData;
        if (contractData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData2 = null;
        }
        textView.setText(AppUtils.formatRubles(contractData2.getSrec()));
        int i2 = R.string.account_number_title;
        Object[] objArr3 = new Object[1];
        ContractData contractData32 = this.contractData;
        if (contractData32 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData32 = null;
        }
        objArr3[0] = AppUtils.formatAccountNumber(contractData32.getAccountNumber());
        String string = getString(i2, objArr3);
        FragmentAboutCreditBinding fragmentAboutCredit17 = this.binding;
        if (fragmentAboutCredit17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit17 = null;
        }
        fragmentAboutCredit17.accountNumberTextView.setText(string);
        FragmentAboutCreditBinding fragmentAboutCredit18 = this.binding;
        if (fragmentAboutCredit18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit18 = null;
        }
        TextView currentBalanceText = fragmentAboutCredit18.currentBalanceTextView;
        ContractData contractData5 = this.contractData;
        if (contractData5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData5 = null;
        }
        currentBalanceText.setText(AppUtils.formatRubles(contractData5.getSrecAL()));
        ContractData contractData6 = this.contractData;
        if (contractData6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData6 = null;
        }
        // A zero srecAL hides the current-balance info icon and leaves its layout without a
        // listener. Any other value lets a tap on the layout open an info dialog with
        // active_account_al_refund_info_text.
        if (Double.valueOf(contractData6.getSrecAL()).equals(0.0)) {
            FragmentAboutCreditBinding fragmentAboutCredit16 = this.binding;
            if (fragmentAboutCredit16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit16 = null;
            }
            ImageView imageView = fragmentAboutCredit16.currentBalanceInfoImageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.currentBalanceInfoImageView");
            ViewVisibilityKt.hide(imageView);
        } else {
            FragmentAboutCreditBinding fragmentAboutCredit19 = this.binding;
            if (fragmentAboutCredit19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit19 = null;
            }
            View currentBalanceInfoLayout = fragmentAboutCredit19.currentBalanceInfoLayout;
            String balance_info_text = getString(R.string.active_account_al_refund_info_text);
            Intrinsics.checkNotNullExpressionValue(balance_info_text, "getString(R.string.activ\u2026ount_al_refund_info_text)");
            currentBalanceInfoLayout.setOnClickListener(createBalanceInfoListener(balance_info_text));
        }
        ContractData contractData7 = this.contractData;
        if (contractData7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData7 = null;
        }
        // For contract type 372 the divider next to the last-payment row is hidden; other types
        // leave it as inflated.
        if (contractData7.getContractType() == 372) {
            FragmentAboutCreditBinding fragmentAboutCredit22 = this.binding;
            if (fragmentAboutCredit22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit22 = null;
            }
            View view = fragmentAboutCredit22.lastPayDividerView;
            Intrinsics.checkNotNullExpressionValue(view, "binding.lastPayDividerView");
            ViewVisibilityKt.hide(view);
        }
        ContractData contractData3 = this.contractData;
        if (contractData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData3 = null;
        }
        // Each branch below picks a target view and its text, and the shared setText after the
        // branches applies them. With a last-payment date, the amount view gets the formatted
        // amount. Without one, the amount view is hidden and noOperationTextView gets the
        // no_operation text.
        String lastPaymentTitle = null;
        TextView textView5 = null;
        int i3 = R.string.last_payment_received_text;
        if (contractData3.getLastPaymentReceivedDate() != null) {
            int i4 = R.string.last_income;
            Object[] objArr5 = new Object[1];
            ContractData contractData33 = this.contractData;
            if (contractData33 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
                contractData33 = null;
            }
            String lastPaymentReceivedDate = contractData33.getLastPaymentReceivedDate();
            Intrinsics.checkNotNull(lastPaymentReceivedDate);
            objArr5[0] = AppUtils.formatDateRu(lastPaymentReceivedDate);
            // last_income is a format string filled with the date as produced by formatDateRu.
            String p2 = getString(i4, objArr5);
            FragmentAboutCreditBinding fragmentAboutCredit24 = this.binding;
            if (fragmentAboutCredit24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit24 = null;
            }
            TextView lastPaymentText = fragmentAboutCredit24.lastPaymentTitleTextView;
            lastPaymentText.setText(p2);
            FragmentAboutCreditBinding fragmentAboutCredit25 = this.binding;
            if (fragmentAboutCredit25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit25 = null;
            }
            textView5 = fragmentAboutCredit25.lastPaymentAmountTextView;
            ContractData contractData8 = this.contractData;
            if (contractData8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
                contractData8 = null;
            }
            lastPaymentTitle = AppUtils.formatRubles(contractData8.getLastPaymentReceivedAmount());
        } else {
            FragmentAboutCreditBinding fragmentAboutCredit = this.binding;
            if (fragmentAboutCredit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit = null;
            }
            TextView lastPaymentText = fragmentAboutCredit.lastPaymentTitleTextView;
            String string2 = getString(i3);
            // With no recorded payment the title falls back to the fixed
            // last_payment_received_text string, with no date in it.
            lastPaymentText.setText(string2);
            FragmentAboutCreditBinding fragmentAboutCredit114 = this.binding;
            if (fragmentAboutCredit114 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit114 = null;
            }
            TextView lastPaymentAmountText = fragmentAboutCredit114.lastPaymentAmountTextView;
            Intrinsics.checkNotNullExpressionValue(lastPaymentAmountText, "binding.lastPaymentAmountTextView");
            ViewVisibilityKt.hide(lastPaymentAmountText);
            FragmentAboutCreditBinding fragmentAboutCredit116 = this.binding;
            if (fragmentAboutCredit116 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit116 = null;
            }
            textView5 = fragmentAboutCredit116.noOperationTextView;
            lastPaymentTitle = getString(R.string.no_operation);
        }
        // textView5 and lastPaymentTitle are always assigned by one of the two branches above, so
        // neither is null here.
        textView5.setText(lastPaymentTitle);
        ContractData contractData4 = this.contractData;
        if (contractData4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData4 = null;
        }
        // A non-zero overdue total shows the penalty row with getDailyPenaltiesAmount. A zero
        // total instead writes the same srec value into balanceAlTextView that was set earlier.
        // The penalty row is not hidden in the zero case, so it keeps its inflated or previous
        // visibility.
        if (!Double.valueOf(contractData4.getOverdueTotal()).equals(0.0)) {
            FragmentAboutCreditBinding fragmentAboutCredit115 = this.binding;
            if (fragmentAboutCredit115 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit115 = null;
            }
            RelativeLayout relativeLayout = fragmentAboutCredit115.penaltyRelativeLayout;
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.penaltyRelativeLayout");
            ViewVisibilityKt.show(relativeLayout);
            FragmentAboutCreditBinding fragmentAboutCredit119 = this.binding;
            if (fragmentAboutCredit119 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit119 = null;
            }
            TextView tVfinancialPenaltyAmountSum = fragmentAboutCredit119.penaltyAmountTextView;
            ContractData contractData10 = this.contractData;
            if (contractData10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
            } else {
                contractData9 = contractData10;
            }
            tVfinancialPenaltyAmountSum.setText(AppUtils.formatRubles(contractData9.getDailyPenaltiesAmount()));
        } else {
            FragmentAboutCreditBinding fragmentAboutCredit117 = this.binding;
            if (fragmentAboutCredit117 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit117 = null;
            }
            TextView textView2 = fragmentAboutCredit117.balanceAlTextView;
            ContractData contractData11 = this.contractData;
            if (contractData11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
            } else {
                contractData9 = contractData11;
            }
            textView2.setText(AppUtils.formatRubles(contractData9.getSrec()));
        }
        // Runs after every field is written, so the repayment link reads the current perFerData.
        setupRepaymentLink();
        // Only this binder calls showMessageDialogs, so dialogs appear for active contracts and
        // not for ceded or closed ones.
        showMessageDialogs();
    }

    /**
     * Fills the closed sub-layout with the same account, balance, contract-number and signed-date
     * rows as the ceded binder. Unlike it, it accepts a missing closing date and attaches balance
     * info dialogs. showContract has already shown the closed container and hidden the open one
     * before calling it.
     */
    private final void bindClosedContract() {
        FragmentAboutCreditBinding fragmentAboutCredit4 = null;
        int i = R.string.account_number_al_title;
        Object[] objArr = new Object[1];
        ContractData contractData = this.contractData;
        if (contractData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData = null;
        }
        objArr[0] = AppUtils.formatAccountNumber(contractData.getAccountNumberAL());
        String sbpUse = getString(i, objArr);
        FragmentAboutCreditBinding fragmentAboutCredit6 = this.binding;
        if (fragmentAboutCredit6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit6 = null;
        }
        fragmentAboutCredit6.aboutCreditClosedFragment.accountNumberAlTextView.setText(sbpUse);
        FragmentAboutCreditBinding fragmentAboutCredit7 = this.binding;
        if (fragmentAboutCredit7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit7 = null;
        }
        TextView textView = fragmentAboutCredit7.aboutCreditClosedFragment.balanceAlTextView;
        ContractData contractData2 = this.contractData;
        if (contractData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData2 = null;
        }
        textView.setText(AppUtils.formatRubles(contractData2.getSrec()));
        int i2 = R.string.account_number_title;
        Object[] objArr3 = new Object[1];
        ContractData contractData32 = this.contractData;
        if (contractData32 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData32 = null;
        }
        objArr3[0] = AppUtils.formatAccountNumber(contractData32.getAccountNumber());
        String sbpBalance = getString(i2, objArr3);
        FragmentAboutCreditBinding fragmentAboutCredit13 = this.binding;
        if (fragmentAboutCredit13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit13 = null;
        }
        fragmentAboutCredit13.aboutCreditClosedFragment.accountNumberTextView.setText(sbpBalance);
        FragmentAboutCreditBinding fragmentAboutCredit14 = this.binding;
        if (fragmentAboutCredit14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit14 = null;
        }
        TextView textView2 = fragmentAboutCredit14.aboutCreditClosedFragment.currentBalanceTextView;
        ContractData contractData5 = this.contractData;
        if (contractData5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData5 = null;
        }
        textView2.setText(AppUtils.formatRubles(contractData5.getSrecAL()));
        FragmentAboutCreditBinding fragmentAboutCredit15 = this.binding;
        if (fragmentAboutCredit15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit15 = null;
        }
        TextView tVclosedCreditAccountNumberAmount = fragmentAboutCredit15.aboutCreditClosedFragment.contractNumberTextView;
        ContractData contractData10 = this.contractData;
        if (contractData10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData10 = null;
        }
        tVclosedCreditAccountNumberAmount.setText(contractData10.getLegalContractNumber());
        FragmentAboutCreditBinding fragmentAboutCredit16 = this.binding;
        if (fragmentAboutCredit16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit16 = null;
        }
        TextView signedDateText = fragmentAboutCredit16.aboutCreditClosedFragment.signedDateTextView;
        ContractData contractData11 = this.contractData;
        if (contractData11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData11 = null;
        }
        signedDateText.setText(AppUtils.formatDateRu(contractData11.getSignedDate()));
        ContractData contractData12 = this.contractData;
        if (contractData12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData12 = null;
        }
        TextView closingDateText;
        String closingDateValue;
        if (contractData12.getClosingDate() != null) {
            FragmentAboutCreditBinding fragmentAboutCredit17 = this.binding;
            if (fragmentAboutCredit17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit17 = null;
            }
            closingDateText = fragmentAboutCredit17.aboutCreditClosedFragment.closingDateTextView;
            ContractData contractData13 = this.contractData;
            if (contractData13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
                contractData13 = null;
            }
            String closingDate = contractData13.getClosingDate();
            Intrinsics.checkNotNull(closingDate);
            closingDateValue = AppUtils.formatDateRu(closingDate);
        } else {
            FragmentAboutCreditBinding fragmentAboutCredit2 = this.binding;
            if (fragmentAboutCredit2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit2 = null;
            }
            closingDateText = fragmentAboutCredit2.aboutCreditClosedFragment.closingDateTextView;
            // A null closing date shows the null_server_error string instead of throwing.
            closingDateValue = getString(R.string.null_server_error);
        }
        closingDateText.setText(closingDateValue);
        ContractData contractData14 = this.contractData;
        if (contractData14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData14 = null;
        }
        // A zero srec hides the refund info icon and sends a CreditEvent through EventBus.getDefault().post. A
        // non-zero srec gets the info dialog and the SBP link text.
        if (Double.valueOf(contractData14.getSrec()).equals(0.0)) {
            FragmentAboutCreditBinding fragmentAboutCredit19 = this.binding;
            if (fragmentAboutCredit19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit19 = null;
            }
            ImageView imageView = fragmentAboutCredit19.aboutCreditClosedFragment.balanceAlInfoImageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.aboutCreditClose\u2026nt.balanceAlInfoImageView");
            ViewVisibilityKt.hide(imageView);
            CreditEvent event = new CreditEvent();
            EventBus.getDefault().post(event);
        } else {
            FragmentAboutCreditBinding fragmentAboutCredit20 = this.binding;
            if (fragmentAboutCredit20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit20 = null;
            }
            View balanceAlInfoLayout = fragmentAboutCredit20.aboutCreditClosedFragment.balanceAlInfoLayout;
            String balance_info_text = getString(R.string.account_al_refund_info_text);
            Intrinsics.checkNotNullExpressionValue(balance_info_text, "getString(R.string.account_al_refund_info_text)");
            balanceAlInfoLayout.setOnClickListener(createBalanceInfoListener(balance_info_text));
            setupClosedCreditSbpLink();
        }
        ContractData contractData15 = this.contractData;
        if (contractData15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData15 = null;
        }
        // This srecAL check is independent of the srec check above, so a contract can get any
        // combination of the two info icons and listeners.
        if (Double.valueOf(contractData15.getSrecAL()).equals(0.0)) {
            FragmentAboutCreditBinding fragmentAboutCredit21 = this.binding;
            if (fragmentAboutCredit21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                fragmentAboutCredit4 = fragmentAboutCredit21;
            }
            ImageView imageView2 = fragmentAboutCredit4.aboutCreditClosedFragment.currentBalanceInfoImageView;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.aboutCreditClose\u2026rrentBalanceInfoImageView");
            ViewVisibilityKt.hide(imageView2);
        } else {
            FragmentAboutCreditBinding fragmentAboutCredit22 = this.binding;
            if (fragmentAboutCredit22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                fragmentAboutCredit4 = fragmentAboutCredit22;
            }
            // A non-zero srecAL lets the current-balance layout open a dialog with
            // account_refund_info_text, a different text from the active binder's.
            View currentBalanceInfoLayout = fragmentAboutCredit4.aboutCreditClosedFragment.currentBalanceInfoLayout;
            String account_refund_info_text = getString(R.string.account_refund_info_text);
            Intrinsics.checkNotNullExpressionValue(account_refund_info_text, "getString(R.string.account_refund_info_text)");
            currentBalanceInfoLayout.setOnClickListener(createBalanceInfoListener(account_refund_info_text));
        }
    }

    /**
     * Each call returns a new listener that captures its own text, so different rows open dialogs
     * with their own message.
     */
    private final View.OnClickListener createBalanceInfoListener(final String text) {
        return view -> showBalanceInfoDialog(text, this, view);
    }

    private static final void showBalanceInfoDialog(String str, CreditDetailFragment creditDetails, View view) {
        Intrinsics.checkNotNullParameter(str, "$text");
        Intrinsics.checkNotNullParameter(creditDetails, "this$0");
        // Shown through the parent fragment manager under the tag balanceInfoDialog; the message
        // dialogs use their own tag.
        InfoDialogFragment.factory.newInstance(str).show(creditDetails.getParentFragmentManager(), "balanceInfoDialog");
    }

    /**
     * Shows one MessageDialogFragment per server message except per_fer_last_day, each titled
     * information_dialog_title. It does so only while CreditDetailActivity's shared backPressed
     * flag is false. Example: [per_fer_last_day, A, collection_alert_informed] gives two dialogs,
     * and the second also logs collection_message_show.
     */
    private final void showMessageDialogs() {
        CreditDetailActivity.Companion companion = CreditDetailActivity.Companion;
        if (!companion.getBackPressed()) {
            // The flag is set before the loop, so later calls, such as those after each fetch
            // started in onStart, show nothing until the flag is false again.
            companion.setBackPressed(true);
            List<Message> messages = this.messages;
            if (messages == null) {
                Intrinsics.throwUninitializedPropertyAccessException("messages");
                messages = null;
            }
            for (Message message : messages) {
                if (!Intrinsics.areEqual("per_fer_last_day", message.getCode())) {
                    MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
                    String title = getString(R.string.information_dialog_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.information_dialog_title)");
                    MessageDialogFragment messageDialog = messageDialogFragment.newInstance(title, message.getContent());
                    // For collection_alert_informed the presenter logs collection_message_show for
                    // this dossier, and the dialog is marked confirmed before it is shown.
                    if (Intrinsics.areEqual(message.getCode(), "collection_alert_informed")) {
                        AboutCreditPresenter aboutCreditPresenter = this.presenter;
                        if (aboutCreditPresenter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("presenter");
                            aboutCreditPresenter = null;
                        }
                        String dossierNumber = this.dossierNumber;
                        if (dossierNumber == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                            dossierNumber = null;
                        }
                        aboutCreditPresenter.logEvent(dossierNumber, "collection_message_show");
                        messageDialog.markConfirmed();
                    }
                    // Each dialog goes to the parent fragment manager in list order under the
                    // shared tag.
                    messageDialog.show(getParentFragmentManager(), "emailChangeDialog");
                }
            }
        }
    }

    private final void initPresenter() {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The presenter gets this fragment as its AboutCreditView and a context from
        // requireContext, so this must run while the fragment is attached. Each call replaces the
        // previous presenter.
        AboutCreditPresenter aboutCreditPresenter = new AboutCreditPresenter(this, context);
        this.presenter = aboutCreditPresenter;
    }

    /**
     * Attaches handlers to the expand button, schedule link, requisites link and
     * detail-information row. setOnClickListener replaces any earlier listener, so the repeated
     * calls from onStart do not stack handlers.
     */
    private final void setupClickListeners() {
        FragmentAboutCreditBinding fragmentAboutCredit2;
        FragmentAboutCreditBinding aboutCreditFragment = this.binding;
        if (aboutCreditFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutCreditFragment = null;
        }
        aboutCreditFragment.expandButton.setOnClickListener(view -> onExpandClick(this, view));

        FragmentAboutCreditBinding aboutCreditFragment2 = this.binding;
        if (aboutCreditFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutCreditFragment2 = null;
        }
        aboutCreditFragment2.scheduleLinkView.setOnClickListener(view -> onScheduleClick(this, view));
        FragmentAboutCreditBinding aboutCreditFragment12 = this.binding;
        if (aboutCreditFragment12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutCreditFragment12 = null;
        }
        aboutCreditFragment12.requisitesLinkView.setOnClickListener(view -> onRequisitesClick(this, view));
        FragmentAboutCreditBinding aboutCreditFragment15 = this.binding;
        if (aboutCreditFragment15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit2 = null;
        } else {
            fragmentAboutCredit2 = aboutCreditFragment15;
        }
        fragmentAboutCredit2.detailInformationLayout.setOnClickListener(view -> onDetailInformationClick(this, view));
    }

    // Toggles the expandable details block and rotates its arrow
    private static final void onExpandClick(CreditDetailFragment creditDetails, View view) {
        Intrinsics.checkNotNullParameter(creditDetails, "this$0");
        FragmentAboutCreditBinding fragmentAboutCredit = creditDetails.binding;
        FragmentAboutCreditBinding arrowBinding = null;
        if (fragmentAboutCredit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit = null;
        }
        AnimationSet set;
        FragmentAboutCreditBinding fragmentAboutCredit2;
        // The current expanded state sets the direction. Collapsing rotates the arrow from 180 to
        // 360 degrees and expanding from 360 to 180, each over 300 ms with a decelerating
        // interpolator.
        if (fragmentAboutCredit.expandableLayout.isExpanded()) {
            FragmentAboutCreditBinding fragmentAboutCredit3 = creditDetails.binding;
            if (fragmentAboutCredit3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit3 = null;
            }
            fragmentAboutCredit3.expandableLayout.collapse();
            set = new AnimationSet(true);
            set.setInterpolator(new DecelerateInterpolator());
            // fillAfter with fillEnabled keeps the arrow at its end angle after the animation
            // instead of snapping back; the next animation's fixed start angle matches that
            // resting pose.
            set.setFillAfter(true);
            set.setFillEnabled(true);
            Animation animation = new RotateAnimation(180.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            animation.setDuration(300L);
            animation.setFillAfter(true);
            set.addAnimation(animation);
            fragmentAboutCredit2 = creditDetails.binding;
            if (fragmentAboutCredit2 != null) {
                arrowBinding = fragmentAboutCredit2;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
        } else {
            FragmentAboutCreditBinding fragmentAboutCredit3 = creditDetails.binding;
            if (fragmentAboutCredit3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit3 = null;
            }
            fragmentAboutCredit3.expandableLayout.expand();
            set = new AnimationSet(true);
            set.setInterpolator(new DecelerateInterpolator());
            set.setFillAfter(true);
            set.setFillEnabled(true);
            Animation animation = new RotateAnimation(360.0F, 180.0F, 1, 0.5F, 1, 0.5F);
            animation.setDuration(300L);
            animation.setFillAfter(true);
            set.addAnimation(animation);
            fragmentAboutCredit2 = creditDetails.binding;
            if (fragmentAboutCredit2 != null) {
                arrowBinding = fragmentAboutCredit2;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
        }
        // arrowBinding is non-null here because both branches either assigned it or threw.
        arrowBinding.arrowImageView.startAnimation(set);
    }

    /**
     * For contract type 372 a dialog takes the place of the schedule screen. Other types open
     * ScheduleListActivity with the dossier number and the legal contract number.
     */
    private static final void onScheduleClick(CreditDetailFragment creditDetails, View view) {
        Intrinsics.checkNotNullParameter(creditDetails, "this$0");
        ContractData contractData = creditDetails.contractData;
        ContractData contractData2 = null;
        if (contractData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractData");
            contractData = null;
        }
        if (contractData.getContractType() == 372) {
            MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
            String title = creditDetails.getString(R.string.information_dialog_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.information_dialog_title)");
            String string2 = creditDetails.getString(R.string.information_rev_grahp);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.information_rev_grahp)");
            messageDialogFragment.newInstance(title, string2).show(creditDetails.requireActivity().getSupportFragmentManager(), "emailChangeDialog");
        } else {
            Intent intent = new Intent(creditDetails.requireActivity(), ScheduleListActivity.class);
            String str = creditDetails.dossierNumber;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                str = null;
            }
            // These extra keys differ from the dossierNumber and DOSSIER_NUMBER keys used for the
            // other screens; ScheduleListActivity reads them by exactly these names.
            intent.putExtra("DOSSIER_NUMBER_EXTRA", str);
            ContractData contractData3 = creditDetails.contractData;
            if (contractData3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contractData");
            } else {
                contractData2 = contractData3;
            }
            intent.putExtra("LEGAL_CONTRACT_NUMBER_EXTRA", contractData2.getLegalContractNumber());
            creditDetails.startActivity(intent);
            creditDetails.requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    }

    /**
     * Opens RequisitesActivity with only the dossier number. It reads no contract data, so it
     * works even before showContract has run.
     */
    private static final void onRequisitesClick(CreditDetailFragment creditDetails, View view) {
        Intrinsics.checkNotNullParameter(creditDetails, "this$0");
        Intent intent = new Intent(creditDetails.requireActivity(), RequisitesActivity.class);
        String str = creditDetails.dossierNumber;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            str = null;
        }
        intent.putExtra("dossierNumber", str);
        creditDetails.startActivity(intent);
        creditDetails.requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToParent false because the fragment framework attaches the returned
        // root view itself.
        FragmentAboutCreditBinding fragmentAboutCreditBinding = FragmentAboutCreditBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(fragmentAboutCreditBinding, "inflate(inflater, container, false)");
        this.binding = fragmentAboutCreditBinding;
        if (fragmentAboutCreditBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCreditBinding = null;
        }
        RelativeLayout relativeLayout = fragmentAboutCreditBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.root");
        return relativeLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AboutCreditPresenter aboutCreditPresenter = this.presenter;
        if (aboutCreditPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            aboutCreditPresenter = null;
        }
        // Releases the presenter when the fragment is destroyed. This needs initPresenter to have
        // run in onViewCreated, otherwise the guard above throws.
        aboutCreditPresenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the cache is cleared; binding keeps referring to the old views until onCreateView
        // assigns a new one.
        clearViewCache();
    }

    /**
     * Stores all three arguments before binding, because the binders and the later click handlers
     * read them from fields. contractData and messages must be non-null, and perFerData may be
     * null. Since isClosedContract rejects active contracts, an inactive contract with a sale date
     * gets the ceded layout, an active one the active layout, and any other the closed layout.
     */
    @Override
    public void showContract(ContractData contractData, PerFerData perFerData, List<Message> messages) {
        Intrinsics.checkNotNullParameter(contractData, "contractData");
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.contractData = contractData;
        this.perFerData = perFerData;
        this.messages = messages;
        if (isClosedContract()) {
            bindClosedCededCredit();
        } else if (contractData.isActive()) {
            bindActiveContract();
        } else {
            // Shows the closed container and hides the open one before bindClosedContract fills
            // it; the ceded binder makes the same swap itself.
            FragmentAboutCreditBinding fragmentAboutCredit12 = this.binding;
            FragmentAboutCreditBinding fragmentAboutCredit = null;
            if (fragmentAboutCredit12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentAboutCredit12 = null;
            }
            RelativeLayout relativeLayout = fragmentAboutCredit12.aboutCreditClosedFragment.getRoot();
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.aboutCreditClosedFragment.root");
            ViewVisibilityKt.show(relativeLayout);
            FragmentAboutCreditBinding fragmentAboutCredit2 = this.binding;
            if (fragmentAboutCredit2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                fragmentAboutCredit = fragmentAboutCredit2;
            }
            RelativeLayout relativeLayout2 = fragmentAboutCredit.openCreditRelativeLayout;
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "binding.openCreditRelativeLayout");
            ViewVisibilityKt.hide(relativeLayout2);
            bindClosedContract();
        }
    }

    @Override
    public void hideLoading() {
        FragmentAboutCreditBinding fragmentAboutCredit = this.binding;
        if (fragmentAboutCredit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit = null;
        }
        // GONE: the progress container takes no space while hidden.
        fragmentAboutCredit.loadingLayout.progressContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        FragmentAboutCreditBinding fragmentAboutCredit = this.binding;
        if (fragmentAboutCredit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentAboutCredit = null;
        }
        // VISIBLE restores the progress container that hideLoading removed from the layout.
        fragmentAboutCredit.loadingLayout.progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        AboutCreditPresenter aboutCreditPresenter = this.presenter;
        if (aboutCreditPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            aboutCreditPresenter = null;
        }
        String str = this.dossierNumber;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            str = null;
        }
        // Fetches the contract on every start, including returns from the screens this fragment
        // opens. It needs the presenter from onViewCreated and a dossierNumber from newInstance or
        // the arguments.
        aboutCreditPresenter.fetchContract(str);
        // Listeners are attached right after the fetch is requested. A tap on the schedule or
        // detail row before showContract has stored contractData therefore throws.
        setupClickListeners();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here and not in onCreateView. onDestroy and onStart dereference it, so both
        // must run after this.
        if (this.dossierNumber == null && getArguments() != null) {
            // The Bundle is read only when the field is still null, for example after the system
            // recreated the fragment from its saved arguments without the field value.
            this.dossierNumber = getArguments().getString("dossierNumber");
        }
        // Runs on every view creation, so a recreated view gets a fresh presenter before onStart
        // uses it.
        initPresenter();
    }

    /**
     * Empties viewCache; onDestroyView calls it.
     */
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Holds the construction entry point; its private no-argument constructor is reached from
     * outside only through the marker constructor.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * The dossier number must be non-null, because checkNotNullParameter throws otherwise.
         */
        public final CreditDetailFragment newInstance(String str) {
            Intrinsics.checkNotNullParameter(str, "dossierNUmber");
            CreditDetailFragment creditDetailFragment = new CreditDetailFragment();
            // dossierNumber is set here in a field and also kept in the fragment arguments
            // Bundle, so a recreated fragment restores it in onViewCreated. onStart and every
            // navigation handler read it.
            creditDetailFragment.dossierNumber = str;
            Bundle args = new Bundle();
            args.putString("dossierNumber", str);
            creditDetailFragment.setArguments(args);
            return creditDetailFragment;
        }

        /**
         * Accepts and ignores the marker so that the outer class's static factory field can be
         * created despite the private no-argument constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
