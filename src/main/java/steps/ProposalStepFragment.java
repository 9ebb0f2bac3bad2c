/*
 * Shows the proposal step of a story: it inflates the proposal layout, and once the view is
 * created it fetches a background image, a title, a description and two button views and passes
 * them to the inherited bind methods of BaseStepFragment. Lookups use viewCache, which
 * findCachedViewById fills on first hit and onDestroyView empties, so a recreated view hierarchy
 * never gets views from the previous one. Fragments are built through companion.newInstance, which
 * stores the Step in the arguments.
 */
package steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Step;



import java.util.LinkedHashMap;
import java.util.Map;

public final class ProposalStepFragment extends BaseStepFragment {

    /**
     * View id to found view, for the current root only; misses are not recorded.
     */
    public Map<Integer, View> viewCache;

    public ProposalStepFragment() {
        this.viewCache = new LinkedHashMap<>();
    }

    // Looks the view up under the fragment's root view and caches any hit.
    public View findCachedViewById(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        // A null root (before creation or after destruction) or an id not in the layout returns
        // null and leaves the cache unchanged, so the lookup is retried on the next call.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager places the returned view into the container.
        return inflater.inflate(R.layout.fragment_story_step_proposal, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after super.onDestroyView() so views from an old root are never returned later.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Called after onCreateView, so getView() already returns the inflated root here.
        bindViews();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    private void bindViews() {

        final ImageView backgorundImage = (ImageView) findCachedViewById(R.id.backGroundImage);
        bindImage(backgorundImage);

        final TextView title = (TextView) findCachedViewById(R.id.tvTitle);
        bindTitle(title);

        final TextView description = (TextView) findCachedViewById(R.id.tvDescription);
        bindDescription(description);

        final TextView tvRoundButton = (TextView) findCachedViewById(R.id.tvRoundButton);

        final TextView tvTextButton = (TextView) findCachedViewById(R.id.tvTextButton);

        bindButtons(tvRoundButton, tvTextButton);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the step into the arguments as a Serializable under "STEP"; reading it back needs
         * the same key.
         */
        public final ProposalStepFragment newInstance(final Step step) {
            final ProposalStepFragment fragment = new ProposalStepFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("STEP", step);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static final Companion companion = new Companion();
}
