/*
 * Flattens sections into one list for ListView and for the pinned-header interface it implements.
 * Each flat-position question (item, id, view, view type, header test) walks the sections from 0,
 * adding getCountForSection(s) + 1, until the position falls inside one. Each call therefore costs
 * time linear in the section count, and the counts must not change between calls. The final
 * methods fix this mapping, so subclasses supply only per-section counts, items, ids and views.
 */
package com.peldarel.nextdrbr.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldarel.nextdrbr.widget.UpLoadPinnedHeaderListView.PinnedSectionedHeaderAdapter;

/**
 * List adapter made of sections. The flat list holds, for each section in turn, one header row
 * followed by that section's items, so section s with n items takes n + 1 positions. Subclasses
 * describe the sections; this class maps flat positions to (section, position in section).
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements PinnedSectionedHeaderAdapter {

    /**
     * Header rows and item rows use these two types, and getViewTypeCount has to stay at 2 to
     * cover both.
     */
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int HEADER_VIEW_TYPE = 1;

    public SectionedBaseAdapter() {
        super();
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        // For example, sections of 2, 0 and 3 items give 3 + 1 + 4 = 8 rows; an empty section
        // still has its header.
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /**
     * A header row gives null.
     */
    @Override
    public final Object getItem(int position) {
        // The header check comes first, because getPositionInSectionForPosition marks headers with
        // -1.
        int positionInSection = getPositionInSectionForPosition(position);
        if (positionInSection == -1) {
            return null;
        }
        return getItem(getSectionForPosition(position), positionInSection);
    }

    /**
     * A header row gives -1.
     */
    @Override
    public final long getItemId(int position) {
        int positionInSection = getPositionInSectionForPosition(position);
        if (positionInSection == -1) {
            return -1;
        }
        return getItemId(getSectionForPosition(position), positionInSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // With the 2, 0 and 3 sections, position 3 is section 1's header and position 6 is item 1
        // of section 2.
        int section = getSectionForPosition(position);
        int positionInSection = getPositionInSectionForPosition(position);
        if (positionInSection == -1) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, positionInSection, convertView, parent);
    }

    /**
     * Headers and items get separate view types, so a recycled view is only handed back to the
     * method that made it.
     */
    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final int getViewTypeCount() {
        // Has to match the two values returned by getItemViewType, or the list's recycler cannot
        // hold both kinds of view.
        return 2;
    }

    /**
     * Every header has the same layout.
     */
    @Override
    public int getSectionHeaderViewType(int section) {
        // Matches the type that getItemViewType gives header rows.
        return HEADER_VIEW_TYPE;
    }

    /**
     * Section holding the flat position; a position past the end belongs to the last section.
     */
    @Override
    public final int getSectionForPosition(int position) {
        int sectionStart = 0;
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            // sectionEnd is exclusive: section s holds its header at sectionStart and its items up
            // to sectionEnd - 1.
            int sectionEnd = sectionStart + getCountForSection(section) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                return section;
            }
            sectionStart = sectionEnd;
        }
        // With no sections at all, this returns 0.
        return sectionCount > 0 ? sectionCount - 1 : 0;
    }

    /**
     * Position inside its section, or -1 for a header row (and for a position past the end).
     */
    public int getPositionInSectionForPosition(int position) {
        int sectionStart = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int sectionEnd = sectionStart + getCountForSection(section) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // Subtracts the header row: with a header at 4, position 5 gives 5 - 4 - 1 = 0,
                // and the header itself gives -1.
                return position - sectionStart - 1;
            }
            sectionStart = sectionEnd;
        }
        return -1;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        int sectionStart = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Sections are visited in order, so a position before the current start lies inside an
            // earlier section's items and is not a header.
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                return false;
            }
            sectionStart += getCountForSection(section) + 1;
        }
        // Nothing past the last section, and nothing at all when there are no sections, is a
        // header.
        return false;
    }
}
