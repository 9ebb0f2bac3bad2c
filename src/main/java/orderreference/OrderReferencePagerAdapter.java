package orderreference;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.reference.OrderedReferenceFragment;
import app.reference.ReferenceFragment;

import com.beltetro.android.R;

/**
 * Two tabs of OrderReferenceActivity: 0 lists the references that can be ordered, 1 the orders
 * already placed. The old user-visible-hint behaviour is kept, since the orders tab loads its list
 * from setUserVisibleHint.
 */
public final class OrderReferencePagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public OrderReferencePagerAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.tab_order_reference : R.string.tab_ordered_references);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ReferenceFragment.Companion.create();
        }
        return OrderedReferenceFragment.Companion.create();
    }
}
