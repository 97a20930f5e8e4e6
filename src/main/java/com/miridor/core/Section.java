package com.miridor.core;

import java.util.ArrayList;

/**
 * One section of a two-dimensional sectioned data structure.
 * 
 */
public class Section {
	protected ArrayList<Object> data = new ArrayList<Object>();

	public ArrayList<Object> getData() {
		return data;
	}

	public void setData(ArrayList<Object> data) {
		this.data = data;
	}

	public int getDataCount() {
		return data.size();
	}

	public Object getDataAtIndex(int index) {
		return data.get(index);
	}
}
