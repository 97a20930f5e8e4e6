package com.miridor.core;

/**
 * Representation of an object's position within the two-dimensional data structure of a section-stored object.
 * 
 */
public class IndexPath {
	/**
	 * Both fields are public and mutable, and both take part in equals.
	 */
	public int section;
	public int positionInSection;
	
	/**
	 * Create a new IndexPath for a section
	 * 
	 * @param section The section index of a section
	 * @param index The index of the item within the section
	 */
	public IndexPath(int section, int index) {
		this.section = section;
		this.positionInSection = index;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean retVal = false;

		// This is an exact class match, so a subclass instance is never equal, even with the same
		// section and position.
		if(object != null && object.getClass() == IndexPath.class) {
			IndexPath other = (IndexPath)object;
			if(other.section == this.section && other.positionInSection == this.positionInSection) {
				retVal = true;
			}
		}

		return retVal;
	}

	@Override
	public int hashCode() {
		return 31 * section + positionInSection;
	}
	
	@Override
	public String toString() {
		return "Section: " + section + " index: " + positionInSection;
	}
}
