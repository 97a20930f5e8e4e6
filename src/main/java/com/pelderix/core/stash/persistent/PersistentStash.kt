/*
 * Backs the stash with SharedPreferences, either supplied directly or opened by file name, and
 * optionally wrapped in EncryptedSharedPreferences under a keystore-generated master key. Values
 * are limited to the primitive types and string sets that SharedPreferences supports. set
 * dispatches on the runtime type of the value, and get checks the stored value's type before
 * calling the matching getter. Writes use apply, which updates the in-memory preferences at once
 * and persists them asynchronously. Safely kept keys live only in an in-memory set, which
 * clearSafely consults.
 */
package com.pelderix.core.stash.persistent

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.pelderix.core.stash.Stash
import java.util.HashSet

@Keep
class PersistentStash<V> : Stash<String, V> {

    private var editor: SharedPreferences.Editor? = null
    private val safetyVault = HashSet<String>()
    private var preferences: SharedPreferences

    constructor(sharedPreferences: SharedPreferences) {
        preferences = sharedPreferences
    }

    constructor(@NonNull context: Context, @NonNull fileName: String, encrypted: Boolean = false) {
        preferences = when (encrypted) {
            true -> {
                val masterKey = generateMasterKey(context)
                // The encrypted store uses a separate file, so "settings" becomes
                // "settings_encrypted" and does not share a file with a plain store of the same
                // name.
                val encryptedFileName = fileName + ENCRYPTED_PREFERENCE_AFFIX
                EncryptedSharedPreferences.create(
                    context,
                    encryptedFileName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
            else -> context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
    }

    companion object {
        private const val MASTER_KEY_ALIAS = "_androidx_security_master_key_"
        private const val ENCRYPTED_PREFERENCE_AFFIX = "_encrypted"
    }

    override fun <V> get(key: String): V? {
        // The raw map entry only identifies the stored type. A missing key yields null and falls
        // through to the else branch.
        val data = preferences.all[key]
        return when (data) {
            is String -> preferences.getString(key, null)
            is Boolean -> preferences.getBoolean(key, false)
            is Float -> preferences.getFloat(key, 0f)
            is Int -> preferences.getInt(key, 0)
            is Long -> preferences.getLong(key, 0L)
            is Set<*> -> preferences.getStringSet(key, null)
            else -> null
        } as? V
    }

    override fun has(key: String): Boolean {
        return preferences.contains(key)
    }

    override fun isSafe(key: String): Boolean {
        return safetyVault.contains(key)
    }

    override fun getSize(): Int {
        return preferences.all?.size ?: 0
    }

    override fun isExpired(): Boolean {
        return preferences.all.isEmpty()
    }

    override fun keepSafely(key: String, value: V) {
        set(key, value)
        safetyVault.add(key)
    }

    @Throws(IllegalAccessException::class)
    override fun refresh() {
        throw IllegalAccessException("Refreshing the Persistent Storage is not supported.")
    }

    override fun remove(key: String): V? {
        // The old value is read before the removal is applied so that it can be returned.
        val removed: V? = get(key)
        editor = preferences.edit()
        editor?.remove(key)?.apply()
        return removed
    }

    override fun set(key: String, value: V) {
        editor = preferences.edit()
        when (value) {
            is String -> editor?.putString(key, value)?.apply()
            is Int -> editor?.putInt(key, value)?.apply()
            is Boolean -> editor?.putBoolean(key, value)?.apply()
            is Long -> editor?.putLong(key, value)?.apply()
            is Float -> editor?.putFloat(key, value)?.apply()
            is Set<*> -> {
                try {
                    // Casting each element turns a non-String element into a ClassCastException
                    // before anything is written. Null elements pass the cast.
                    value.forEach { it as String? }
                    editor?.putStringSet(key, value as Set<String>)?.apply()
                } catch (ex: ClassCastException) {
                    throw ClassCastException("Only Set of Strings are supported. ${ex.message}")
                }
            }
            else -> throw IllegalArgumentException("Non-primitive types are NOT allowed")
        }
    }

    private fun generateMasterKey(context: Context): MasterKey {
        // Builds a 256-bit AES key spec for GCM without padding, for both encryption and
        // decryption, under a fixed alias.
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            MASTER_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).run {
            setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            setKeySize(256)
            build()
        }
        return MasterKey.Builder(context).apply {
            setKeyGenParameterSpec(keyGenParameterSpec)
        }.build()
    }

    override fun clear() {
        // This wipes every key, including the safely kept ones.
        editor = preferences.edit()
        editor?.clear()?.apply()
    }

    override fun clearSafely() {
        // getAll() returns a copy, so removals go through an editor
        val pendingEdits = preferences.edit()
        preferences.all.entries.iterator().run {
            while (hasNext()) {
                val entry = next()
                if (!safetyVault.contains(entry.key)) {
                    // Removals are staged on one editor and committed together by the final apply.
                    pendingEdits.remove(entry.key)
                }
            }
        }
        pendingEdits.apply()
    }
}
