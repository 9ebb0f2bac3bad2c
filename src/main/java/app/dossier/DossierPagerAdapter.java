package app.dossier;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltetro.android.R;

import app.credits.detail.CreditDetailFragment;

/**
 * Two-tab pager for one dossier. Both tabs are built from the same dossier number.
 */
public final class DossierPagerAdapter extends FragmentPagerAdapter {
   private final Context context;
   private final String dossierNumber;

   public DossierPagerAdapter(FragmentManager fm, Context context, String dossierNumber) {
      super(fm, 1);
      this.context = context;
      this.dossierNumber = dossierNumber;
   }

   // Number of tabs.
   @Override
   public int getCount() {
      // This count must match the branches in getPageTitle() and getItem(), which treat every position other than 0
      // as the operations tab.
      return 2;
   }

   // Title of the tab at the given position.
   @Override
   public CharSequence getPageTitle(int position) {
      if (position == 0) {
         return this.context.getString(R.string.tab_about_credit);
      } else {
         return this.context.getString(R.string.tab_operations);
      }
   }

   // Fragment shown in the tab at the given position.
   @Override
   public Fragment getItem(int position) {
      // Tab order must match getPageTitle(): position 0 is credit detail, any other position is operations.
      if (position == 0) {
         return CreditDetailFragment.factory.newInstance(this.dossierNumber);
      } else {
         return app.creditdetail.fragment.CreditDetailFragment.Companion.create(this.dossierNumber);
      }
   }
}
