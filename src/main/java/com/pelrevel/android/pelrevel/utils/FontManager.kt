/*
 * Loads typefaces from app assets and keeps one per asset path in an in-memory map, so each font
 * file is read at most once per process. The bold and regular helpers look up asset paths in
 * string resources and go through getTypeface.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.Context
import android.graphics.Typeface
import com.pelrevel.phone.R

object FontManager {
    private val typefaceCache = HashMap<String, Typeface>()

    fun getBoldTypeface(context: Context): Typeface {
        return FontManager.getTypeface(context, context.resources.getString(R.string.BrownStdBold))
    }

    fun getRegularTypeface(context: Context): Typeface {
        return FontManager.getTypeface(context, context.resources.getString(R.string.BrownStdRegular))
    }

    fun getTypeface(context: Context, asset: String): Typeface {
        var typeface = FontManager.typefaceCache[asset]
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.assets, asset)
            FontManager.typefaceCache[asset] = typeface
        }
        return typeface
    }
}
