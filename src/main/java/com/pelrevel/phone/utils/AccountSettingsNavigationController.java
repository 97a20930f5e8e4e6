/*
 * Callbacks that either show a fragment under a tag, optionally adding it to the back stack, or
 * show the navigation menu.
 */
package com.pelrevel.phone.utils;

import android.app.Fragment;

public interface AccountSettingsNavigationController {
    public void showFragment(Fragment fragment, String tag, boolean addToBackStack);
    public void showNavMenu();
}
