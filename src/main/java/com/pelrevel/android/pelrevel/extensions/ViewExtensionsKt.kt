/*
 * Extension helpers that build spoken content descriptions from string resources, hide the soft
 * keyboard, toggle visibility and customize accessibility nodes. Each accessibility helper
 * installs a new AccessibilityDelegateCompat that calls super first and then edits the node. On
 * any one view, only the most recently set delegate takes effect.
 */
@file:JvmName("ViewExtensionsKt")

package com.pelrevel.android.pelrevel.extensions

import android.content.Context
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TimePicker

import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

// Sets the title, description and additional instructions as the content description
fun View.setContentDescriptionWithTips(title: String, description: String, tipTitle: String, tipDescription: String) {

    // An empty tipTitle drops the whole tip sentence, so tipDescription is then ignored.
    val tipsContentDescription = if (tipTitle.isEmpty()) "" else context
        .getString(
            R.string.tip_content_desc,
            tipTitle,
            tipDescription
        )
    this.contentDescription = context
        .getString(
            R.string.base_instruction_with_tip_content_desc,
            title,
            description,
            tipsContentDescription
        )
}

// Sets the title, description, steps and additional instructions as the content description
fun AppCompatImageView.setStepsContentDescription(title: String, description: String, steps: ArrayList<String>, tipTitle: String, tipDescription: String) {
    val tipsContentDescription = if (tipTitle.isEmpty()) "" else context
        .getString(
            R.string.tip_content_desc,
            tipTitle,
            tipDescription
        )
    var stepInstructionsContentDescription = ""

    // Steps are numbered from 1, and each is followed by a space. For example, ["Open", "Tap"]
    // becomes step 1 text, a space, step 2 text, a space. An empty list leaves this part empty.
    steps.forEachIndexed{index, step ->
        val stepContentDescription = context
            .getString(
                R.string.step_instruction,
                index + 1,
                step
            )
            stepInstructionsContentDescription += "$stepContentDescription "
    }

    this.contentDescription = context
        .getString(
            R.string.base_step_instructions_with_tip_content_desc,
            title,
            description,
            stepInstructionsContentDescription,
            tipsContentDescription
        )
}

// Sets the title, description and steps as the content description
fun AppCompatImageView.setStepsContentDescriptionNoTip(title: String, description: String, steps: ArrayList<String>) {
    // Passing an empty tip title leaves the tip part empty.
    this.setStepsContentDescription(title, description, steps,"", "")
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard for the window holding this view, found through the view's window token.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.ignoreEditTextHint() {
    // Runs each time the node info is built, so it reflects the current text rather than the text
    // present when the delegate was set.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val nodeInfo = info.unwrap()
            val editTextValue = this@ignoreEditTextHint.text.toString()
            val valueIsPresent = StringUtils.isNotEmpty(editTextValue)
            val hintToBeIgnored = StringUtils.isNotEmpty(this@ignoreEditTextHint.hint.toString())
            // With a value, the node reads the value. With no value but a hint, the node text is
            // cleared instead of falling back to the hint.
            if (valueIsPresent) {
                nodeInfo.text = editTextValue
            } else if (hintToBeIgnored) {
                nodeInfo.text = ""
            }
            // Inside this branch, the showing-hint flag is true exactly when the field is empty.
            if (hintToBeIgnored) {
                nodeInfo.hintText = ""
                nodeInfo.isShowingHintText = !valueIsPresent && hintToBeIgnored
            }
        }
    })
}

fun View.setAccessibilityActionFromResource(@StringRes actionResId: Int) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Relabels the click action so accessibility services announce this resource's text
            // for activating the view. The string is looked up each time the node is built.
            info.addAction(AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, context.getString(actionResId)))
        }
    })
}

fun TimePicker.setAccessibilityActionString(text: String) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Relabels the click action the same way as above, but with a ready string, for a
            // TimePicker.
            info.addAction(AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, text))
        }
    })
}

/**
 * Stores the role text in the node's extras under the roleDescription key, for accessibility
 * services to announce.
 */
@RequiresApi(Build.VERSION_CODES.R)
fun View.setAccessibilityRole(role: String) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val nodeInfo = info.unwrap()
            nodeInfo.extras.putCharSequence(
                "AccessibilityNodeInfo.roleDescription",
                role
            )
        }
    })

}

/**
 * False uses GONE, not INVISIBLE, so a hidden view also gives up its layout space.
 */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
