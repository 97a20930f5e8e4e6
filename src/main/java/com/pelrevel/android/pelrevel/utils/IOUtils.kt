package com.pelrevel.android.pelrevel.utils

import android.content.Context

/**
 * Reading helpers for bundled files.
 */
object IOUtils {
    /**
     * The whole raw resource read as UTF-8 text.
     */
    fun convertRawResourceFileToString(context: Context, resId: Int): String =
        context.resources.openRawResource(resId).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
