/*
 * Shows a list in a wheel widget through WheelAdapter. getItem returns an empty string for an
 * out-of-range index instead of throwing, and indexOf gives -1 for an absent item.
 */
package app.adapter;

import java.util.List;

public class ListAdapter<T> implements com.contrarywind.adapter.WheelAdapter {
    private List<T> items;

    @Override
    public int getItemsCount() {
        return items.size();
    }

    public ListAdapter(List<T> list) {
        this.items = list;
    }

    @Override
    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    @Override
    public int indexOf(Object item) {
        return items.indexOf(item);
    }
}
