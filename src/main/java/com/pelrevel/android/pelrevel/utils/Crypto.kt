/*
 * Decrypts Base64 strings with an AES key that is kept wrapped by an RSA key pair in the Android
 * Keystore. initKeyStore must run first: it creates the RSA pair under LS_SEC_ALIAS if needed,
 * reads both RSA keys, then has getOrCreateSecretKey unwrap the AES key from lss.prefs or make and
 * store one. decrypt calls initKeyStore itself; direct callers of runAesCipher must.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import com.pelrevel.android.pelrevel.PelreVelApplication
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import java.util.GregorianCalendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

object Crypto {
    /**
     * Used for every AES operation, so data decrypts only if it was encrypted with this same IV.
     */
    private val iv: IvParameterSpec = IvParameterSpec("fed3826540713cab".toByteArray())

    /**
     * Created on first use and then reused; encryptCipher wraps the AES key with publicKey,
     * decryptCipher unwraps it with privateKey.
     */
    private var encryptCipher: Cipher? = null
    private var decryptCipher: Cipher? = null
    /**
     * Stays null until initKeyStore completes, so it doubles as the setup-done flag; if setup
     * throws before it is assigned, the next call retries.
     */
    var keyStore: KeyStore? = null
        private set
    private var secretKey: SecretKey? = null
    private var publicKey: PublicKey? = null
    private var privateKey: PrivateKey? = null

    /**
     * Generates a 2048-bit RSA pair inside the Android Keystore under LS_SEC_ALIAS with a
     * certificate valid for 100 years from now. The returned pair is discarded; initKeyStore reads
     * the keys back by alias.
     */
    @Throws(Exception::class)
    fun createKeyPair() {
        val start = GregorianCalendar()
        val end = GregorianCalendar()
        end.add(Calendar.YEAR, 100)

        val spec: KeyPairGeneratorSpec
        with(KeyPairGeneratorSpec.Builder(
                PelreVelApplication.getInstance().applicationContext)) {
            setAlias("LS_SEC_ALIAS")
            setSubject(X500Principal("CN=LS_SEC_ALIAS"))
            setSerialNumber(BigInteger.ONE)
            setStartDate(start.time)
            setEndDate(end.time)
            setKeySize(2048)
            spec = build()
        }

        val kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        kpGenerator.initialize(spec)
        kpGenerator.generateKeyPair()
    }

    /**
     * With a stored key, Base64-decodes it and RSA-decrypts it with privateKey; otherwise makes a
     * 256-bit AES key, RSA-encrypts it with publicKey and saves it under key. Both RSA keys must
     * already be set.
     */
    @Throws(Exception::class)
    private fun getOrCreateSecretKey(): SecretKey? {
        val prefs = PelreVelApplication.getInstance().applicationContext
                .getSharedPreferences("lss.prefs", Context.MODE_PRIVATE) ?: return null

        val encodedKey: String? = prefs.getString("key", null)
        val value: ByteArray
        val secretKey: SecretKey =
                if (encodedKey != null) {
                    if (decryptCipher == null) {
                        decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, privateKey) }
                    }
                    value = Base64.decode(encodedKey, Base64.DEFAULT)
                    SecretKeySpec(decryptCipher?.doFinal(value), "AES")
                } else {
                    val prefs1 = PelreVelApplication.getInstance().applicationContext
                            .getSharedPreferences("lss.prefs", Context.MODE_PRIVATE) ?: return null

                    with(KeyGenerator.getInstance("AES")) {
                        init(256)
                        generateKey().also {
                            val editor = prefs1.edit()
                            if (encryptCipher == null) {
                                encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, publicKey) }
                            }
                            editor
                                    .putString("key", Base64.encodeToString(
                                            encryptCipher
                                                    ?.doFinal(it.encoded), Base64.DEFAULT))
                                    .apply()
                        }
                    }
                }

        return secretKey
    }

    /**
     * Builds a fresh AES/CBC cipher each call; only secretKey and iv are shared.
     */
    @Synchronized
    fun runAesCipher(mode: Int, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(mode, secretKey, iv)
        return cipher.doFinal(data)
    }

    /**
     * Empty input comes back unchanged without touching the keystore.
     */
    fun decrypt(content: String): String {
        if (content.isEmpty()) {
            return content
        }
        initKeyStore()
        return runAesCipher(Cipher.DECRYPT_MODE, Base64.decode(content.toByteArray(), Base64.DEFAULT)).toString(StandardCharsets.UTF_8)
    }

    @Synchronized
    fun initKeyStore() {
        if (keyStore == null) {
            with(KeyStore.getInstance("AndroidKeyStore")) {
                load(null)

                if (!containsAlias("LS_SEC_ALIAS")) {
                    createKeyPair()
                }

                // A new pair is also made when the alias exists but lacks a certificate, since
                // publicKey comes from that certificate.
                if (getCertificate("LS_SEC_ALIAS") == null) {
                    createKeyPair()
                }

                val key: Key? = getKey("LS_SEC_ALIAS", null)
                var entry: KeyStore.PrivateKeyEntry? = null
                // When getKey yields no PrivateKey the whole entry is fetched instead; either way
                // privateKey and publicKey come from one entry.
                if (key as? PrivateKey == null) {
                    entry = getEntry("LS_SEC_ALIAS", null) as? KeyStore.PrivateKeyEntry
                } else {
                    entry = getCertificate("LS_SEC_ALIAS")?.let { KeyStore.PrivateKeyEntry(key as PrivateKey, arrayOf(it)) }
                }
                privateKey = entry?.privateKey
                publicKey = entry?.certificate?.publicKey
                secretKey = getOrCreateSecretKey() // Now that public and private keys are present...
                keyStore = this
            }
        }
    }
}
