/*
 * Binds a view tree whose root is a RelativeLayout and whose thirty-four required children each
 * get a final field, seventeen of them also under a second name. bind is the only factory and
 * there is no inflate, so the caller must already hold the inflated view. bind looks up the ids in
 * a fixed order and either passes the results positionally to the private constructor or throws at
 * the first absent id. The constructor stores each view and then copies seventeen of them into the
 * second set of fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * The constructor is private, so calling bind is the only way to get an instance.
 */
public final class SbpDetailsBinding {

    /**
     * The same object as the view given to bind; with no inflate here, its parent and layout
     * params are whatever the caller's tree gave it.
     */
    @NonNull private final RelativeLayout rootView;

    /**
     * Field names drop the _relative_layout and _text_view endings of their ids, and some ids are
     * camelCase (accountsTitleTextView, sbpButton), so each R.id constant in bind must match the
     * XML spelling exactly.
     */
    @NonNull public final RelativeLayout accountNumberLayout;
    @NonNull public final TextView accountNumberText;
    @NonNull public final TextView accountNumberTitleText;
    @NonNull public final TextView accountsTitleText;
    @NonNull public final ImageView balanceAlInfoImage;
    @NonNull public final ConstraintLayout balanceAlLayout;
    @NonNull public final TextView balanceAlText;
    @NonNull public final TextView balanceAlTitleText;
    /**
     * Dividers are plain View fields, so the layout may use any widget class for them.
     */
    @NonNull public final View balanceDividerView;
    @NonNull public final View cededDebtDividerView;
    @NonNull public final TextView cededDebtPartsText;
    @NonNull public final RelativeLayout cededDebtLayout;
    @NonNull public final TextView cededDebtText;
    @NonNull public final TextView cededDebtTitleText;
    @NonNull public final RelativeLayout closedBalanceLayout;
    @NonNull public final RelativeLayout closingDateLayout;
    @NonNull public final TextView closingDateText;
    @NonNull public final TextView closingDateTitleText;
    @NonNull public final ImageView currentBalanceInfoImage;
    @NonNull public final ConstraintLayout currentBalanceLayout;
    @NonNull public final TextView currentBalanceText;
    @NonNull public final TextView currentBalanceTitleText;
    @NonNull public final RelativeLayout dividerButtonsLayout;
    @NonNull public final ConstraintLayout infoClosedLayout;
    @NonNull public final TextView infoClosedText;
    @NonNull public final ImageView infoImage;
    @NonNull public final View newCreditorDividerView;
    @NonNull public final RelativeLayout newCreditorLayout;
    @NonNull public final TextView newCreditorText;
    @NonNull public final TextView newCreditorTitleText;
    /**
     * The only Button here, and one of the seventeen fields that have no second name.
     */
    @NonNull public final Button sbpButton;
    @NonNull public final RelativeLayout signedDateLayout;
    @NonNull public final TextView signedDateText;
    @NonNull public final TextView signedDateTitleText;

    /*
     * This binding is the closed-credit block of fragment_about_credit (about_credit_closed_fragment).
     * The names below are the ones app.credits.detail.CreditDetailFragment uses; each is the same
     * view as a field above.
     */
    /** The AL balance title, which shows the formatted AL account number. */
    @NonNull public final TextView accountNumberAlTextView;
    /** The current balance title, which shows the formatted account number. */
    @NonNull public final TextView accountNumberTextView;
    /** The contract row (account_number_text_view), which shows the legal contract number. */
    @NonNull public final TextView contractNumberTextView;
    /**
     * The same ImageView as balanceAlInfoImage; the two names are interchangeable, so a change
     * made through one shows through the other.
     */
    @NonNull public final ImageView balanceAlInfoImageView;
    /**
     * Despite the Info in its name, this is the whole balance_al_layout container, the same object
     * as balanceAlLayout; hiding it also hides the text and image inside.
     */
    @NonNull public final ConstraintLayout balanceAlInfoLayout;
    @NonNull public final TextView balanceAlTextView;
    @NonNull public final ImageView currentBalanceInfoImageView;
    /**
     * Likewise the whole current_balance_layout container, the same object as
     * currentBalanceLayout, not its info image.
     */
    @NonNull public final ConstraintLayout currentBalanceInfoLayout;
    @NonNull public final TextView currentBalanceTextView;
    @NonNull public final TextView closingDateTextView;
    /**
     * Both closing-date names point at the row's text views; the enclosing closingDateLayout has
     * no second name, so hiding the whole row needs the primary field.
     */
    @NonNull public final TextView closingDateTitleTextView;
    @NonNull public final TextView signedDateTextView;
    @NonNull public final TextView newCreditorTextView;
    @NonNull public final TextView cededDebtTextView;
    /** The principal / interest split of the ceded debt. */
    @NonNull public final TextView cededDebtDetailsTextView;
    /**
     * The same ConstraintLayout as infoClosedLayout, found under infoClosedConstraintLayout;
     * infoTextView likewise is infoClosedText.
     */
    @NonNull public final ConstraintLayout infoLayout;
    @NonNull public final TextView infoTextView;

