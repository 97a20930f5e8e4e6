package com.pelrevel.android.pelrevel.utils

import android.content.Context
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.NewPasswordState.*
import com.pelrevel.phone.R

/**
 * categoryCount is shared state in this singleton; hasThreeCharacterClasses resets it at the start
 * of every call.
 */
object PasswordHelper
{
    private var categoryCount: Int = 0

    // Messages come out in the order the checks ran in getPasswordStates.
    fun getPasswordErrorMessages(password: String, username: String): ArrayList<String>
    {
        return getStateMessages(*getPasswordStates(password, username).toTypedArray())
    }

    fun getStateMessages(vararg newPasswordState: NewPasswordState): ArrayList<String>
    {
        val lsApp: Context = PelreVelApplication.getInstance()
        val errors = ArrayList<String>()

        for (passwordState in newPasswordState) {
            val error = when (passwordState) {
                ERROR_INCLUDE_USERNAME
                    ->  lsApp.getString(R.string.not_contain_your_username)
                ERROR_LENGTH
                    ->  lsApp.getString(R.string.at_least_8_characters_in_length)
                AT_LEAST_THREE_OF_THE_FOLLOWING
                    ->  lsApp.getString(R.string.at_least_3_of_the_following)
                ERROR_MISSING_DIGIT_OR_SYMBOL
                    ->  lsApp.getString(R.string.one_number_one_character_keyword)
                ERROR_NOT_IN_ALLOWED_SPECIAL_CHARS
                    ->  lsApp.getString(R.string.not_in_allowed_special_chars)
                else    ->  null
            }

            // States with no message mapping are dropped, so the list can be shorter than the
            // states passed in.
            error?.let {
                errors.add(it)
            }
        }
        return errors
    }

    fun getPasswordStates(password: String, username: String): ArrayList<NewPasswordState>
    {
        val newPasswordState = ArrayList<NewPasswordState>()
        var hasNumbersAndSymbols = false

        // A digit, or a symbol that is neither a letter, whitespace nor a surrogate, is required
        for (c in password)
            // For example, "abc defg" has no digit and no symbol, so it gets
            // ERROR_MISSING_DIGIT_OR_SYMBOL.
            if (c.isDigit() || (!c.isDigit() && !c.isLetter() && !c.isWhitespace() &&
                c !in Character.MIN_SURROGATE..Character.MAX_SURROGATE))
            {
                hasNumbersAndSymbols = true
                break
            }
        if (!hasNumbersAndSymbols)
            newPasswordState.add(ERROR_MISSING_DIGIT_OR_SYMBOL)

        // The length range is 8 to 71 inclusive, so 7 or 72 characters fail.
        if (password.length < 8 || password.length > 71)
            newPasswordState.add(ERROR_LENGTH)

        if (username.isNotEmpty() &&
            password.contains(username.substringBefore("@"), true))
        {
            newPasswordState.add(ERROR_INCLUDE_USERNAME)
        }

        if (!hasThreeCharacterClasses(password))
        {
            newPasswordState.add(AT_LEAST_THREE_OF_THE_FOLLOWING)
        }

        // More specific check on allowed special chars.
        if (!hasOnlyAllowedSpecialChars(password))
            newPasswordState.add(ERROR_NOT_IN_ALLOWED_SPECIAL_CHARS)

        // For example, "Abcdefg1" matches, so it loses the special-char error.
        val pattern = Regex("^[A-Za-z0-9]+$")
        // A purely alphanumeric password has no disallowed special chars; its lack of a special
        // char already counts against the three-category rule.
        if (newPasswordState.contains(ERROR_NOT_IN_ALLOWED_SPECIAL_CHARS) &&
            password.matches(pattern))
        {
            newPasswordState.remove(ERROR_NOT_IN_ALLOWED_SPECIAL_CHARS)
        }

        return newPasswordState
    }


    // Collects every char that is not a letter or digit, whitespace included. All of them must be
    // one of !@#$%^&*. With no such chars the result is false, because the pattern needs at least
    // one.
    private fun hasOnlyAllowedSpecialChars(password: String): Boolean
    {
        val characters = StringBuilder()
        for (i in 0 until password.length)
        {
            val character = password[i]
            if (!character.isLetterOrDigit())
                characters.append(character)
        }

        val pattern = Regex("^[!@#\$%^&*]+$")
        val isOperatable = pattern.matches(characters.toString())
        return isOperatable
    }

    // The special category counts only when symbols exist and all of them are allowed. "Abcdefg1"
    // scores upper, digit and lower, which is 3, so true. "abc!def" scores 2, so false.
    fun hasThreeCharacterClasses(password: String): Boolean
    {
        categoryCount = 0

        // Ensure the password contains at least one of special characters
        if (hasOnlyAllowedSpecialChars(password)) {
            categoryCount++
        }

        var pattern = Regex(".*\\d.*")
        if (pattern.matches(password)) {
            // Ensure the password contains at least one number
            categoryCount++
        }

        pattern = Regex(".*[A-Z].*")
        if (pattern.matches(password)) {
            // Ensure the password contains at least one capital letter
            categoryCount++
        }

        pattern = Regex(".*[a-z].*")
        if (pattern.matches(password)) {
            // Ensure the password contains at least one lower case letter
            categoryCount++
        }

        return (categoryCount >= 3)
    }

    /**
     * Verify that the password looks good.
     *
     * @param password
     * The password proposed to be used
     * @param username
     * The user name; the password may not contain its part before the "@".
     * @return Whether or not the password is good
     */
    fun isValidPassword(password: String, username: String): Boolean
    {

        // Any backslash or double quote makes the password invalid, before any other rule is
        // tried.
        val matchesQuote = password.matches("^(?=.*[\\\\\"]).*$".toRegex())
        if (!matchesQuote) {

            // Same 8 to 71 inclusive bounds as getPasswordStates.
            if (password.length in 8..71) {

                val hasAT = username.isNotEmpty() &&
                    password.contains(username.substringBefore("@"), true)
                if (!hasAT) {
                    if (hasThreeCharacterClasses(password)) {

                        return true
                    }
                }
            }
        }

        return false
    }

}
