package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.PelreVelApplication

import kotlin.text.Regex

/**
 * Utility object for performing common string checks and transformations used throughout the app.
 *
 * Provides methods to check for emptiness, extract digits, format hex strings as colon-separated pairs,
 * and resolve resource-based strings using the app context.
 */
object StringUtils {
    const val EMPTY_STRING = ""

    /**
     * Returns a string containing only the digits from the input string.
     *
     * @param bits The input string to filter.
     * @return A string with only numeric characters.
     */
    @JvmStatic
    fun digitsOnly(bits: String): String {
        // Strips every non-digit, so "(555) 123-4567" becomes "5551234567".
        return bits.replace(Regex("\\D"), "")
    }

    /**
     * Checks if two strings are non-null, non-empty, and equal in value.
     *
     * @param leftStr The first string to compare.
     * @param rightStr The second string to compare.
     * @return `true` if both strings are non-empty and identical; `false` otherwise.
     */
    @JvmStatic
    fun equalsNonEmpty(leftStr: String?, rightStr: String?): Boolean {
        // Unlike ==, two empty strings or two nulls give false.
        return isNotEmpty(leftStr) && isNotEmpty(rightStr) && leftStr == rightStr
    }

    /**
     * Compares two strings for equality, ignoring case and handling nulls.
     *
     * @param leftStr The first string.
     * @param rightStr The second string.
     * @return `true` if both strings are equal ignoring case; `false` otherwise.
     */
    @JvmStatic
    fun equalsIgnoreCaseNullSafe(leftStr: String?, rightStr: String?): Boolean {
        // Covers the same instance and the case where both are null.
        if (leftStr === rightStr) return true
        if (leftStr == null || rightStr == null) return false
        // Unequal lengths return false without running the case-insensitive compare.
        if (leftStr.length != rightStr.length) return false

        return leftStr.equals(rightStr, ignoreCase = true)
    }

    /**
     * Converts a hexadecimal string into colon-separated byte pairs.
     *
     * Example: "ABCDEF" -> "AB:CD:EF"
     *
     * @param bitString The input hex string.
     * @return A formatted hex string with colons between each byte.
     */
    @JvmStatic
    fun formatHexPairs(bitString: String): String {
        // Matches two characters not followed by the end of input, so no colon is added at the
        // end. Odd lengths leave a single last character: "ABCDE" becomes "AB:CD:E".
        val pattern = "(..)(?!$)"
        val regex = Regex(pattern)
        return bitString.replace(regex, "$1:")
    }

    /**
     * Retrieves a localized string resource using the application instance.
     */
    @JvmStatic
    fun getString(stringId: Int): String =
        PelreVelApplication.instance.getString(stringId)

    /**
     * Retrieves a localized string resource using the application instance.
     * Format arguments can be passed in as [params].
     */
    @JvmStatic
    fun getString(stringId: Int, vararg params: Any): String =
        PelreVelApplication.instance.getString(stringId, *params)

    @JvmStatic
    fun isAscii(input: String): Boolean {
        // Checks for code points 0 to 127. An empty string gives true.
        return input.all { it.code <= 127 }
    }

    /**
     * Checks if the given string is blank, meaning it is either null or consists
     * only of whitespace characters.
     *
     * @return `true` if the string is null or contains only whitespace characters;
     * `false` otherwise.
     */
    @JvmStatic
    fun isBlank(str: CharSequence?): Boolean {
        // An empty string counts as blank. Whitespace follows Character.isWhitespace.
        if (str == null || str.length == 0) {
            return true
        }
        val length: Int = str.length
        for (i in 0 until length) {
            if (!Character.isWhitespace(str.get(i))) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun isNullOrEmpty(str: String?): Boolean {
        return str == null || str.isEmpty()
    }

    @JvmStatic
    fun isHexString(str: String): Boolean {
        // "+" needs at least one character, so an empty string gives false.
        return str.matches(Regex("^[0-9a-fA-F]+$"))
    }

    /**
     * Checks if the string is non-null and non-empty.
     *
     * @return `true` if the string is not null and has length greater than 0; `false` otherwise.
     */
    @JvmStatic
    fun isNotEmpty(str: String?): Boolean {
        return !isNullOrEmpty(str)
    }

    @JvmStatic
    fun isEmpty(str: String?): Boolean = isNullOrEmpty(str)

    /** The value, or defaultValue when it is null. */
    @JvmStatic
    fun nvl(value: String?, defaultValue: String): String = value ?: defaultValue

    @JvmStatic
    fun maskEmail(email: String): String {
        return email[0].toString() + "•••" + "@" + email.substringAfter("@")[0] + "•••." + email.substringAfter("@").substringAfter(".")
    }

    /**
     * Same rule as PhoneTextWatcher: ten digits not starting with 1, or eleven starting with 1.
     */
    @JvmStatic
    fun isValidPhoneNumber(number: String): Boolean {
        val digits = digitsOnly(number)
        return digits.length == 10 && !digits.startsWith("1") || digits.length == 11 && digits.startsWith("1")
    }

    @JvmStatic
    fun startsWith(str: String?, prefix: String): Boolean {
        // null gives false. An empty prefix gives true for any non-null string.
        return if (str == null || prefix.length > str.length) false else str.startsWith(prefix)
    }
}
