/*
 * Puts a fixed role description string into the extras of the accessibility node info each time
 * that info is built for its view.
 */
package com.pelrevel.android.pelrevel.accessibility.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

class RoleDescriptionDelegate extends AccessibilityDelegateCompat {
    public final String roleDescription;

    public RoleDescriptionDelegate(String roleDescription) {
        this.roleDescription = roleDescription;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        // Calling super first lets the default node info be filled before the extra is added.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // The description is stored under this extras key, so readers of the node's extras find it
        // there.
        accessibilityNodeInfoCompat.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", this.roleDescription);
    }
}
