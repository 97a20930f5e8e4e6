/*
 * Callback that receives only the item whose grid cell was long-pressed, with no view.
 */
package com.pelrevel.android.pelrevel.cards.interfaces;

import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth;

public interface GridItemLongClickListener {
    public void onItemLongClick(ProvidesDeviceHealth providesDeviceHealth);
}
