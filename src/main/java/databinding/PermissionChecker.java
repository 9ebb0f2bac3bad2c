package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.beltetro.android.R;

/**
 * View binding of layout activity_me_to_me_settings_select_bank_button, used by
 * MineRelSettingsSelectBankButtonActivity under this name and with these field letters:
 * {@code c(inflater)} inflates, {@code b()} is the root, d = the button that opens the bank list,
 * f = toolbar.
 */
public final class PermissionChecker {

    private final LinearLayout rootView;
    public final Button d;
    public final ToolbarViews f;

    private PermissionChecker(LinearLayout rootView) {
        this.rootView = rootView;
        this.d = rootView.findViewById(R.id.me_to_me_select_bank_button);
        this.f = new ToolbarViews((Toolbar) rootView.findViewById(R.id.me_to_me_select_bank_toolbar));
    }

    public static PermissionChecker c(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_me_to_me_settings_select_bank_button, null, false);
        return new PermissionChecker((LinearLayout) root);
    }

    public LinearLayout b() {
        return rootView;
    }
}
