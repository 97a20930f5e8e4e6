package com.miridor.core;

import android.graphics.Rect;
import android.view.View;

/**
 * The placement of one item of a SectionedAdapter: its position in the sectioned data, its frame and its view.
 * 
 */
public class FreeFlowItem {
	/**
	 * The section index of the item
	 */
	public int itemSection;

	/**
	 * The index of the item within its section
	 */
	public int itemIndex;

	/**
	 * The frame of the item inside the container
	 */
	public Rect frame;

	/**
	 * The data object the item shows
	 */
	public Object data;

	/**
	 * The View showing the item, once one is attached
	 */
	public View view;
}
