// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter 1.x/2.x),
// which no reachable registry serves. Only the members the app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** A section that is always in the loaded state. */
public abstract class StatelessSection extends Section {
    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
