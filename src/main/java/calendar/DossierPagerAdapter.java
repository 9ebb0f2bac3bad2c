/*
 * Supplies a two-page pager with repayment screens for one dossier. It keeps the dossier number
 * and signed date so each page fragment can be built on demand when the pager asks for it.
 */
package calendar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.repayment.fer.RepaymentFerFragment;
import app.repayments.PartialRepaymentFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DossierPagerAdapter extends FragmentStateAdapter {
    private final String dossierNumber;
    private final String signedDate;
    public DossierPagerAdapter(AppCompatActivity activity, String dossierNumber, String signedDate) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
        Intrinsics.checkNotNullParameter(signedDate, "signedDate");
        this.dossierNumber = dossierNumber;
        this.signedDate = signedDate;
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 0 gets the repayment fragment built from the dossier number alone. Any other
        // position, which with getItemCount of 2 means position 1, gets the partial repayment
        // fragment, which also needs the signed date.
        if (position == 0) {
            return RepaymentFerFragment.Factory.newInstance(dossierNumber);
        } else {
            return PartialRepaymentFragment.Companion.create(dossierNumber, signedDate);
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
