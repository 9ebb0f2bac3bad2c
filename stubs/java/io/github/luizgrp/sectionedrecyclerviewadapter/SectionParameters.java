// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter 1.x/2.x),
// which no reachable registry serves. Only the members the app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** Layout resources of one section: item layout (required) and an optional header layout. */
public final class SectionParameters {
    public final Integer itemResourceId;
    public final Integer headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer itemResourceId;
        private Integer headerResourceId;

        public Builder itemResourceId(int resId) {
            this.itemResourceId = resId;
            return this;
        }

        public Builder headerResourceId(int resId) {
            this.headerResourceId = resId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