    /**
     * Takes only the thirty-four found views; the second names are not parameters but are derived
     * at the end. Adding a second name needs a field and an assignment, while adding a view needs
     * a lookup, a parameter and a matching argument in bind.
     */
    private SbpDetailsBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout accountNumberLayout, @NonNull TextView accountNumberText,
        @NonNull TextView accountNumberTitleText, @NonNull TextView accountsTitleText,
        @NonNull ImageView balanceAlInfoImage, @NonNull ConstraintLayout balanceAlLayout,
        @NonNull TextView balanceAlText, @NonNull TextView balanceAlTitleText,
        @NonNull View balanceDividerView, @NonNull View cededDebtDividerView,
        @NonNull TextView cededDebtPartsText, @NonNull RelativeLayout cededDebtLayout,
        @NonNull TextView cededDebtText, @NonNull TextView cededDebtTitleText,
        @NonNull RelativeLayout closedBalanceLayout, @NonNull RelativeLayout closingDateLayout,
        @NonNull TextView closingDateText, @NonNull TextView closingDateTitleText,
        @NonNull ImageView currentBalanceInfoImage,
        @NonNull ConstraintLayout currentBalanceLayout, @NonNull TextView currentBalanceText,
        @NonNull TextView currentBalanceTitleText, @NonNull RelativeLayout dividerButtonsLayout,
        @NonNull ConstraintLayout infoClosedLayout, @NonNull TextView infoClosedText,
        @NonNull ImageView infoImage, @NonNull View newCreditorDividerView,
        @NonNull RelativeLayout newCreditorLayout, @NonNull TextView newCreditorText,
        @NonNull TextView newCreditorTitleText, @NonNull Button sbpButton,
        @NonNull RelativeLayout signedDateLayout, @NonNull TextView signedDateText,
        @NonNull TextView signedDateTitleText) {
        this.rootView = rootView;
        this.accountNumberLayout = accountNumberLayout;
        this.accountNumberText = accountNumberText;
        this.accountNumberTitleText = accountNumberTitleText;
        this.accountsTitleText = accountsTitleText;
        this.balanceAlInfoImage = balanceAlInfoImage;
        this.balanceAlLayout = balanceAlLayout;
        this.balanceAlText = balanceAlText;
        this.balanceAlTitleText = balanceAlTitleText;
        this.balanceDividerView = balanceDividerView;
        this.cededDebtDividerView = cededDebtDividerView;
        this.cededDebtPartsText = cededDebtPartsText;
        this.cededDebtLayout = cededDebtLayout;
        this.cededDebtText = cededDebtText;
        this.cededDebtTitleText = cededDebtTitleText;
        this.closedBalanceLayout = closedBalanceLayout;
        this.closingDateLayout = closingDateLayout;
        this.closingDateText = closingDateText;
        this.closingDateTitleText = closingDateTitleText;
        this.currentBalanceInfoImage = currentBalanceInfoImage;
        this.currentBalanceLayout = currentBalanceLayout;
        this.currentBalanceText = currentBalanceText;
        this.currentBalanceTitleText = currentBalanceTitleText;
        this.dividerButtonsLayout = dividerButtonsLayout;
        this.infoClosedLayout = infoClosedLayout;
        this.infoClosedText = infoClosedText;
        this.infoImage = infoImage;
        this.newCreditorDividerView = newCreditorDividerView;
        this.newCreditorLayout = newCreditorLayout;
        this.newCreditorText = newCreditorText;
        this.newCreditorTitleText = newCreditorTitleText;
        this.sbpButton = sbpButton;
        this.signedDateLayout = signedDateLayout;
        this.signedDateText = signedDateText;
        this.signedDateTitleText = signedDateTitleText;
        // From here each second name is assigned from a parameter and never looked up again, so
        // both names always hold one object. The pairings do not follow the names:
        // balanceAlInfoLayout, for one, receives the balanceAlLayout container.
        this.accountNumberAlTextView = balanceAlTitleText;
        this.accountNumberTextView = currentBalanceTitleText;
        this.contractNumberTextView = accountNumberText;
        this.balanceAlInfoImageView = balanceAlInfoImage;
        this.balanceAlInfoLayout = balanceAlLayout;
        this.balanceAlTextView = balanceAlText;
        this.currentBalanceInfoImageView = currentBalanceInfoImage;
        this.currentBalanceInfoLayout = currentBalanceLayout;
        this.currentBalanceTextView = currentBalanceText;
        this.closingDateTextView = closingDateText;
        this.closingDateTitleTextView = closingDateTitleText;
        this.signedDateTextView = signedDateText;
        this.newCreditorTextView = newCreditorText;
        this.cededDebtTextView = cededDebtText;
        this.cededDebtDetailsTextView = cededDebtPartsText;
        // These two take the closed-info views, so code using infoLayout acts on the
        // infoClosedConstraintLayout container.
        this.infoLayout = infoClosedLayout;
        this.infoTextView = infoClosedText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The view passed in must be the root of this block itself, since children are searched below
     * it and the root is then cast to RelativeLayout.
     */
    @NonNull
    public static SbpDetailsBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be named in the exception.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; the return
        // inside is the only normal exit.
        missingId: {
            id = R.id.account_number_relative_layout;
            // Found under account_number_relative_layout; field and id spellings differ all
            // through this method.
            RelativeLayout accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountNumberLayout == null) {
                break missingId;
            }

            id = R.id.account_number_text_view;
            TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
            if (accountNumberText == null) {
                break missingId;
            }

            id = R.id.account_number_title_text_view;
            TextView accountNumberTitleText = ViewBindings.findChildViewById(rootView, id);
            if (accountNumberTitleText == null) {
                break missingId;
            }

            // This id is camelCase while its neighbours are snake_case; the constant must follow
            // the XML, or R.id has no such member and the code does not compile.
            id = R.id.accountsTitleTextView;
            TextView accountsTitleText = ViewBindings.findChildViewById(rootView, id);
            if (accountsTitleText == null) {
                break missingId;
            }

            id = R.id.balance_al_info_image_view;
            ImageView balanceAlInfoImage = ViewBindings.findChildViewById(rootView, id);
            if (balanceAlInfoImage == null) {
                break missingId;
            }

            id = R.id.balance_al_layout;
            ConstraintLayout balanceAlLayout = ViewBindings.findChildViewById(rootView, id);
            if (balanceAlLayout == null) {
                break missingId;
            }

            id = R.id.balance_al_text_view;
            TextView balanceAlText = ViewBindings.findChildViewById(rootView, id);
            if (balanceAlText == null) {
                break missingId;
            }

            id = R.id.balance_al_title_text_view;
            TextView balanceAlTitleText = ViewBindings.findChildViewById(rootView, id);
            if (balanceAlTitleText == null) {
                break missingId;
            }

            id = R.id.balance_divider_view;
            View balanceDividerView = ViewBindings.findChildViewById(rootView, id);
            if (balanceDividerView == null) {
                break missingId;
            }

            id = R.id.cededDebtDividerView;
            View cededDebtDividerView = ViewBindings.findChildViewById(rootView, id);
            if (cededDebtDividerView == null) {
                break missingId;
            }

            id = R.id.cededDebtPartsTextView;
            TextView cededDebtPartsText = ViewBindings.findChildViewById(rootView, id);
            if (cededDebtPartsText == null) {
                break missingId;
            }

            id = R.id.cededDebtRelativeLayout;
            RelativeLayout cededDebtLayout = ViewBindings.findChildViewById(rootView, id);
            if (cededDebtLayout == null) {
                break missingId;
            }

            // This one view backs both cededDebtText and cededDebtTextView, so a missing
            // cededDebtTextView id fails the whole bind, not just one name.
            id = R.id.cededDebtTextView;
            TextView cededDebtText = ViewBindings.findChildViewById(rootView, id);
            if (cededDebtText == null) {
                break missingId;
            }

            id = R.id.cededDebtTitleTextView;
            TextView cededDebtTitleText = ViewBindings.findChildViewById(rootView, id);
            if (cededDebtTitleText == null) {
                break missingId;
            }

            id = R.id.closed_balance_relative_layout;
            RelativeLayout closedBalanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (closedBalanceLayout == null) {
                break missingId;
            }

            id = R.id.closing_date_relative_layout;
            RelativeLayout closingDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (closingDateLayout == null) {
                break missingId;
            }

            id = R.id.closing_date_text_view;
            TextView closingDateText = ViewBindings.findChildViewById(rootView, id);
            if (closingDateText == null) {
                break missingId;
            }

            id = R.id.closing_date_title_text_view;
            TextView closingDateTitleText = ViewBindings.findChildViewById(rootView, id);
            if (closingDateTitleText == null) {
                break missingId;
            }

            id = R.id.current_balance_info_image_view;
            ImageView currentBalanceInfoImage = ViewBindings.findChildViewById(rootView, id);
            if (currentBalanceInfoImage == null) {
                break missingId;
            }

            id = R.id.current_balance_layout;
            ConstraintLayout currentBalanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (currentBalanceLayout == null) {
                break missingId;
            }

            id = R.id.current_balance_text_view;
            TextView currentBalanceText = ViewBindings.findChildViewById(rootView, id);
            if (currentBalanceText == null) {
                break missingId;
            }

            id = R.id.current_balance_title_text_view;
            TextView currentBalanceTitleText = ViewBindings.findChildViewById(rootView, id);
            if (currentBalanceTitleText == null) {
                break missingId;
            }

            id = R.id.divider_buttons_relative_layout;
            RelativeLayout dividerButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (dividerButtonsLayout == null) {
                break missingId;
            }

            id = R.id.infoClosedConstraintLayout;
            ConstraintLayout infoClosedLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoClosedLayout == null) {
                break missingId;
            }

            id = R.id.infoClosedTextView;
            TextView infoClosedText = ViewBindings.findChildViewById(rootView, id);
            if (infoClosedText == null) {
                break missingId;
            }

            id = R.id.infoImageView;
            ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
            if (infoImage == null) {
                break missingId;
            }

            id = R.id.newCreditorDividerView;
            View newCreditorDividerView = ViewBindings.findChildViewById(rootView, id);
            if (newCreditorDividerView == null) {
                break missingId;
            }

            id = R.id.newCreditorRelativeLayout;
            RelativeLayout newCreditorLayout = ViewBindings.findChildViewById(rootView, id);
            if (newCreditorLayout == null) {
                break missingId;
            }

            id = R.id.newCreditorTextView;
            TextView newCreditorText = ViewBindings.findChildViewById(rootView, id);
            if (newCreditorText == null) {
                break missingId;
            }

            id = R.id.newCreditorTitleTextView;
            TextView newCreditorTitleText = ViewBindings.findChildViewById(rootView, id);
            if (newCreditorTitleText == null) {
                break missingId;
            }

            // The button is required like every other view, so a layout without sbpButton throws
            // even if the caller never uses it.
            id = R.id.sbpButton;
            Button sbpButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpButton == null) {
                break missingId;
            }

            id = R.id.signed_date_relative_layout;
            RelativeLayout signedDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (signedDateLayout == null) {
                break missingId;
            }

            id = R.id.signed_date_text_view;
            TextView signedDateText = ViewBindings.findChildViewById(rootView, id);
            if (signedDateText == null) {
                break missingId;
            }

            id = R.id.signed_date_title_text_view;
            TextView signedDateTitleText = ViewBindings.findChildViewById(rootView, id);
            if (signedDateTitleText == null) {
                break missingId;
            }

            // Arguments are positional and many are TextViews, so a swap compiles yet puts, for
            // example, a title into a value field and, through the copy at the end of the
            // constructor, into its second name as well.
            return new SbpDetailsBinding((RelativeLayout) rootView, accountNumberLayout,
                accountNumberText, accountNumberTitleText, accountsTitleText, balanceAlInfoImage,
                balanceAlLayout, balanceAlText, balanceAlTitleText, balanceDividerView,
                cededDebtDividerView, cededDebtPartsText, cededDebtLayout, cededDebtText,
                cededDebtTitleText, closedBalanceLayout, closingDateLayout, closingDateText,
                closingDateTitleText, currentBalanceInfoImage, currentBalanceLayout,
                currentBalanceText, currentBalanceTitleText, dividerButtonsLayout, infoClosedLayout,
                infoClosedText, infoImage, newCreditorDividerView, newCreditorLayout,
                newCreditorText, newCreditorTitleText, sbpButton, signedDateLayout, signedDateText,
                signedDateTitleText);
        }
        // Reached only via a break, so id is the first missing id in lookup order; if
        // account_number_relative_layout exists but account_number_text_view does not, the second
        // is named.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, which names the XML id rather than either
        // Java field that holds the view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
