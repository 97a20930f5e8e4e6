package com.pelrevel.android.pelrevel.settings

import android.content.SharedPreferences
import android.util.Base64
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.utils.Crypto
import com.pelrevel.android.pelrevel.utils.StringUtils
import javax.crypto.Cipher

/**
 * Typed getters and putters ignore null or empty keys. A value stored under the wrong type is
 * removed.
 */
open class SharedPreferencesProvider(
    private val sharedPreferences: SharedPreferences
) : SettingsProvider {
    private val crypto = Crypto

    /**
     * encrypt the string and persist the value
     */
    fun putEncryptedString(key: String, value: String?) {
        // A null or empty value is stored as given, without encryption.
        var encrypted = value
        try {
            if (value != null && !value.isEmpty()) {
                    crypto.initKeyStore()
                    val inputBytes = value.toByteArray(Charsets.UTF_8)
                    // With Base64.DEFAULT the text gets line breaks and a trailing newline.
                    // getEncryptedString hands it to decrypt exactly as stored.
                    encrypted = Base64.encodeToString(crypto.runAesCipher(Cipher.ENCRYPT_MODE, inputBytes), Base64.DEFAULT)
            }
        } catch (e: Exception) {
            // the value is stored unchanged when encryption fails
        }
        putString(key, encrypted)
    }

    /**
     * decrypt the stored string and return it
     * params key
     * params default value, returned when the value is not found or cannot be decrypted
     */
    fun getEncryptedString(key: String, defValue: String): String {
        // A missing key gives defValue, which also goes through decrypt. If decrypt throws,
        // defValue is returned.
        val value = getString(key, defValue)
        try {
                return crypto.decrypt(value)
        } catch (e: Exception) {
            return defValue
        }
    }

    override fun clear() {
        // Removals are queued in one editor while iterating the map from all, and written by the
        // single apply below.
        val keyMap = sharedPreferences.all
        val editor = sharedPreferences.edit()
        for (key in keyMap.keys) {
            // The onboarding fields, the login flag and every account_locked_status_ entry survive
            // clear.
            if(key != "onboarding_email" &&
                key != "onboarding_first_name" &&
                key != "onboarding_last_name" &&
                key != "onboarding_temporary_session_id" &&
                key != "user_logged_in" &&
                !key.startsWith("account_locked_status_")) {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    /**
     * The key is used as given, with no whitespace trimming.
     */
    override operator fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        // A null or empty key returns defValue without reading storage.
        if (StringUtils.isNullOrEmpty(key)) {
            return defValue
        }
        var result = defValue
        try {
            result = sharedPreferences.getBoolean(key, defValue)
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).apply()
        }
        return result
    }

    override fun getFloat(key: String, defValue: Float): Float {
        if (StringUtils.isNullOrEmpty(key)) {
            return defValue
        }
        var result = defValue
        try {
            result = sharedPreferences.getFloat(key, defValue)
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).apply()
        }
        return result
    }

    override fun getInt(key: String, defValue: Int): Int {
        if (StringUtils.isNullOrEmpty(key)) {
            return defValue
        }
        var result = defValue
        try {
            result = sharedPreferences.getInt(key, defValue)
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).apply()
        }
        return result
    }

    override fun getLong(key: String, defValue: Long): Long {
        if (StringUtils.isNullOrEmpty(key)) {
            return defValue
        }
        var result = defValue
        try {
            // Only getLong, getString and putLong trim whitespace from the key. The other
            // accessors use it as given.
            result = sharedPreferences.getLong(key.trimWhitespace(), defValue)
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).apply()
        }
        return result
    }

    override fun getString(key: String, defValue: String): String {
        if (StringUtils.isNullOrEmpty(key)) {
            return defValue
        }
        var result = defValue
        try {
            // A null result is replaced by defValue, so the return value is never null.
            result = sharedPreferences.getString(key.trimWhitespace(), defValue) ?: defValue
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).apply()
        }
        return result
    }

    override fun putBoolean(key: String, value: Boolean) {
        if (StringUtils.isNullOrEmpty(key)) {
            return
        }
        try {
            sharedPreferences.edit().putBoolean(key, value).apply()
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).putBoolean(key, value).apply()
        }
    }

    override fun putFloat(key: String, value: Float) {
        if (StringUtils.isNullOrEmpty(key)) {
            return
        }
        try {
            sharedPreferences.edit().putFloat(key, value).apply()
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).putFloat(key, value).apply()
        }
    }

    override fun putInt(key: String, value: Int) {
        if (StringUtils.isNullOrEmpty(key)) {
            return
        }
        try {
            sharedPreferences.edit().putInt(key, value).apply()
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).putInt(key, value).apply()
        }
    }

    override fun putLong(key: String, value: Long) {
        if (StringUtils.isNullOrEmpty(key)) {
            return
        }
        try {
            sharedPreferences.edit().putLong(key.trimWhitespace(), value).apply()
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).putLong(key, value).apply()
        }
    }

    /**
     * Unlike the other put methods, a blank key is not rejected here. A null value removes the
     * key, as SharedPreferences.Editor defines.
     */
    override fun putString(key: String, value: String?) {
        try {
            sharedPreferences.edit().putString(key, value).apply()
        } catch (e: ClassCastException) {// if the stored value has an invalid type, it is removed
            sharedPreferences.edit().remove(key).putString(key, value).apply()
        }
    }

    /**
     * All listed keys go in one apply. Passing no keys still applies an empty edit.
     */
    override fun remove(vararg keys: String) {
        val editor = sharedPreferences.edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
    }

    /**
     * Lists every entry as key->value, one per line. Encrypted entries show in their stored Base64
     * form.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        for ((key, value) in sharedPreferences.all) {
            sb.append(key)
                .append("->")
                .append(value)
                .append("\n")
        }
        return sb.toString()
    }
}
