/*
 * Declares the key, cipher and string operations that CryptographyManager implements against the
 * Android keystore.
 */
package com.pelrevel.android.cryptography

import javax.crypto.Cipher
import javax.crypto.SecretKey

interface CryptographyManagerContract {

    fun getEncryptCipher(): Cipher

    fun getSecretKey(keyName: String): SecretKey

    fun getDecryptCipher(iv: ByteArray): Cipher

    fun decrypt(cipher: Cipher, input: ByteArray): String

    fun encrypt(cipher: Cipher, input: String): String

    fun clearKey(keyName: String)
}
