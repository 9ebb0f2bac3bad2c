/*
 * Binds the activity_sbp layout, whose root is a ConstraintLayout, to thirty final fields:
 * twenty-nine views and one nested ViewLoaderBinding. Both inflate overloads funnel into bind,
 * which looks up the ids in a fixed order and collects them in locals. It then either passes them
 * all positionally to the private constructor or, at the first absent id, leaves the labeled block
 * and throws a NullPointerException naming that id. Fields are set once, so a binding stays tied
 * to the view tree it was built from, and each inflate or bind call yields a separate instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor is private, so bind is the only place instances are created, and inflate always
 * ends in bind.
 */
public final class ActivitySbpBinding {

    /**
     * Exposed only through getRoot; it is the very view passed to bind, cast to ConstraintLayout.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextInputEditText amountEditText;
    @NonNull public final TextInputLayout amountLayout;
    @NonNull public final ImageView bankArrowImage;
    @NonNull public final View bankBarView;
    @NonNull public final ConstraintLayout bankConstraintLayout;
    @NonNull public final TextView bankNameEnterText;
    @NonNull public final TextView bankNameText;
    @NonNull public final TextView bankTitleText;
    @NonNull public final View bottomView;
    @NonNull public final ImageView codeArrowImage;
    @NonNull public final ConstraintLayout codeConstraintLayout;
    @NonNull public final TextView codeText;
    @NonNull public final TextView codeTitleText;
    @NonNull public final TextView commissionText;
    @NonNull public final TextView commissionTitleText;
    /**
     * A nested binding for an included layout, not a view; its children are looked up by
     * ViewLoaderBinding.bind rather than by this class.
     */
    @NonNull public final ViewLoaderBinding loader;
    /**
     * Filled from the id loader_banks_progress_bar; field names here do not always spell their
     * ids, so take the XML id from bind rather than guessing it from the field.
     */
    @NonNull public final ProgressBar loadBanksProgressBar;
    @NonNull public final ImageView logoImage;
    @NonNull public final TextInputEditText messageEditText;
    @NonNull public final TextInputLayout messageLayout;
    @NonNull public final Button nextButton;
    @NonNull public final CheckBox personalDataCheckBox;
    @NonNull public final TextView personalDataText;
    /**
     * A ConstraintLayout Guideline is still a View with an id, so it is required and looked up
     * like any widget.
     */
    @NonNull public final Guideline phoneGuideline;
    @NonNull public final TextInputEditText phoneEditText;
    @NonNull public final TextInputLayout phoneLayout;
    @NonNull public final ScrollView scrollView;
    @NonNull public final SelectAccountView selectAccountView;
    /**
     * Typed as the Toolbar widget itself, unlike loader, which is wrapped in its own binding.
     */
    @NonNull public final Toolbar toolbar;
    @NonNull public final TextView toolbarTitleText;

