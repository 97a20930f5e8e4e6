package com.pelrevel.android.pelrevel.utils

/**
 * Has no members, so there is nothing here to call.
 */
object IOUtils {
}
