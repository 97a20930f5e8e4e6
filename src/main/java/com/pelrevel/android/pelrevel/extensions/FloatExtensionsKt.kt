/*
 * Formats a float to a given number of decimals: 2 and 3.14159 give 3.14.
 */
package com.pelrevel.android.pelrevel.extensions

fun formatFloat(decimalNumbers: Int, value: Float?): String = String.format("%.${decimalNumbers}f", value)
