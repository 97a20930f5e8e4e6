/*
 * Lays device items out as a fixed grid: vertical stacks of horizontal row layouts, each holding
 * numColumns reusable item views. setItems rebuilds the rows only when the item count changes,
 * then bindItems writes each item into the item views in row order and stores the item as that
 * view's tag. Tags do the bookkeeping: rowTag marks row layouts, the item marks its cell, and the
 * shared optionalViewTag marks the one optional view that can be inserted below an item's row.
 * Clicks on a cell and on its corner view are passed to the grid listeners, which can be null.
 */
package com.pelrevel.android.pelrevel.cards.absviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevel.android.pelrevel.cards.interfaces.CardGrid;
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemClickListener;
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemLongClickListener;
import com.pelrevel.android.pelrevel.cards.interfaces.GridItemOptionListener;
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth;
import com.pelrevel.android.pelrevel.utils.DisplayUtils;
import com.pelrevel.android.pelrevel.views.CardItemCornerView;
import com.pelrevel.phone.R;

import java.util.ArrayList;
import java.util.List;

public class CardGridLayout extends LinearLayout implements CardGrid {
    /**
     * Set through the grid setters and possibly null; each use checks for null first.
     */
    public GridItemClickListener clickListener;
    public GridItemLongClickListener longClickListener;
    public GridItemOptionListener optionListener;
    /**
     * Lower bound for the number of rows built in setItems and reported by getNumberOfRows.
     */
    public int minimumRowCount = 1;
    /**
     * Stays 0 until setNumColumns is called; with 0, setItems builds rows that hold no item views.
     */
    public int numColumns = 0;
    /**
     * Last list passed to bindItems; notifyDataSetChanged rebinds it and getNumberOfRows counts
     * it.
     */
    public List items;
    /**
     * Marker tag for row layouts. Plain Object equality is identity, so only rows built by
     * setItems match it.
     */
    public final Object rowTag = new Object();
    /**
     * A single shared tag instance, so findViewWithTag finds at most one optional view; it records
     * the item and the row that view belongs to.
     */
    public final TagOptionalView optionalViewTag = new TagOptionalView();

    /**
     * Every constructor makes the grid fill its parent and stack its rows vertically.
     */
    public CardGridLayout(Context context) {
        super(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setOrientation(VERTICAL);
    }

    public CardGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setOrientation(VERTICAL);
    }

