/*
 * Event carrying an encrypted byte payload, whose equality, hash and text use the array's contents
 * rather than its reference, so events with equal bytes compare equal.
 */
package com.pelrevel.android.pelrevel.events

/**
 * Event to signal data has been encrypted successfully.
 */
class EncryptionResponseEvent(val encryptedPayload: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as EncryptionResponseEvent

        if (!encryptedPayload.contentEquals(other.encryptedPayload)) return false

        return true
    }

    override fun hashCode(): Int {
        return encryptedPayload.contentHashCode()
    }

    override fun toString(): String {
        return "EncryptionResponseEvent(encryptedPayload=${encryptedPayload.contentToString()})"
    }
}
