/*
 * Inflates the layout without a parent and looks up the bank button and the toolbar by id once.
 * The layout's root must be a LinearLayout, or the cast in inflate fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltetro.android.R;

/**
 * View binding of layout activity_me_to_me_settings_select_bank_button, used by
 * MineRelSettingsSelectBankButtonActivity: the button that opens the bank list, and the toolbar.
 */
public final class MineRelSettingsSelectBankButtonBinding {

    private final LinearLayout rootView;
    public final Button selectBankButton;
    public final ToolbarViews toolbar;

    private MineRelSettingsSelectBankButtonBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.selectBankButton = rootView.findViewById(R.id.me_to_me_select_bank_button);
        // A view missing from the layout leaves its field null, since findViewById returns null.
        this.toolbar = new ToolbarViews(rootView.findViewById(R.id.me_to_me_select_bank_toolbar));
    }

    public static MineRelSettingsSelectBankButtonBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_me_to_me_settings_select_bank_button, null, false);
        return new MineRelSettingsSelectBankButtonBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
