package com.miridor.core;

import com.miridor.layouts.FreeFlowLayout;

/**
 * An interface that allows an object to intercept events fired by a FreeFlowContainer
 * 
 */
public interface FreeFlowEventListener {
	/**
	 * Called when a FreeFlowContainer's SectionedAdapter notifies a data change
	 */
	void dataChanged();
	
	/**
	 * Called when a FreeFlowContainer's FreeFlowLayout has finished computing a frame layout
	 */
	void layoutComputed();
    /**
     * The flag reports whether a selection was made in this layout pass.
     */
    void layoutComplete(boolean selectionMade);
	void animationsStarted();
	void layoutChangeAnimationsComplete();

    /**
     * Receives both the outgoing and the incoming layout in one call.
     */
    public void onLayoutChanging(FreeFlowLayout oldLayout, FreeFlowLayout newLayout);
}
