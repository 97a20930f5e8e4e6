/*
 * Gives each view in the map an accessibility role description built from a string resource and a
 * shared suffix, by installing a RoleDescriptionDelegate on that view.
 */
package com.pelrevel.android.pelrevel.accessibility.utils;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.HashMap;
import java.util.Map;

public class AccessibilityUtils {
    public static void setRoleDescriptions(Context context, HashMap<View, Integer> roleDescriptions, String suffix) {
        for (Map.Entry<View, Integer> entry : roleDescriptions.entrySet()) {
            View view = entry.getKey();
            // The description is the resolved resource text plus the suffix, so one suffix is
            // applied to every view; a null map value fails on unboxing.
            final String description = context.getString(entry.getValue().intValue()) + suffix;
            // Setting the delegate replaces any delegate the view already had.
            ViewCompat.setAccessibilityDelegate(view, new RoleDescriptionDelegate(description));
        }
    }
}
