/*
 * A hand-written view binding. inflate inflates the layout without attaching it to a parent and
 * casts its root to LinearLayout. The constructor looks up each view by id once. The activity must
 * pass getRoot to setContentView itself. The toolbar is wrapped in ToolbarViews, so both me-to-me
 * settings bindings expose it the same way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

/**
 * View binding of layout activity_me_to_me_settings_select_account, used by
 * MineRelSettingsSelectAccountActivity: the consent check box and its text, the continue button,
 * the title, the account selector and the toolbar.
 */
public final class MineRelSettingsSelectAccountBinding {

    private final LinearLayout rootView;
    public final CheckBox personalCheckBox;
    public final TextView personalText;
    public final Button continueButton;
    public final TextView title;
    public final SelectAccountView selectAccountView;
    public final ToolbarViews toolbar;

    private MineRelSettingsSelectAccountBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.personalCheckBox = rootView.findViewById(R.id.me_to_me_select_account_personal_check_box);
        this.personalText = rootView.findViewById(R.id.me_to_me_select_account_personal_text);
        this.continueButton = rootView.findViewById(R.id.me_to_me_select_account_continue_button);
        this.title = rootView.findViewById(R.id.me_to_me_select_account_title);
        this.selectAccountView = rootView.findViewById(R.id.me_to_me_select_account_view);
        this.toolbar = new ToolbarViews(rootView.findViewById(R.id.me_to_me_select_account_toolbar));
    }

    public static MineRelSettingsSelectAccountBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root. The
        // cast below throws ClassCastException if that root is not a LinearLayout.
        View root = inflater.inflate(R.layout.activity_me_to_me_settings_select_account, null, false);
        return new MineRelSettingsSelectAccountBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
