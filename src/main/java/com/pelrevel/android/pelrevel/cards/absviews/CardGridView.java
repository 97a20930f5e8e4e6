/*
 * Grid of device items built on GridView and deprecated. A subclass supplies the adapter, which is
 * created during construction. Taps and long presses look up the item at the tapped position and
 * pass it to the grid listeners. Every data or size change recomputes a cell size from the
 * measured grid, columns and rows, then refreshes the adapter. The optional view methods do
 * nothing here.
 */
package com.pelrevel.android.pelrevel.cards.absviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.pelrevel.android.pelrevel.cards.adapters.DeviceGridAdapter;
import com.pelrevel.android.pelrevel.cards.interfaces.CardGrid;
import com.pelrevel.android.pelrevel.cards.interfaces.CardGridAbsAdapter;
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemClickListener;
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemLongClickListener;
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemOptionListener;
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth;

import java.util.List;

/**
 * @deprecated
 * Do not use.
 */
@Deprecated
public abstract class CardGridView extends GridView implements CardGrid {

    // Members
    public CardGridAbsAdapter adapter;
    /**
     * Listeners may be null; each handler checks before calling them.
     */
    public GridItemClickListener itemClickListener;
    public GridItemLongClickListener itemLongClickListener;
    /**
     * Cached because the getters below return these fields instead of GridView's own values.
     */
    public int verticalSpacing;
    public int horizontalSpacing;
    public int minimumRowCount = 1;

    /**
     * Each constructor calls initGridView, so createAdapter runs while the superclass is being
     * constructed, before a subclass's field initializers have run.
     */
    public CardGridView(Context context) {
        super(context);
        initGridView();
    }

    public CardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGridView();
    }

    public CardGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGridView();
    }

    // methods

    public abstract void setGridItemOptionListener(GridItemOptionListener optionalViewListener);

    public abstract DeviceGridAdapter createAdapter();

    public final void initGridView() {
        // Columns stretch to share the full width.
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));

        // The adapter is created before the listeners, which read it, and before setAdapter.
        adapter = createAdapter();
        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item is fetched from the adapter by the tapped position, not from a view
                // tag.
                ProvidesDeviceHealth viewTag = (ProvidesDeviceHealth) adapter.getItem(position);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, view, viewTag);
                }
            }
        });

        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ProvidesDeviceHealth viewTag = (ProvidesDeviceHealth) adapter.getItem(position);

                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(viewTag);
                }

                // The long press is always consumed, even when no listener is set.
                return true;
            }
        });

        setAdapter(adapter);
    }

    @Override
    public final void removeOptionalView() {
        // no op
    }

    @Override
    public final boolean isOptionalViewShowing() {
        return false;
    }

    @Override
    public final void showOptionalView(View optionalView, ProvidesDeviceHealth item) {
        // no op
    }

    @Override
    public final void notifyDataSetChanged() {

        if (adapter != null) {
            // Cell size is the inner grid area split evenly. Example: measured 330 by 300 with
            // 10px top and bottom padding, 3 columns and 2 rows, gives 110 by 140.
            int gridHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
            int gridWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();

            int cellWidth = (int) Math.round((double) gridWidth / this.getNumColumns());
            int cellHeight = (int) Math.round((double) gridHeight / this.getNumberOfRows());

            // Before the first measure the sizes are 0, so the size is not pushed; the adapter is
            // still refreshed.
            if (cellWidth > 0 && cellHeight > 0) {
                adapter.setItemSize(cellWidth, cellHeight);
                this.requestLayout();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // If a parent is a ScrollView, request a re-layout on it
        super.onAttachedToWindow();

        // Walks up to the nearest ScrollView ancestor and requests layout only on that one.
        ViewParent parent = this.getParent();
        while(parent != null){
            if(parent instanceof ScrollView){
                parent.requestLayout();
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change recomputes the cell size through notifyDataSetChanged.
        notifyDataSetChanged();
    }

    @Override
    public void setGridItemClickListener(GridItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setGridItemLongClickListener(GridItemLongClickListener listener) {

        itemLongClickListener = listener;
    }

    @Override
    public void setItems(List<ProvidesDeviceHealth> items) {
        // The adapter holds the items; notifyDataSetChanged then resizes the cells and refreshes
        // the adapter.
        adapter.setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public void setMinimumRowCount(int minRowCount) {
        minimumRowCount = minRowCount;
    }


    /**
     * Layout
     */
    @Override
    public void setVerticalSpacing(int verticalSpacing) {
        super.setVerticalSpacing(verticalSpacing);
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    @Override
    public int getNumberOfRows() {
        // Counts adapter items. Example: 7 items in 3 columns give 3 rows, raised to
        // minimumRowCount if it is larger.
        int rows = (int) Math.ceil((double) this.getCount() / this.getNumColumns());
        return rows < minimumRowCount ? minimumRowCount : rows;
    }
}
