/*
 * Holds the string and drawable resource ids for one onboarding list row.
 */
package com.pelrevel.android.pelrevel.adapters

data class SBOT3ListItem(
    val titleRes: Int,
    val descriptionRes: Int,
    val iconRes: Int
)
