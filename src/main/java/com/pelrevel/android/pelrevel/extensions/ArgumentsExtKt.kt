/*
 * Reads a Bundle argument as an Int, giving null when it is absent or not an Int.
 */
package com.pelrevel.android.pelrevel.extensions

import android.os.Bundle

fun getIntegerArgument(arguments: Bundle?, argName: String): Int? = arguments?.get(argName) as? Int
