/*
 * Single no-argument callback, dataChanged, that tells an implementer some data has changed.
 */
package com.pelrevel.phone.interfaces;

public interface DataChangedListener
{
	public void dataChanged();
}
