/*
 * Holds one row's text, optional spoken description and optional click-action label.
 */
package com.pelrevel.android.pelrevel.adapters

data class AccessibleTextItem(val text: String, val contentDescription: String? = null, val clickDescription: String? = null)
