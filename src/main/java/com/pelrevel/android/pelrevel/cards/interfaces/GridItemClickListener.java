/*
 * Callback for a tapped grid cell. It receives the cell view, the view actually clicked and the
 * cell's item.
 */
package com.pelrevel.android.pelrevel.cards.interfaces;

import android.view.View;

import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth;

public interface GridItemClickListener {
    public void onItemClick(View cellView, View clickedView, ProvidesDeviceHealth providesDeviceHealth);
}
