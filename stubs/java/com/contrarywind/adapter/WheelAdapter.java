// Stand-in for com.contrarywind:wheelview 4.x (WheelAdapter), which no reachable registry serves.
package com.contrarywind.adapter;

/** Items of a WheelView. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
