/*
 * Builds one PayScheduleFragment per map entry for a ViewPager2. Pages follow the map's key
 * iteration order, so the map type the caller passes decides the order. Every page shares the same
 * services list. Only the page for the last key gets true as its final argument.
 */
package app.schedule;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.beltetro.android.api.pojo.response.AdditionalServicesDTO;
import com.beltetro.android.api.pojo.response.Schedule;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class SchedulePagerAdapter extends FragmentStateAdapter {
    private final Map<Integer, List<Schedule>> schedulesByPage;
    private final List<AdditionalServicesDTO> services;

    public SchedulePagerAdapter(Map<Integer, ? extends List<Schedule>> map, List<AdditionalServicesDTO> list, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.schedulesByPage = (Map<Integer, List<Schedule>>)map;
        this.services = list;
    }

    @Override
    public Fragment createFragment(int n) {
        List<Schedule> list;
        // Position n is mapped to the n-th key. Example: for keys 1, 2, 3, position 2 gives key 3,
        // which equals the last key, so that page gets true. A position at or beyond the size
        // throws IndexOutOfBoundsException.
        int n2 = ((Number)CollectionsKt.toList(this.schedulesByPage.keySet()).get(n)).intValue();
        Integer lastKey = CollectionsKt.last(this.schedulesByPage.keySet());
        boolean isLast = lastKey != null && n2 == lastKey.intValue();
        Integer n3 = n2;
        if (isLast) {
            list = this.schedulesByPage.get(n3);
            // A key mapped to null falls back to CollectionsKt.emptyList() instead of passing null on.
            list = list != null ? list : CollectionsKt.emptyList();
            return new PayScheduleFragment(list, this.services, true);
        }
        list = this.schedulesByPage.get(n3);
        list = list != null ? list : CollectionsKt.emptyList();
        return new PayScheduleFragment(list, this.services, false);
    }

    @Override
    public int getItemCount() {
        // One page per key, so createFragment is only asked for positions that have a key.
        return this.schedulesByPage.size();
    }
}
