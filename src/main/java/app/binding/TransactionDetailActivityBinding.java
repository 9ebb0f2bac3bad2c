/*
 * Inflates the activity_transaction_detail layout and binds four required views: a loader include
 * wrapped as ViewLoaderBinding, a LinearLayout, a ScrollView, and a toolbar include wrapped as
 * ToolbarWithTitleBinding. inflate delegates to bind, which throws a NullPointerException naming
 * the first id it cannot find, so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class TransactionDetailActivityBinding {
    @NonNull private final RelativeLayout rootView;

    /**
     * Nested binding for the include with id loader.
     */
    @NonNull public final ViewLoaderBinding loaderBinding;

    @NonNull public final LinearLayout requisitesLinearLayout;

    @NonNull public final ScrollView scrollView;

    /**
     * Nested binding for the include with id toolbar; MineRelBanksActivityBinding binds the same
     * id name, but through ToolbarBinding.
     */
    @NonNull public final ToolbarWithTitleBinding toolbarBinding;

    private TransactionDetailActivityBinding(@NonNull RelativeLayout rootView,
        @NonNull ViewLoaderBinding loaderBinding, @NonNull LinearLayout requisitesLinearLayout,
        @NonNull ScrollView scrollView, @NonNull ToolbarWithTitleBinding toolbarBinding) {
      this.rootView = rootView;
      this.loaderBinding = loaderBinding;
      this.requisitesLinearLayout = requisitesLinearLayout;
      this.scrollView = scrollView;
      this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout params that need a parent are not applied.
     */
    @NonNull
    public static TransactionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The false flag keeps the return value as the layout root that bind casts, rather than the
      // parent.
      View root = inflater.inflate(R.layout.activity_transaction_detail, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Throws ClassCastException if rootView is not a RelativeLayout.
     */
    @NonNull
    public static TransactionDetailActivityBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.loader;
        // The loader is checked first, so if it and other views are all missing, the message names
        // loader.
        View loader = ViewBindings.findChildViewById(rootView, id);
        if (loader == null) {
          break missingId;
        }
        ViewLoaderBinding loaderBinding1 = ViewLoaderBinding.bind(loader);

        id = R.id.requisites_linear_layout;
        LinearLayout requisitesLinearLayout = ViewBindings.findChildViewById(rootView, id);
        if (requisitesLinearLayout == null) {
          break missingId;
        }

        id = R.id.scroll_view;
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
          break missingId;
        }

        id = R.id.toolbar;
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        // Built only after the null check above, so ToolbarWithTitleBinding.bind always receives
        // an existing view.
        ToolbarWithTitleBinding toolbarBinding1 = ToolbarWithTitleBinding.bind(toolbar);

        return new TransactionDetailActivityBinding((RelativeLayout) rootView, loaderBinding1,
            requisitesLinearLayout, scrollView, toolbarBinding1);
      }
      // id still holds whichever lookup failed, for example R.id.scroll_view, and its full
      // resource name is appended to the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
