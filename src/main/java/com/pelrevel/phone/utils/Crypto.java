/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as lowercase hex. The constructor loads a Base64 key from the WifiPrefs shared
 * preferences. If no key is stored, or the stored one fails to decode, it wipes that preferences
 * file and stores a newly generated key. The key, the fixed IV and one Cipher instance are kept in
 * fields, and each encrypt or decrypt call re-initialises that shared Cipher before using it.
 */
package com.pelrevel.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    /**
     * Shared by every encrypt and decrypt call; getCipherBytes re-initialises it each time, so
     * calls on one instance must not overlap.
     */
    Cipher cipher;

    private IvParameterSpec ivSpec;
    private SecretKeySpec keySpec;

    public Crypto(Context context) {
        initCypto(context);
    }

    public static final String TAG = Crypto.class.getCanonicalName();

    /**
     * A missing key (null) and an undecodable key (Base64 throws IllegalArgumentException) lead to
     * the same reset, so the stored key always ends up matching the one this instance uses.
     */
    void initCypto(Context context) {

        byte[] key;

        try {
            key = retrieveDecodedSecretKey(context);
            if (key == null) {
                Log.i(TAG, "No secret key found.  Creating new secret key and clearing wifi prefs.");
                key = resetWifiPrefsWithNewSecretKey(context);
            }
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "Unable to decode secret key.  Creating new secret key and clearing wifi prefs.");
            key = resetWifiPrefsWithNewSecretKey(context);
        }

        // SecretKeySpec rejects a null key, so this fails early with a clear message instead.
        if (key == null) {
            String msg = "Unable to find or create a secret key.";
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }

        // The IV is the same on every call, so the same text under the same key always encrypts to
        // the same hex.
        ivSpec = new IvParameterSpec("fed3826540713cab".getBytes());
        keySpec = new SecretKeySpec(key, "AES");

        try {
            // Provider errors are rethrown unchecked, so constructing a Crypto either yields a
            // usable cipher or fails.
            cipher = getCipher();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e.getMessage());
        }
    }

    Cipher getCipher() throws Exception {
        return Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    protected byte[] retrieveDecodedSecretKey(Context context) {
        String encodedSecretKey = retrieveEncodedSecretKeyFromWifiPreferences(context);
        return decodeSecretKey(encodedSecretKey);
    }

    protected byte[] decodeSecretKey(final String encodedSecretKey) throws IllegalArgumentException {
        return encodedSecretKey == null ? null : Base64.decode(encodedSecretKey, Base64.DEFAULT);
    }

    protected String retrieveEncodedSecretKeyFromWifiPreferences(Context context) {
        SharedPreferences wifiPrefs = context.getSharedPreferences("WifiPrefs", Context.MODE_PRIVATE);
        // Returns null when no key is stored, which initCypto treats as needing a new key.
        return wifiPrefs != null ? wifiPrefs.getString("YOUR_API_KEY", null) : null;
    }

    protected byte[] resetWifiPrefsWithNewSecretKey(Context context) {
        SharedPreferences wifiPrefs = context.getSharedPreferences("WifiPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = wifiPrefs.edit();

        // Every entry in WifiPrefs is removed, not just the key, so nothing encrypted under an
        // earlier key remains; commit writes the clear synchronously before the new key is added.
        editor.clear();
        editor.commit();

        byte[] key = generateKey();
        String encodedSecretKey = encodeToString(key);

        editor = editor.putString("YOUR_API_KEY", encodedSecretKey);
        // apply persists in the background, but the in-memory preferences already hold the new
        // key, and the same bytes are returned so the caller does not read them back.
        editor.apply();
        return key;
    }

    protected String encodeToString(final byte[] key) {
        return Base64.encodeToString(key, Base64.DEFAULT);
    }

    /**
     * Example: "hi" is 2 UTF-8 bytes, padded to one 16-byte block, which gives 32 hex characters;
     * a 16-byte input gains a whole padding block and gives 64.
     */
    public String encrypt(String data) throws Exception {

        if (data == null || data.length() == 0) {
            throw new Exception("Empty string");
        }
        byte[] encrypted = null;
        try {
            encrypted = getCipherBytes(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }

        return bytesToHex(encrypted);
    }

    /**
     * Expects hex that encrypt produced with the same key; a wrong key or bad padding surfaces as
     * an Exception whose message starts with [decrypt].
     */
    public String decrypt(String code) throws Exception {
        if (code == null || code.length() == 0) {
            throw new Exception("Empty string");
        }

        byte[] decrypted = null;
        try {
            decrypted = getCipherBytes(Cipher.DECRYPT_MODE, hexToBytes(code));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
        return new String(decrypted, "UTF-8");
    }

    public byte[] getCipherBytes(int mode, byte[] textBytes) throws Exception {
        cipher.init(mode, keySpec, ivSpec);
        return cipher.doFinal(textBytes);
    }

    /**
     * Each byte is masked to 0–255 and written as two lowercase hex digits, with a leading zero
     * for values under 16, so bytes 0x0a, 0xff become "0aff".
     */
    public String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }

        int len = data.length;
        String str = "";
        for (int i = 0; i < len; i++) {
            if ((data[i] & 0xFF) < 16) {
                str = str + "0" + java.lang.Integer.toHexString(data[i] & 0xFF);
            } else {
                str = str + java.lang.Integer.toHexString(data[i] & 0xFF);
            }
        }
        return str;
    }

    /**
     * Reads two characters per byte; input shorter than two characters returns null, and with an
     * odd length the last character is not read.
     */
    public byte[] hexToBytes(String str) {
        if (str != null && !str.equals("") && str.length() >= 2) {

            byte[] buffer = new byte[str.length() / 2];

            for (int i = 0; i < buffer.length; i++) {
                // parseInt accepts either letter case, so the lowercase output of bytesToHex
                // converts back; a non-hex pair throws NumberFormatException.
                buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
            }
            return buffer;
        } else {
            return null;
        }

    }

    // Builds a random 16-character key from hex digits
    public byte[] generateKey() {
        // 16 characters, each drawn uniformly from the 16 hex digits, become 16 ASCII bytes, which
        // SecretKeySpec uses as a 128-bit AES key; the key length follows the size of this
        // alphabet.
        char[] chars = "0123456789ABCDEF".toCharArray();
        char[] key = new char[chars.length];

        SecureRandom random = new SecureRandom();
        for (int i = 0; i < chars.length; i++) {
            key[i] = chars[random.nextInt(chars.length)];
        }

        return String.valueOf(key).getBytes();
    }
}
