/*
 * Encrypts and decrypts strings with one AES-256 GCM key held in the Android keystore.
 * getSecretKey fetches that key, or creates it on first use, and both cipher getters build from
 * it. encrypt returns ciphertext as an ISO-8859-1 string, so callers must turn it back into bytes
 * the same way before decrypt and pass the encryption cipher's IV to getDecryptCipher.
 */
package com.pelrevel.android.cryptography

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class CryptographyManager : CryptographyManagerContract {
    companion object {
        val secretKeyName = "keys:secret_name"
    }

    private val transformation = "AES/GCM/NoPadding"

    override fun getEncryptCipher(): Cipher {
        val cipher = Cipher.getInstance(transformation)
        val secretKey = getSecretKey(secretKeyName)
        val random = SecureRandom()
        val ivBytes = ByteArray(16)
        random.nextBytes(ivBytes)
        // Giving a SecureRandom instead of a parameter spec lets the provider choose the GCM IV,
        // which callers read from cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, random)
        return cipher
    }

    override fun getSecretKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // A keystore must be loaded before any lookup; the Android keystore takes no stream.
        keyStore.load(null)
        keyStore.getKey(keyName, null)?.let { return it as SecretKey }

        // No stored key under this name yet, so generate one in the Android keystore
        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                keyName,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            setKeySize(256)
            // The key can only be used after the user authenticates.
            setUserAuthenticationRequired(true)
        }.build()

        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGenerator.init(keyGenParameterSpec)

        return keyGenerator.generateKey()
    }

    override fun getDecryptCipher(iv: ByteArray): Cipher {
        val cipher = Cipher.getInstance(transformation)
        val secretKey = getSecretKey(secretKeyName)

        // The tag length and iv must match encryption, or doFinal throws.
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        return cipher
    }

    @Synchronized
    override fun decrypt(cipher: Cipher, input: ByteArray): String {
        return decodePlainText(cipher.doFinal(input))
    }

    // Plain text is UTF-8; text stored earlier as ISO-8859-1 is still read back as such.
    private fun decodePlainText(bytes: ByteArray): String {
        return try {
            // A lone 0xE9 byte is malformed UTF-8 and throws here, then becomes "é" below.
            Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString()
        } catch (e: CharacterCodingException) {
            bytes.toString(Charsets.ISO_8859_1)
        }
    }

    /**
     * GCM appends a tag, so with a 16-byte tag "hi" yields 18 chars.
     */
    override fun encrypt(cipher: Cipher, input: String): String {
        // ISO-8859-1 maps each byte to one char and back, so ciphertext survives as a String;
        // input is encoded as UTF-8 so every char survives.
        return cipher.doFinal(input.toByteArray(Charsets.UTF_8)).toString(Charsets.ISO_8859_1)
    }

    override fun clearKey(keyName: String) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // A later getSecretKey then creates a new key, and data encrypted under the old key can no
        // longer be decrypted.
        keyStore.deleteEntry(keyName)
    }
}
