/*
 * Single no-argument callback, onDismiss, that tells an implementer a dialog was dismissed.
 */
package com.pelrevel.phone.interfaces;

public interface DialogDismissListener
{
	public void onDismiss();
}
