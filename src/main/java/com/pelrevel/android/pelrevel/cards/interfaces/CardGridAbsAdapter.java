package com.pelrevel.android.pelrevel.cards.interfaces;

import android.widget.ListAdapter;

import java.util.List;

public interface CardGridAbsAdapter extends ListAdapter {
    public void notifyDataSetChanged();

    /**
     * The first argument is the column count, the second the cell size.
     */
    public void setItemSize(int i, int i2);

    public void setItems(List<?> list);
}
