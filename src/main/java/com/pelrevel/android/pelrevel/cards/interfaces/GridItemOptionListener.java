/*
 * Adds per-item queries to the click callback: whether to show a corner view, which text it shows,
 * and whether it counts as activated for a given int argument.
 */
package com.pelrevel.android.pelrevel.cards.interfaces;

import android.view.View;

import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth;

public interface GridItemOptionListener extends GridItemClickListener {
    public String getCornerViewString(ProvidesDeviceHealth providesDeviceHealth);

    public boolean isCornerViewActivated(int i, ProvidesDeviceHealth providesDeviceHealth);

    @Override
    public void onItemClick(View cellView, View clickedView, ProvidesDeviceHealth providesDeviceHealth);

    public boolean shouldShowCornerView(ProvidesDeviceHealth providesDeviceHealth);
}
