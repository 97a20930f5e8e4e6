package com.pelrevel.android.pelrevel.settings

/**
 * A key-value settings store (see SharedPreferencesProvider).
 */
interface SettingsProvider {
    fun clear()
    operator fun contains(key: String): Boolean
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun getFloat(key: String, defValue: Float): Float
    fun getInt(key: String, defValue: Int): Int
    fun getLong(key: String, defValue: Long): Long
    fun getString(key: String, defValue: String): String
    fun putBoolean(key: String, value: Boolean)
    fun putFloat(key: String, value: Float)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String?)
    fun remove(vararg keys: String)
}
