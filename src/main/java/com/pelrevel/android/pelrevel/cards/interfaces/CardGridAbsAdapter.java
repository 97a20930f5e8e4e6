package com.pelrevel.android.pelrevel.cards.interfaces;

import android.widget.ListAdapter;

import java.util.List;

public interface CardGridAbsAdapter extends ListAdapter {
    public void notifyDataSetChanged();

    /**
     * The first argument is the cell width, the second the cell height.
     */
    public void setItemSize(int cellWidth, int cellHeight);

    public void setItems(List<?> list);
}