    /**
     * Every parameter is stored unchanged. Many parameters share a type, so swapping two TextView
     * arguments in the call from bind still compiles but wires the wrong view to a field; argument
     * order must follow this signature.
     */
    private ActivitySbpBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextInputEditText amountEditText, @NonNull TextInputLayout amountLayout,
        @NonNull ImageView bankArrowImage, @NonNull View bankBarView,
        @NonNull ConstraintLayout bankConstraintLayout, @NonNull TextView bankNameEnterText,
        @NonNull TextView bankNameText, @NonNull TextView bankTitleText, @NonNull View bottomView,
        @NonNull ImageView codeArrowImage, @NonNull ConstraintLayout codeConstraintLayout,
        @NonNull TextView codeText, @NonNull TextView codeTitleText,
        @NonNull TextView commissionText, @NonNull TextView commissionTitleText,
        @NonNull ViewLoaderBinding loader, @NonNull ProgressBar loadBanksProgressBar,
        @NonNull ImageView logoImage, @NonNull TextInputEditText messageEditText,
        @NonNull TextInputLayout messageLayout, @NonNull Button nextButton,
        @NonNull CheckBox personalDataCheckBox, @NonNull TextView personalDataText,
        @NonNull Guideline phoneGuideline, @NonNull TextInputEditText phoneEditText,
        @NonNull TextInputLayout phoneLayout, @NonNull ScrollView scrollView,
        @NonNull SelectAccountView selectAccountView, @NonNull Toolbar toolbar,
        @NonNull TextView toolbarTitleText) {
        this.rootView = rootView;
        this.amountEditText = amountEditText;
        this.amountLayout = amountLayout;
        this.bankArrowImage = bankArrowImage;
        this.bankBarView = bankBarView;
        this.bankConstraintLayout = bankConstraintLayout;
        this.bankNameEnterText = bankNameEnterText;
        this.bankNameText = bankNameText;
        this.bankTitleText = bankTitleText;
        this.bottomView = bottomView;
        this.codeArrowImage = codeArrowImage;
        this.codeConstraintLayout = codeConstraintLayout;
        this.codeText = codeText;
        this.codeTitleText = codeTitleText;
        this.commissionText = commissionText;
        this.commissionTitleText = commissionTitleText;
        this.loader = loader;
        this.loadBanksProgressBar = loadBanksProgressBar;
        this.logoImage = logoImage;
        this.messageEditText = messageEditText;
        this.messageLayout = messageLayout;
        this.nextButton = nextButton;
        this.personalDataCheckBox = personalDataCheckBox;
        this.personalDataText = personalDataText;
        this.phoneGuideline = phoneGuideline;
        this.phoneEditText = phoneEditText;
        this.phoneLayout = phoneLayout;
        this.scrollView = scrollView;
        this.selectAccountView = selectAccountView;
        this.toolbar = toolbar;
        this.toolbarTitleText = toolbarTitleText;
    }

    /**
     * Returns the view bind received, which is what a caller sets as content or adds to a
     * container.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params generated from a container and is
     * attached nowhere.
     */
    @NonNull
    public static ActivitySbpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySbpBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, because the inflater would
        // then return parent instead of the layout's root; the view is attached by hand below so
        // bind always gets the root.
        View root = inflater.inflate(R.layout.activity_sbp, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing id throws after the view has already been added
        // to parent.
        return bind(root);
    }

    /**
     * Returns a fully populated binding or throws; it never returns null or a partial binding.
     */
    @NonNull
    public static ActivitySbpBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be named in the exception.
        int id;
        // A labeled block stands in for nested ifs: each failed lookup breaks to the code after
        // the block, and the only normal way out from inside is the return.
        missingId: {
            id = R.id.amount_text_input_edit_text;
            // Each typed lookup throws ClassCastException if the layout declares a different class
            // under the id. The field type, constructor parameter and local type must change
            // together with the XML.
            TextInputEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
            // A null result is the only failure a lookup signals; breaking here leaves id set to
            // amount_text_input_edit_text, so that id is reported.
            if (amountEditText == null) {
                break missingId;
            }

            id = R.id.amount_text_input_layout;
            TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
            if (amountLayout == null) {
                break missingId;
            }

            id = R.id.bank_arrow_image_view;
            ImageView bankArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (bankArrowImage == null) {
                break missingId;
            }

            id = R.id.bank_bar_view;
            // Plain View lookups accept any widget class, so bankBarView and bottomView put no
            // type requirement on the layout.
            View bankBarView = ViewBindings.findChildViewById(rootView, id);
            if (bankBarView == null) {
                break missingId;
            }

            id = R.id.bank_constraint_layout;
            ConstraintLayout bankConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (bankConstraintLayout == null) {
                break missingId;
            }

            id = R.id.bank_name_enter_text_view;
            TextView bankNameEnterText = ViewBindings.findChildViewById(rootView, id);
            if (bankNameEnterText == null) {
                break missingId;
            }

            id = R.id.bank_name_text_view;
            TextView bankNameText = ViewBindings.findChildViewById(rootView, id);
            if (bankNameText == null) {
                break missingId;
            }

            id = R.id.bank_title_text_view;
            TextView bankTitleText = ViewBindings.findChildViewById(rootView, id);
            if (bankTitleText == null) {
                break missingId;
            }

            id = R.id.bottom_view;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.code_arrow_image_view;
            ImageView codeArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (codeArrowImage == null) {
                break missingId;
            }

            id = R.id.code_constraint_layout;
            ConstraintLayout codeConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeConstraintLayout == null) {
                break missingId;
            }

            id = R.id.code_text_view;
            TextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = R.id.code_title_text_view;
            TextView codeTitleText = ViewBindings.findChildViewById(rootView, id);
            if (codeTitleText == null) {
                break missingId;
            }

            id = R.id.commission_text_view;
            TextView commissionText = ViewBindings.findChildViewById(rootView, id);
            if (commissionText == null) {
                break missingId;
            }

            id = R.id.commission_title_text_view;
            TextView commissionTitleText = ViewBindings.findChildViewById(rootView, id);
            if (commissionTitleText == null) {
                break missingId;
            }

            id = R.id.loader;
            // Taken as a plain View because its content belongs to the included layout; only the
            // include's own id is checked here.
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // If ViewLoaderBinding.bind throws, that exception leaves this method as it is; the
            // missingId path covers only ids looked up in this method.
            ViewLoaderBinding loaderBinding = ViewLoaderBinding.bind(loader);

            id = R.id.loader_banks_progress_bar;
            // The id is loader_banks_progress_bar while the field is loadBanksProgressBar; the
            // exception below reports the id name.
            ProgressBar loadBanksProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadBanksProgressBar == null) {
                break missingId;
            }

            id = R.id.logo_image_view;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.message_text_input_edit_text;
            TextInputEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
            if (messageEditText == null) {
                break missingId;
            }

            id = R.id.message_text_input_layout;
            TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }

            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.personal_data_check_box;
            CheckBox personalDataCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (personalDataCheckBox == null) {
                break missingId;
            }

            id = R.id.personal_data_text_view;
            TextView personalDataText = ViewBindings.findChildViewById(rootView, id);
            if (personalDataText == null) {
                break missingId;
            }

            id = R.id.phone_guide_line;
            Guideline phoneGuideline = ViewBindings.findChildViewById(rootView, id);
            if (phoneGuideline == null) {
                break missingId;
            }

            id = R.id.phone_text_input_edit_text;
            TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
            if (phoneEditText == null) {
                break missingId;
            }

            id = R.id.phone_text_input_layout;
            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.select_account_view;
            SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
            if (selectAccountView == null) {
                break missingId;
            }

            // The lookup is typed as Toolbar, so the view under this id must be that widget class
            // for the assignment to succeed.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title_text_view;
            TextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleText == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout at the top of the layout, and it runs only
            // after all thirty lookups succeed.
            return new ActivitySbpBinding((ConstraintLayout) rootView, amountEditText, amountLayout,
                bankArrowImage, bankBarView, bankConstraintLayout, bankNameEnterText, bankNameText,
                bankTitleText, bottomView, codeArrowImage, codeConstraintLayout, codeText,
                codeTitleText, commissionText, commissionTitleText, loaderBinding,
                loadBanksProgressBar, logoImage, messageEditText, messageLayout, nextButton,
                personalDataCheckBox, personalDataText, phoneGuideline, phoneEditText, phoneLayout,
                scrollView, selectAccountView, toolbar, toolbarTitleText);
        }
        // id holds the value set just before the break, i.e. the first missing view in lookup
        // order; if phone_text_input_layout is absent, the message names it even when later ids
        // are absent too.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // XML id, not the Java field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
