/*
 * Callbacks for showing a settings fragment or returning to the navigation menu.
 */
package com.pelrevel.phone.utils;

import android.app.Fragment;

public interface SystemSettingsNavigationController {
	public void showFragment(Fragment fragment);
	public void showNavMenu();
}
