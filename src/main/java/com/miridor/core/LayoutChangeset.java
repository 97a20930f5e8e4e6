package com.miridor.core;

import java.util.ArrayList;

/**
 * The items added and removed when a FreeFlowContainer moves from one layout to another.
 * 
 */
public class LayoutChangeset {
	protected ArrayList<FreeFlowItem> added = new ArrayList<FreeFlowItem>();
	protected ArrayList<FreeFlowItem> removed = new ArrayList<FreeFlowItem>();

	public void addToAdded(FreeFlowItem item) {
		added.add(item);
	}

	public void addToDeleted(FreeFlowItem item) {
		removed.add(item);
	}

	public ArrayList<FreeFlowItem> getAdded() {
		return added;
	}

	public ArrayList<FreeFlowItem> getRemoved() {
		return removed;
	}

	public boolean isEmpty() {
		return added.isEmpty() && removed.isEmpty();
	}
}