    public CardGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setOrientation(VERTICAL);
    }


    /*
     * Child view logic
     */

    public View inflateItemView(Context context, CardGridLayout cardGridLayout) {
        // The grid is passed as root so the layout's params resolve, but the view is not attached
        // here; setItems replaces its params and adds it to a row.
        return LayoutInflater.from(context).inflate(R.layout.item_pager_layout_square, (ViewGroup) cardGridLayout, false);
    }

    /**
     * Whole-cell clicks are wired once when the view is created; the corner view gets its own
     * listener in bindItemView.
     */
    public void attachListeners(View itemView) {
        itemView.setOnClickListener(onItemClickListener);
        itemView.setOnLongClickListener(onItemLongClickListener);

    }

    /**
     * @param itemView View inflated in {@link #inflateItemView(Context, CardGridLayout)}
     */
    public void bindItemView(int position, final ProvidesDeviceHealth item, View itemView) {
        // All four lookups search the given item view. sb_cornerView may be absent from the
        // layout, so it is null-checked at each use, while the other three are used directly.
        ImageView imageView = (ImageView) itemView.findViewById(R.id.grid_item_image);
        TextView textView = (TextView) itemView.findViewById(R.id.grid_item_label);
        CardItemCornerView cornerView = (CardItemCornerView) itemView.findViewById(R.id.cornerView);
        TextView sbCornerView = (TextView) itemView.findViewById(R.id.sb_cornerView);
        imageView.setImageResource(item.getDeviceIconId());
        textView.setText(item.getName());
        // The tag is what click handlers, findRowIndex and the findViewWithTag(item) lookups below
        // use to tie this view to its item.
        itemView.setTag(item);
        itemView.setVisibility(View.VISIBLE);
        // Corner view
        if (optionListener != null) {
            // The corner view appears only when an option listener exists and accepts this item;
            // otherwise both corner views are hidden.
            if (optionListener.shouldShowCornerView(item)) {
                // The corner image reflects the listener's activated state: the activated drawable
                // if it reports true, the normal drawable if not. The view is found through its
                // item tag, which was set just above.
                if (optionListener.isCornerViewActivated(position, item)) {
                    View parentView = findViewWithTag(item);
                    CardItemCornerView cornerView1 = null;
                    if (parentView != null) {
                        CardItemCornerView findCornerView = (CardItemCornerView) parentView.findViewById(R.id.cornerView);
                        if (findCornerView != null) {
                            cornerView1 = findCornerView;
                        }
                    }
                    if (cornerView1 != null) {
                        cornerView1.binding.imageView.setImageResource(R.drawable.bg_tip_corner_activated);
                    }
                } else {
                    View parentView = findViewWithTag(item);
                    CardItemCornerView cornerView1 = null;
                    if (parentView != null) {
                        CardItemCornerView findCornerView = (CardItemCornerView) parentView.findViewById(R.id.cornerView);
                        if (findCornerView != null) {
                            cornerView1 = findCornerView;
                        }
                    }
                    if (cornerView1 != null) {
                        cornerView1.binding.imageView.setImageResource(R.drawable.bg_tip_corner_normal);
                    }
                }
                // If the layout has the separate sb_cornerView, the corner string and an
                // accessibility description go there and the corner view's own text is cleared;
                // otherwise the corner view shows the string.
                if (sbCornerView != null) {
                    sbCornerView.setText(optionListener.getCornerViewString(item));
                    sbCornerView.setContentDescription(getContext().getString(R.string.lights_status, item.getName(), optionListener.getCornerViewString(item)));
                    cornerView.setText("");
                } else {
                    cornerView.setText(optionListener.getCornerViewString(item));
                }
                cornerView.setContentDescription(getContext().getString(R.string.dimmer_select));
                cornerView.setVisibility(VISIBLE);
                if (sbCornerView != null) {
                    sbCornerView.setVisibility(VISIBLE);
                }
                // The listener is checked again when the click happens because
                // setGridItemOptionListener may have replaced it with null since binding.
                cornerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (optionListener != null) {
                            optionListener.onItemClick(itemView, view, item);
                        }
                    }
                });
            } else {
                cornerView.setVisibility(GONE);
                if (sbCornerView != null) {
                    sbCornerView.setVisibility(GONE);
                }
            }
        } else {
            cornerView.setVisibility(GONE);
            if (sbCornerView != null) {
                sbCornerView.setVisibility(GONE);
            }
        }

        // Item views get LinearLayout params in setItems, which are MarginLayoutParams, so this
        // cast holds. Only the right margin changes, to 8dp, which stands in for the ignored
        // spacing setters.
        MarginLayoutParams measureItemParams = (MarginLayoutParams) itemView.getLayoutParams();

        measureItemParams.setMargins(measureItemParams.leftMargin, measureItemParams.topMargin, DisplayUtils.dpToPx(8), measureItemParams.bottomMargin);

        itemView.requestLayout();
    }


    public int getNumColumns() {
        return numColumns;
    }

    /**
     * Rows needed for the current list, rounded up and raised to minimumRowCount. Example: 7 items
     * in 3 columns give ceil(2.33) = 3 rows; with minimumRowCount 4 it reports 4. Returns 0 when
     * no list has been bound.
     */
    public int getNumberOfRows() {
        if (items == null) {
            return 0;
        }

        int rows = (int) Math.ceil((double) items.size() / getNumColumns());
        return rows < minimumRowCount ? minimumRowCount : rows;
    }

    /**
     * Counts only children tagged as rows, so an optional view between rows does not shift the
     * result. Items are matched by getId(), not by reference. Example: an item in the second row
     * returns 1 even when the optional view sits at child index 1. Returns -1 when no row holds
     * the item.
     */
    public final int findRowIndex(ProvidesDeviceHealth item) {
        int row = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (rowTag.equals(childView.getTag())) {
                // It's a row
                ViewGroup rowView = (ViewGroup) childView;
                View itemView = null;
                for (int j = 0; j < rowView.getChildCount(); j++) {
                    View child = rowView.getChildAt(j);
                    Object tag = child.getTag();
                    if (tag instanceof ProvidesDeviceHealth) {
                        ProvidesDeviceHealth itemTag = (ProvidesDeviceHealth) tag;
                        if (item.getId() == itemTag.getId()) {
                            itemView = child;
                            break;
                        }
                    }
                }

                if (itemView == null) {
                    // Didn't find the item in this row
                    row++;
                } else {
                    // Found item; return row number
                    return row;
                }
            }
        }

        // Didn't find item
        return -1;
    }


    /*
     * Click handling
     */

    public final OnClickListener onItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cells whose tag is not an item, such as leftover cells cleared in bindItems, are
            // ignored. The clicked view is passed as both view arguments.
            if (clickListener == null) {
                return;
            }

            Object checkType = v.getTag();
            if (checkType instanceof ProvidesDeviceHealth) {
                clickListener.onItemClick(v, v, (ProvidesDeviceHealth) checkType);
            }
        }
    };

    public final OnLongClickListener onItemLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Without a listener the long press is not consumed. With one it is always consumed,
            // even on a cell with no item.
            if (longClickListener == null) {
                return false;
            }

            Object checkType = v.getTag();
            if (checkType instanceof ProvidesDeviceHealth) {
                longClickListener.onItemLongClick((ProvidesDeviceHealth) checkType);
            }

            return true;
        }
    };


    /*
     * Layout logic
     */

    public final void bindItems(List items) {
        // A null list leaves the current views and the stored list unchanged.
        if (items == null) {
            return;
        }

        // Reset tags for all item views
        for (int i = 0; i < getChildCount(); i++) {
            // Every cell in every row loses its item tag, so all cells become reuse candidates
            // below.
            View childView = getChildAt(i);
            if (!optionalViewTag.equals(childView.getTag()) && rowTag.equals(childView.getTag())) {
                // It's a row
                ViewGroup row = (ViewGroup) childView;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View child = row.getChildAt(j);
                    child.setTag(null);
                }
            }
        }

        // Collected row by row, left to right, so item i lands in the i-th cell. Example: with 3
        // columns, item 4 goes to row 1, column 1.
        ArrayList<View> recycledViews = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (rowTag.equals(childView.getTag())) {
                ViewGroup row = (ViewGroup) childView;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View child = row.getChildAt(j);
                    if (child.getTag() == null) {
                        recycledViews.add(child);
                    }
                }
            }
        }

        // Each element is cast to ProvidesDeviceHealth. Items beyond the number of cells are
        // skipped without a view.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            ProvidesDeviceHealth itemViewTag = (ProvidesDeviceHealth) item;
            View itemView = null;
            if (recycledViews.size() > 0) {
                itemView = recycledViews.get(0);
                recycledViews.remove(itemView);
            }

            if (itemView == null) {
                // Can't bind if we don't have a view
                continue;
            }

            bindItemView(i, itemViewTag, itemView);
        }

        // Invisible views that were recycled but not bound
        for (View v : recycledViews) v.setVisibility(View.INVISIBLE);

        // Cells left over after binding were made INVISIBLE rather than GONE, so they keep their
        // weighted width and the remaining cells stay aligned. The list is stored after binding.
        this.items = items;

        // The optional view survives a rebind only if its item still sits in the row it was shown
        // under. If the item moved or is gone (findRowIndex gives -1), the view is removed.
        View optionalView = findViewWithTag(optionalViewTag);
        if (optionalView != null) {
            TagOptionalView optionalViewTag = (TagOptionalView) optionalView.getTag();
            int position = findRowIndex(optionalViewTag.health);
            if (optionalViewTag.position != position) {
                removeOptionalView();
            }
        }
    }

    @Override
    public void setItems(List<ProvidesDeviceHealth> _items) {
        List<ProvidesDeviceHealth> items = _items;
        // Rows are rebuilt when exactly one of the old and new lists is null, or when their sizes
        // differ; a same-size list only rebinds. Example: 6 items to 6 reuses the rows, 6 to 7
        // rebuilds them. removeAllViews also drops any optional view.
        if ((this.items != null || items != null) && (this.items == null || items == null || this.items.size() != items.size())) {
            // Layout has changed

            removeAllViews();

            // Enough rows are built to hold every item, and never fewer than minimumRowCount.
            // Example: 2 minimum rows of 4 columns with a 10-item list give 3 rows.
            int rowCount = minimumRowCount;
            if (items != null && numColumns > 0) {
                rowCount = Math.max(rowCount, (items.size() + numColumns - 1) / numColumns);
            }
            // Each row has weight 1, so the rows split the grid's height equally.
            for (int i = 0; i < rowCount; i++) {
                LinearLayout rowView = new LinearLayout(getContext());
                LayoutParams rowViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                rowViewParams.gravity = Gravity.CENTER;
                rowViewParams.weight = 1;
                rowView.setLayoutParams(rowViewParams);
                rowView.setOrientation(HORIZONTAL);

                rowView.setTag(rowTag); // Flag view as a row


                boolean firstColumn = true;


                // Every row gets a full set of numColumns cells even if fewer items remain;
                // bindItems hides the extra cells.
                for (int j = 0; j < numColumns; j++) {
                    View itemView = inflateItemView(getContext(), this);
                    // set height/width and weight of item view to fill the space
                    LayoutParams itemParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    itemParams.gravity = Gravity.CENTER;
                    itemParams.weight = 1;
                    itemView.setLayoutParams(itemParams);

                    // Listeners are attached only here; rebinding changes only the tag they read.
                    attachListeners(itemView);

                    if (firstColumn) {
                        firstColumn = false;
                    }
                    rowView.addView(itemView);
                }

                addView(rowView);
            }
        }

        // Runs on every call, whether or not the rows were rebuilt.
        bindItems(items);
    }

    @Override
    public final boolean isOptionalViewShowing() {
        return findViewWithTag(optionalViewTag) != null;
    }

    @Override
    public final void showOptionalView(View optionalView, ProvidesDeviceHealth item) {
        // Removing first keeps at most one optional view and resets the previous item's corner to
        // its normal image.
        removeOptionalView();

        int position = findRowIndex(item);
        // An item not found in any row adds nothing, though any earlier optional view has already
        // been removed.
        if (position != -1) {
            // Only add view if position is valid
            optionalViewTag.position = position;
            optionalViewTag.health = item;
            optionalView.setTag(optionalViewTag);
            // After the removal above, every child is a row, so row r is child r and the view
            // lands directly below the item's row.
            addView(optionalView, position + 1);

            // The item's corner view is marked activated while its optional view is shown.
            CardItemCornerView cornerView = null;
            if (item != null) {
                View parentView = findViewWithTag(item);
                if (parentView != null) {
                    CardItemCornerView findCornerView = (CardItemCornerView) parentView.findViewById(R.id.cornerView);
                    if (findCornerView != null) {
                        cornerView = findCornerView;
                    }
                }
            }
            if (cornerView != null) {
                cornerView.binding.imageView.setImageResource(R.drawable.bg_tip_corner_activated);
            }
        }
    }

    @Override
    public final void removeOptionalView() {
        // Restores the owning item's corner image to normal, detaches the shared tag from the view
        // and removes it. Does nothing if no optional view is shown.
        View optionalView = findViewWithTag(optionalViewTag);
        if (optionalView != null) {
            TagOptionalView optionalViewTag = (TagOptionalView) optionalView.getTag();
            ProvidesDeviceHealth item = optionalViewTag.health;
            CardItemCornerView cornerView = null;
            if (item != null) {
                View parentView = findViewWithTag(item);
                if (parentView != null) {
                    CardItemCornerView findCornerView = (CardItemCornerView) parentView.findViewById(R.id.cornerView);
                    if (findCornerView != null) {
                        cornerView = findCornerView;
                    }
                }
            }
            if (cornerView != null) {
                cornerView.binding.imageView.setImageResource(R.drawable.bg_tip_corner_normal);
            }
            optionalView.setTag(null);
            removeView(optionalView);
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        // Rebinds the stored list into the existing rows; the row structure is never rebuilt here.
        bindItems(items);
    }

    /**
     * Spacing is not applied; bindItemView sets a fixed right margin on each cell instead.
     */
    @Override
    public void setVerticalSpacing(int verticalSpacing) {
        // no op
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        // no op
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Takes effect the next time setItems rebuilds rows, which happens only when the item
        // count changes.
        this.numColumns = numColumns;
    }

    @Override
    public void setMinimumRowCount(int minRowCount) {
        // Like numColumns, used only when rows are rebuilt and by getNumberOfRows.
        minimumRowCount = minRowCount;
    }

    @Override
    public void setGridItemClickListener(GridItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setGridItemLongClickListener(GridItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void setGridItemOptionListener(GridItemOptionListener listener) {
        optionListener = listener;
    }

    /*
     * Helpers
     */

    public class TagOptionalView {
        /**
         * Row index recorded when the view was shown; bindItems compares it with the item's
         * current row.
         */
        public int position;
        public ProvidesDeviceHealth health;
    }
}
