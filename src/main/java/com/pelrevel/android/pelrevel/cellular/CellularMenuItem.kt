/*
 * Holds a menu row's fragment class, title string resource and drawable resource, which defaults
 * to 0 when none is given.
 */
package com.pelrevel.android.pelrevel.cellular

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CellularMenuItem(
    var fragmentClass: Class<*>,
    @StringRes var textResId: Int,
    @DrawableRes val drawableRes: Int = 0
) {
    override fun toString(): String =
        "CellularMenuItem(fragment=$fragmentClass, textRes=$textResId, drawableRes=$drawableRes)"
}
