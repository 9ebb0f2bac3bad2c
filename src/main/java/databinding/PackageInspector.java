package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

/**
 * View binding of layout activity_me_to_me_settings_select_account, used by
 * MineRelSettingsSelectAccountActivity under this name and with these field letters:
 * {@code c(inflater)} inflates, {@code b()} is the root, c = consent check box, e = consent text,
 * f = continue button, g = title, h = account selector, i = toolbar.
 */
public final class PackageInspector {

    private final LinearLayout rootView;
    public final CheckBox c;
    public final TextView e;
    public final Button f;
    public final TextView g;
    public final SelectAccountView h;
    public final ToolbarViews i;

    private PackageInspector(LinearLayout rootView) {
        this.rootView = rootView;
        this.c = rootView.findViewById(R.id.me_to_me_select_account_personal_check_box);
        this.e = rootView.findViewById(R.id.me_to_me_select_account_personal_text);
        this.f = rootView.findViewById(R.id.me_to_me_select_account_continue_button);
        this.g = rootView.findViewById(R.id.me_to_me_select_account_title);
        this.h = rootView.findViewById(R.id.me_to_me_select_account_view);
        this.i = new ToolbarViews((Toolbar) rootView.findViewById(R.id.me_to_me_select_account_toolbar));
    }

    public static PackageInspector c(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_me_to_me_settings_select_account, null, false);
        return new PackageInspector((LinearLayout) root);
    }

    public LinearLayout b() {
        return rootView;
    }
}
