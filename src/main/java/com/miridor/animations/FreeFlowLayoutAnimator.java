package com.miridor.animations;

import com.miridor.core.FreeFlowContainer;
import com.miridor.core.LayoutChangeset;

/**
 * FreeFlowLayoutAnimator defines methods that allow custom animations for moving from one layout to another.
 * 
 */
public interface FreeFlowLayoutAnimator {
	/**
	 * Animate a LayoutChangeset to a FreeFlowContainer
	 * 
	 * @param changeSet The LayoutChangeset to animate
	 * @param container The FreeFlowContainer to perform the animation
	 */
	void animateChanges(LayoutChangeset changeSet, FreeFlowContainer container);
	
	/**
	 * Cancel any animations that are currently in progress
	 */
	void cancel();
	
	/**
	 * Check if an animation is currently running
	 * 
	 * @return A flag indicating if an animation is currently running
	 */
	boolean isRunning();
	
	/**
	 * Get the current LayoutChangeset being animated
	 * 
	 * @return The current LayoutChangeset
	 */
	LayoutChangeset getChangeSet();
}
