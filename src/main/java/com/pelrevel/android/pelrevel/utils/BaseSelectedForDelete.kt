/*
 * Holds the id and optional title of a base chosen for deletion.
 */
package com.pelrevel.android.pelrevel.utils

data class BaseSelectedForDelete(val baseId: Long = 0,
                                 val title: String? = null)
