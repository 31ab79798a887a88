/*
 * Extends GridView with one header that fills the first row. setAdapter wraps the given adapter in
 * a HeaderAdapter, which adds as many leading cells as there are columns: the first holds the
 * header in a full-width frame, and the rest are empty spacers of the header's height. Clicks are
 * shifted back by that many cells, so listeners see item positions. The header must be added
 * before setAdapter.
 */
package com.brivanix.weather.weatherproject.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The grid of the lock-screen skin page. A header added before setAdapter fills the whole first
 * row, and item clicks report positions in the adapter given to setAdapter.
 */
public class HeaderGridView extends GridView {
    private View header;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        header = view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter is wrapped only here, so a header added after this call is never shown.
        super.setAdapter(header == null ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Example: with 3 columns and a header, a click on grid position 5 is reported as item 2;
        // without a header, nothing is shifted.
        return super.performItemClick(view, position - headerCells(), id);
    }

    private int headerCells() {
        // Math.max keeps at least one header cell when getNumColumns answers less than 1.
        return header == null ? 0 : Math.max(getNumColumns(), 1);
    }

    /** The header's cell, as wide as the grid. */
    private class HeaderFrame extends FrameLayout {
        HeaderFrame(View header) {
            super(HeaderGridView.this.getContext());
            addView(header);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The header frame is measured to the grid's inner width instead of the column width
            // offered, so it reaches across all columns of the first row.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** Puts the header row before the items: the header's cell, then empty cells as tall. */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter items;
        private final HeaderFrame headerFrame = new HeaderFrame(header);

        HeaderAdapter(ListAdapter items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return headerCells() + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header cells have no item, their id is -1, and they are disabled, so they take no
            // clicks.
            return position < headerCells() ? null : items.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : items.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because the header cells are disabled, which makes the grid ask isEnabled for
            // each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && items.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells are typed ITEM_VIEW_TYPE_IGNORE, so they need no extra view type and
            // are never recycled into item cells.
            return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : items.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Position 0 always returns the same headerFrame instance.
            if (position == 0) {
                return headerFrame;
            }
            if (position < headerCells()) {
                return new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Each spacer takes the header frame's measured height, so the first row
                        // is as tall as the header.
                        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerFrame.getMeasuredHeight());
                    }
                };
            }
            // Item positions are shifted back by the header cells before the wrapped adapter sees
            // them.
            return items.getView(position - headerCells(), convertView, parent);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its notifyDataSetChanged also refreshes this
            // grid.
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            items.unregisterDataSetObserver(observer);
        }
    }
}
