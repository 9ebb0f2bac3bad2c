// Stand-in for com.contrarywind:wheelview 4.x (OnItemSelectedListener), which no reachable registry
// serves.
package com.contrarywind.listener;

/** Told the index of the item that settles in the middle of a WheelView. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
