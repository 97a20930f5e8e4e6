package com.miridor.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * SectionedAdapter defines the interface for a class that is capable of creating Views from items
 * contained in a two-dimensional sectioned data structure.
 * 
 */
public interface SectionedAdapter {
	/**
	 * Get an item view for an item contained in a two-dimensional sectioned data structure
	 * 
	 * @param section The section index to pull the item from
	 * @param index The index within the specified section
	 * @param reusableView A reusable View to use for the item, possibly null
	 * @param parent The parent ViewGroup which will contain the newly returned View
	 * 
	 * @return A View instance specific to the data represented by the item at the specified indices
	 */
	View getItemView(int section, int index, View reusableView, ViewGroup parent);
	
	/**
	 * Get the number of sections in the underlying data structure
	 * 
	 * @return The number of sections in the underlying data structure
	 */
	int getNumberOfSections();

    /**
     * Get a view for a section header. This method will only be called if {@link #shouldDisplaySectionHeaders()}
     * returns true.
     *
     * @param section The section index to retrieve the header for
     * @param reusableView A reusable View to use for the header, possibly null
     * @param parent The parent ViewGroup which will contain the newly returned View
     *
     * @return A View instance specific to the data represented by the header for the specified section
     */
    View getHeaderViewForSection(int section, View reusableView, ViewGroup parent);

	
	/**
 	* Get the item id for the item view at the specified indices.
	 * 
	 * @param section The section index
	 * @param index The index within the specified section
	 * 
	 * @return The id associated with the item at the specified indices, -1 if none exists
	 */
	long getItemId(int section, int index);
	
	/**
	 * Get an array of all of the View classes able to be returned for items
	 * 
	 * @return An array of all View classes that can be returned for a sectioned data item
	 */
	Class[] getViewTypes();
	
	/**
	 * Get a Class type representation of the View to be used for a specific item
	 * 
	 * @param item The item for which to return a View class
	 * 
	 * @return A Class type representation of the View to be used for the specified item
	 */
	Class getViewType(FreeFlowItem item);
	
	/**
	 * Get a Section representation for the section at the specified index
	 * 
	 * @param section The index of the section for which to return a Section instance
	 * 
	 * @return The Section instance for the section at the specified index
	 */
	Section getSection(int section);

    /**
     * Controls whether section headers are shown at all. getHeaderViewForSection is only called
     * while this returns true, so an adapter that returns false never needs to build a header
     * view. Return the same answer for a given data set.
     */
    boolean shouldDisplaySectionHeaders();
}
