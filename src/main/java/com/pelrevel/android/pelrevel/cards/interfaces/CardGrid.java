/*
 * Declares what a grid of ProvidesDeviceHealth cards exposes: layout settings (columns, spacing,
 * minimum row count), the item list, click, long-click and option listeners, and an optional view
 * shown for one item that can be checked and removed. Implementations hold all of this state.
 */
package com.pelrevel.android.pelrevel.cards.interfaces;

import android.view.View;

import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth;

import java.util.List;

public interface CardGrid {
    public int getNumberOfRows();

    public boolean isOptionalViewShowing();

    public void notifyDataSetChanged();

    public void removeOptionalView();

    public void setGridItemClickListener(GridItemClickListener gridItemClickListener);

    public void setGridItemLongClickListener(GridItemLongClickListener gridItemLongClickListener);

    public void setGridItemOptionListener(GridItemOptionListener gridItemOptionListener);

    public void setHorizontalSpacing(int i);

    public void setItems(List<ProvidesDeviceHealth> list);

    public void setMinimumRowCount(int i);

    public void setNumColumns(int i);

    public void setVerticalSpacing(int i);

    public void showOptionalView(View view, ProvidesDeviceHealth providesDeviceHealth);
}
