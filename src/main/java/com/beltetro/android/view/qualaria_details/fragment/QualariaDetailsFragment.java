/*
 * Shows the FAQ for a dossier: a header text and one tappable row per question, each leading to an
 * answer screen. onCreate reads the dossier number argument and creates a QualariaDetailsPresenter
 * with this fragment as its QualariaFaqCallback. onViewCreated asks the presenter to load the FAQ
 * under the key qualaria-faq. The response arrives in onFaqProperty, which fills the toolbar, the
 * header and the rows. Tapping a row navigates with the item's data, its title and the stored
 * dossier number, and onDestroy clears the presenter.
 */
package com.beltetro.android.view.qualaria_details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.QualariaDetailsBinding;

import app.callbacks.QualariaFaqCallback;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.QualariaFaqItem;
import com.beltetro.android.api.pojo.response.QualariaFaqItemData;
import com.beltetro.android.api.pojo.response.QualariaFaqPropertyResponse;

import app.qualaria.navigation.QualariaNavDirections;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.qualaria.QualariaDetailsPresenter;

import app.qualaria.view.QualariaFaqItemView;

public final class QualariaDetailsFragment extends Fragment implements QualariaFaqCallback {
    public static final Companion Companion = new Companion( null);
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Created in onCreate, so it exists before onViewCreated calls loadFaq, and it outlives view
     * recreation until onDestroy clears it.
     */
    private QualariaDetailsPresenter presenter;
    private QualariaDetailsBinding binding;
    /**
     * Stays null when the fragment has no arguments, in which case a row tap throws
     * UninitializedPropertyAccessException in navigateToFaqDetail; with arguments but no such key
     * it is the empty string.
     */
    private String dossierNumber;

    
    /**
     * Builds the generated action to the answer fragment carrying the item data, title and dossier
     * number, then runs it on the NavController found from this fragment.
     */
    private final void navigateToFaqDetail(QualariaFaqItemData faqItemData, String title) {
        String dossierNumber = this.dossierNumber;
        if (dossierNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            dossierNumber = null;
        }
        NavDirections directions = QualariaNavDirections.companion.actionQualariaDetailsFragmentToQualariaAnswerFragment(faqItemData, title, dossierNumber);
        NavHostFragment.findNavController(this).navigate(directions);
    }

    private final void initPresenter() {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        this.presenter = new QualariaDetailsPresenter(this, context);
    }

    /**
     * Called from onFaqProperty, so the fixed title and the back handler appear only once the FAQ
     * response arrives.
     */
    private final void setupToolbar() {
        QualariaDetailsBinding binding = this.binding;
        QualariaDetailsBinding toolbarBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.toolbarTitle.setText(this.getString(R.string.activity_more));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            toolbarBinding = binding;
        }

        toolbarBinding.toolbarBack.setNavigationOnClickListener((view) -> onToolbarNavigationClicked(this, view));
    }

    /**
     * The toolbar's back icon finishes the whole hosting activity rather than popping the
     * navigation stack.
     */
    private static final void onToolbarNavigationClicked(QualariaDetailsFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.requireActivity().finish();
    }

    /**
     * Rows are appended after whatever the root LinearLayout already holds, in list order;
     * existing rows are never replaced.
     */
    private final void addFaqItems(ArrayList<QualariaFaqItem> items) {
        QualariaDetailsBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        ViewGroup root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            QualariaFaqItem faqItem = (QualariaFaqItem)iterator.next();
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            QualariaFaqItemView itemView = new QualariaFaqItemView(context, null, R.attr.qualariaFaqItemStyle, R.style.QualariaFaqItem);
            // Each row is 80 dp tall, and applyDimension multiplies by display density: at density
            // 2.75 that is 220 px. The int cast drops any fraction, so at 1.33 the value 106.4
            // becomes 106.
            int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0F, this.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            itemView.setLayoutParams(layoutParams);
            itemView.setQuestion(faqItem.getTitle());
            // The lambda captures this iteration's faqItem, so each row navigates with its own
            // item.
            itemView.setOnClickListener((listener) -> onFaqItemClicked(this, faqItem, listener));
            root.addView(itemView);
        }

    }

    private static final void onFaqItemClicked(QualariaDetailsFragment this$0, QualariaFaqItem $faqItem, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($faqItem, "$faqItem");
        this$0.navigateToFaqDetail($faqItem.getData(), $faqItem.getTitle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing key yields the empty string instead of null.
            String number = arguments.getString("dossierNumber", "");
            Intrinsics.checkNotNullExpressionValue(number, "it.getString(DOSSIER_NUMBER_ARG, \"\")");
            this.dossierNumber = number;
        }

        this.initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A new binding replaces the old one each time the view is created; its root is the
        // LinearLayout that addFaqItems appends to.
        QualariaDetailsBinding binding = QualariaDetailsBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        LinearLayout layout = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QualariaDetailsPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter = null;
        }

        presenter.clear();
    }

    /**
     * Only viewCache is emptied here; the presenter stays until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, because the callback writes into the binding.
        QualariaDetailsPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter = null;
        }

        presenter.loadFaq("qualaria-faq");
    }

    @Override
    public void onFaqProperty(QualariaFaqPropertyResponse qualariaFaqProperty) {
        Intrinsics.checkNotNullParameter(qualariaFaqProperty, "qualariaFaqProperty");
        this.setupToolbar();
        QualariaDetailsBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.infoTextView.setText(qualariaFaqProperty.getPropertyObject().getHeader());
        this.addFaqItems(qualariaFaqProperty.getPropertyObject().getFaqItems());
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }


    /**
     * Holds no members; the overload taking a DefaultConstructorMarker only delegates to the
     * private constructor used for the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
