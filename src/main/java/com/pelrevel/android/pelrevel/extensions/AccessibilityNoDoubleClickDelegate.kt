/*
 * Strips the click action and the clickable flag from a view's accessibility node, so assistive
 * services do not offer to activate it. The extension at the bottom installs a new delegate on a
 * view, replacing any delegate already set.
 */
package com.pelrevel.android.pelrevel.extensions

import android.annotation.SuppressLint
import android.view.View

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Add this accessibility delegate to make the view not clickable with the assistive touch
 */
class AccessibilityNoDoubleClickDelegate : AccessibilityDelegateCompat() {
    @SuppressLint("PrivateResource")
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Runs after super has filled in the node, so the default click action is there to remove.
        // Both the action and the framework clickable flag are cleared.
        val nodeInfo = info.unwrap()
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        nodeInfo.isClickable = false

    }
}

fun View.setAccessibilityWithoutDoubleClickToActivate() {
    ViewCompat.setAccessibilityDelegate(this, AccessibilityNoDoubleClickDelegate())
}
