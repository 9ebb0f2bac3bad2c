// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter 1.x/2.x),
// which no reachable registry serves. Only the members the app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * RecyclerView adapter made of sections laid out one after another. A view type encodes the
 * section index and whether the row is its header (even) or an item (odd).
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();

    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
    }

    public void removeAllSections() {
        sections.clear();
    }

    public Map<String, Section> getCopyOfSectionsMap() {
        return new LinkedHashMap<>(sections);
    }

    /** Redraws the header row of the section (nothing when the section is hidden or has none). */
    public void notifyHeaderChangedInSection(Section section) {
        int start = 0;
        for (Section visible : visibleSections()) {
            if (visible == section) {
                if (section.hasHeader()) {
                    notifyItemChanged(start);
                }
                return;
            }
            start += visible.getSectionItemsTotal();
        }
    }

    private List<Section> visibleSections() {
        List<Section> list = new ArrayList<>();
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                list.add(section);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : visibleSections()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        List<Section> list = visibleSections();
        int start = 0;
        for (int index = 0; index < list.size(); index++) {
            Section section = list.get(index);
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                boolean header = section.hasHeader() && position == start;
                // The library gives each section six view types (header, footer, loaded item,
                // loading, failed, empty), but this stub has only two and no footer or state rows.
                // For example, take a first visible section with a header and 2 items and a second
                // with a header and 3 items. Position 3 is the second section's header, type 2,
                // and position 4 is its first item, type 1*2+1 = 3.
                return index * 2 + (header ? 0 : 1);
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = visibleSections().get(viewType / 2);
        boolean header = viewType % 2 == 0;
        int layout = header ? section.getHeaderResourceId() : section.getItemResourceId();
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : visibleSections()) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    section.onBindItemViewHolder(holder, position - start - 1);
                } else {
                    section.onBindItemViewHolder(holder, position - start);
                }
                return;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
