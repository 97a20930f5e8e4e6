/*
 * Reports whether the running app is debuggable by testing FLAG_DEBUGGABLE in its application info
 * flags.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.ContextWrapper
import android.content.pm.ApplicationInfo

object BuildHelper {
    private val defaultValue = 0

    fun isDebuggable(mycontext: ContextWrapper):Boolean
    {
        return  (mycontext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }


}
