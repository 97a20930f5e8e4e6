/*
 * Holds the adapter and the last width and height passed to a layout. -1 marks dimensions that
 * were never set, and setDimensions stores new values only when either one differs.
 */
package com.miridor.layouts;

import com.miridor.core.SectionedAdapter;

public abstract class FreeFlowLayoutBase implements FreeFlowLayout {

    protected SectionedAdapter itemsAdapter;

    protected int width = -1;
    protected int height = -1;

    @Override
    public void setDimensions(int width, int height) {
        boolean dimensionsChanged = (height != this.height || width != this.width);

        if (dimensionsChanged) {
            this.width = width;
            this.height = height;
        }
    }

    @Override
    public void setAdapter(SectionedAdapter adapter) {
        itemsAdapter = adapter;
    }
}
