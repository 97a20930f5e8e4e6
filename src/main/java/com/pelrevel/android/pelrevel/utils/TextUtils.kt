package com.pelrevel.android.pelrevel.utils

import java.util.regex.Pattern

object TextUtils {
    @JvmStatic
    fun containsSurrogate(text: String): Boolean {
        for (i in 0 until text.length) {
            if (Character.SURROGATE.toInt() == Character.getType(text[i])) {
                return true
            }
        }

        return false
    }
    
    @JvmStatic
    fun matchesRegex(regex: String, input: String): Boolean {
        val compiledRegex = Pattern.compile(regex)
        val matcher = compiledRegex.matcher(input)
        return matcher.matches()
    }

    @JvmStatic
    fun isNonWebUrl(s: String?): Boolean {
        if (s == null)
            return false
        if (s.length < 3)
            return false
        val last = s.substring(s.length - 3, s.length)
        if (last.equals("web", true))
            return false
        val pattern: Pattern = Pattern.compile("")
        val m = pattern.matcher(s)
        return m.find()
    }

    @JvmStatic
    fun extractDigits(s: String?): String {
        return if (s != null) s.replace("[^0-9]".toRegex(), "") else ""
    }
}
