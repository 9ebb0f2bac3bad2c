/*
 * Inflates the activity_me_to_me_banks layout and binds its six required views, including a
 * RecyclerView and a nested ToolbarBinding built from the toolbar include. The one-argument
 * inflate serves callers that have no parent and delegates to the three-argument form, which then
 * calls bind. bind throws a NullPointerException naming the first id it cannot find, so every
 * field of a returned instance is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class MineRelBanksActivityBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final EditText bankSearchEditText;

    @NonNull public final RecyclerView banksRecyclerView;

    @NonNull public final RelativeLayout descriptionLayout;

    /**
     * Declared as a Button but looked up with R.id.save_relative_layout, so renaming either the
     * field or the id in the layout must keep this pairing intact.
     */
    @NonNull public final Button saveButton;

    @NonNull public final TextView selectAccountDescriptionTextView;

    /**
     * Nested binding for the include with id toolbar, giving typed access to the views inside it.
     */
    @NonNull public final ToolbarBinding toolbarBinding;

    /**
     * Private, so bind's null checks are the only path to construction.
     */
    private MineRelBanksActivityBinding(@NonNull RelativeLayout rootView,
        @NonNull EditText bankSearchEditText, @NonNull RecyclerView banksRecyclerView,
        @NonNull RelativeLayout descriptionLayout, @NonNull Button saveButton,
        @NonNull TextView selectAccountDescriptionTextView, @NonNull ToolbarBinding toolbarBinding) {
      this.rootView = rootView;
      this.bankSearchEditText = bankSearchEditText;
      this.banksRecyclerView = banksRecyclerView;
      this.descriptionLayout = descriptionLayout;
      this.saveButton = saveButton;
      this.selectAccountDescriptionTextView = selectAccountDescriptionTextView;
      this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the root's
     * layout_* attributes from the XML are not applied.
     */
    @NonNull
    public static MineRelBanksActivityBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static MineRelBanksActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The false flag makes the inflater return the layout's own root, which is what bind casts;
      // when requested, attaching is done on the next lines.
      View root = inflater.inflate(R.layout.activity_me_to_me_banks, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Besides the NullPointerException for a missing id, this throws ClassCastException if
     * rootView is not a RelativeLayout.
     */
    @NonNull
    public static MineRelBanksActivityBinding bind(@NonNull View rootView) {
      int id;
      // A failed lookup breaks out of this block and leaves id pointing at the view that was not
      // found, so the code after the block can name it.
      missingId: {
        id = R.id.bank_search_edit_text;
        EditText bankSearchEditText = ViewBindings.findChildViewById(rootView, id);
        if (bankSearchEditText == null) {
          break missingId;
        }

        id = R.id.banks_recycler_view;
        RecyclerView banksRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (banksRecyclerView == null) {
          break missingId;
        }

        id = R.id.description_relative_layout;
        RelativeLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
        if (descriptionLayout == null) {
          break missingId;
        }

        id = R.id.save_relative_layout;
        Button saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton == null) {
          break missingId;
        }

        id = R.id.select_account_description_text_view;
        TextView selectAccountDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
        if (selectAccountDescriptionTextView == null) {
          break missingId;
        }

        id = R.id.toolbar;
        // The toolbar is fetched as a plain View because its inner views are resolved by
        // ToolbarBinding.bind, not here.
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        ToolbarBinding toolbarBinding1 = ToolbarBinding.bind(toolbar);

        return new MineRelBanksActivityBinding((RelativeLayout) rootView, bankSearchEditText,
            banksRecyclerView, descriptionLayout, saveButton, selectAccountDescriptionTextView,
            toolbarBinding1);
      }
      // For example, a missing R.id.toolbar reaches this point with id still set to it, so the
      // message reports that id's full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
