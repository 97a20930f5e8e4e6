package com.miridor.layouts;

import com.miridor.core.SectionedAdapter;

/**
 * A FreeFlowLayout computes where the items of a SectionedAdapter are placed inside a FreeFlowContainer.
 * 
 */
public interface FreeFlowLayout {
	/**
	 * Set the size of the area the layout fills
	 * 
	 * @param width The width of the container
	 * @param height The height of the container
	 */
	void setDimensions(int width, int height);

	/**
	 * Set the adapter whose items are laid out
	 * 
	 * @param adapter The SectionedAdapter holding the items
	 */
	void setAdapter(SectionedAdapter adapter);
}
