package com.pelrevel.android.pelrevel.accessibility.utils;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.HashMap;
import java.util.Map;

public class AccessibilityUtils {
    /**
     * Each view gets a new delegate that replaces any it had before. An empty map changes nothing,
     * and a null value fails when unboxed.
     */
    public static void setRoleDescriptions(Context context, HashMap<View, Integer> hashMap, String str) {
        for (Map.Entry<View, Integer> next : hashMap.entrySet()) {
            View view = next.getKey();
            // The suffix is appended with no separator, so "Button" plus ", selected" gives
            // "Button, selected".
            final String concat = context.getString(next.getValue().intValue()) + str;
            ViewCompat.setAccessibilityDelegate(view, new RoleDescriptionDelegate(concat));
        }
    }
}
