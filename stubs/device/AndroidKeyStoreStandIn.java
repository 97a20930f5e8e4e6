package stubs.device;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's Android keystore (JCA provider "AndroidKeyStore"), which Robolectric
 * lacks: EncryptedSharedPreferences, where the sign-in client keeps its tokens
 * (com.pelderix.core.stash.persistent.PersistentStash), keeps its AES master key there. Only AES
 * secret keys, held in memory. Call install() before the client's store is first used.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /**
     * The console tests: RSA key pairs as well, with a stand-in certificate for the public key, as
     * the app's own Crypto (the encrypted values of its preference stores, the console's UUID among them)
     * makes one under "LS_SEC_ALIAS" (KeyPairGeneratorSpec). Only the tests that call this get them.
     */
    public static synchronized void installWithRsa() {
        install();
        Security.getProvider("AndroidKeyStore").put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    }

    private static final Map<String, Certificate> CERTS = new ConcurrentHashMap<>();

    /** Makes an RSA pair (by the JDK's own RSA) and keeps it under the alias of its KeyPairGeneratorSpec. */
    public static final class RsaGenerator extends java.security.KeyPairGeneratorSpi {
        private String alias;
        private int bits = 2048;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            bits = keysize;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            android.security.KeyPairGeneratorSpec spec = (android.security.KeyPairGeneratorSpec) params;
            alias = spec.getKeystoreAlias();
            if (spec.getKeySize() > 0) bits = spec.getKeySize();
        }

        @Override
        public java.security.KeyPair generateKeyPair() {
            try {
                java.security.KeyPairGenerator jdk = java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                jdk.initialize(bits);
                java.security.KeyPair pair = jdk.generateKeyPair();
                if (alias != null) {
                    KEYS.put(alias, pair.getPrivate());
                    CERTS.put(alias, new PublicKeyCertificate(pair.getPublic()));
                }
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Carries a pair's public key, as the keystore's self-signed certificate does. */
    static final class PublicKeyCertificate extends Certificate {
        private final java.security.PublicKey key;

        PublicKeyCertificate(java.security.PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(java.security.PublicKey k) { }
        @Override public void verify(java.security.PublicKey k, String sigProvider) { }
        @Override public String toString() { return "stand-in certificate " + key.getAlgorithm(); }
        @Override public java.security.PublicKey getPublicKey() { return key; }
    }

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the Android keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Makes an AES key and keeps it under the alias of its KeyGenParameterSpec. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int bits = 256;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            if (spec.getKeySize() > 0) bits = spec.getKeySize();
        }

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            bits = keysize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[bits / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }

    /** The keys made so far, by alias. */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return CERTS.get(alias); }
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
