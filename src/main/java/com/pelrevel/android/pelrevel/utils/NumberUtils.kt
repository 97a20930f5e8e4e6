/*
 * Declares the NumberUtils singleton object, which has no members.
 */
package com.pelrevel.android.pelrevel.utils

object NumberUtils {

}
