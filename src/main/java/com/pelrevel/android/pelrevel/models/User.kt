/*
 * Models an app user as a DataModel keyed by a user id, with names, pin, role, invite status and
 * Quarizo settings, and passes it between Android components as a Parcelable. CREATOR rebuilds a
 * user through the private Parcel constructor, which reads fields in the same order that
 * writeToParcel writes them. copy() goes through the nine-argument constructor. equals and
 * hashCode combine the same User fields on top of DataModel's own comparison.
 */
package com.pelrevel.android.pelrevel.models

import android.os.Parcel
import android.os.Parcelable
import com.pelrevel.android.pelrevel.extensions.emptyIfBlank
import com.pelrevel.android.pelrevel.rest.user.UserContact

class User : DataModel, Parcelable {

    /**
     * Set only by assignment, because neither copy() nor the Parcel round trip carries it. Copies
     * and unparcelled users therefore start with it null, yet equals and hashCode include it.
     */
    @JvmField var userContact: UserContact? = null
    @JvmField var firstName = ""
    @JvmField var lastName = ""
    @JvmField var pin: String? = ""
    /**
     * Only the nine-argument and Parcel constructors set it; the others leave it at -1.
     */
    var quarizoId: Long = -1
    @JvmField var role: Int = 0
    @JvmField var inviteStatus: Int = 0
    var isQuarizoAttached = false
    var isQuarizoPanicEnabled = false

    val isExpired: Boolean
        get() = inviteStatus == INVITE_STATUS_EXPIRED

    /**
     * True for any negative id, for example User(-1L); an id of 0 gives false.
     */
    val isNewUser: Boolean
        get() = modelId < 0

    val isPending: Boolean
        get() = inviteStatus == INVITE_STATUS_PENDING

    /**
     * A blank last name, whether empty or whitespace only, is dropped: firstName "Ann" with
     * lastName " " gives "Ann", and with lastName "Lee" gives "Ann Lee". A blank first name is not
     * checked, so "" with "Lee" gives " Lee".
     */
    val fullName: String get() {
        return if (lastName.isBlank()) firstName
        else "$firstName $lastName"
    }

    /**
     * Leaves inviteStatus at 0 (INVITE_STATUS_NONE), both Quarizo flags false and quarizoId at -1.
     */
    constructor(userId: Long, firstName: String, lastName: String, pin: String, role: Int) : super(userId) {
        this.firstName = firstName
        this.lastName = lastName
        this.pin = pin
        this.role = role
    }

    constructor(userId: Long) : super(userId)

    constructor(userId: Long, firstName: String, lastName: String, pin: String?, role: Int, inviteStatus: Int,
                quarizoAttached: Boolean, quarizoPanicEnabled: Boolean, quarizoId: Long) : super(userId) {
        this.firstName = firstName
        this.lastName = lastName
        this.pin = pin
        this.role = role
        this.inviteStatus = inviteStatus
        isQuarizoAttached = quarizoAttached
        isQuarizoPanicEnabled = quarizoPanicEnabled
        this.quarizoId = quarizoId
    }

    /**
     * The id is read first because it feeds the DataModel super constructor. Strings pass through
     * emptyIfBlank, which must return non-null to fit firstName, so pin also comes back non-null
     * even if it was written as null.
     */
    private constructor(inParc: Parcel) : super(inParc.readLong()) {
        firstName = inParc.readString().emptyIfBlank()
        lastName = inParc.readString().emptyIfBlank()
        pin = inParc.readString().emptyIfBlank()
        role = inParc.readInt()
        inviteStatus = inParc.readInt()
        // Any non-zero byte reads as true, matching the 1/0 bytes that writeToParcel emits.
        isQuarizoAttached = inParc.readByte() != 0.toByte()
        isQuarizoPanicEnabled = inParc.readByte() != 0.toByte()
        quarizoId = inParc.readLong()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : DataModel> copy(): T {
        return User(modelId, firstName, lastName, pin, role, inviteStatus, isQuarizoAttached,
                isQuarizoPanicEnabled, quarizoId) as T
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (!super.equals(other)) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (pin != other.pin) return false
        if (role != other.role) return false
        if (inviteStatus != other.inviteStatus) return false
        if (isQuarizoAttached != other.isQuarizoAttached) return false
        if (isQuarizoPanicEnabled != other.isQuarizoPanicEnabled) return false
        if (quarizoId != other.quarizoId) return false
        if (userContact != other.userContact) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in exactly the fields that equals compares, multiplying by 31 at each step, so
        // users equal under equals also hash equally, provided DataModel's own pair agrees.
        var hash = super.hashCode()
        hash = hash * 31 + firstName.hashCode()
        hash = hash * 31 + lastName.hashCode()
        hash = hash * 31 + (pin?.hashCode() ?: 0)
        hash = hash * 31 + role
        hash = hash * 31 + inviteStatus
        hash = hash * 31 + isQuarizoAttached.hashCode()
        hash = hash * 31 + isQuarizoPanicEnabled.hashCode()
        hash = hash * 31 + quarizoId.hashCode()
        hash = hash * 31 + (userContact?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        return ("User{firstName='$firstName', \nlastName='$lastName', \npin='$pin', \nrole=$role, " +
                "\nquarizoAttached=$isQuarizoAttached, \nquarizoPanicEnabled=$isQuarizoPanicEnabled, " +
                "\nquarizoId=$quarizoId}").trimMargin()
    }

    /**
     * Field order here is the read order of the Parcel constructor: id, names, pin, role, invite
     * status, two flag bytes, quarizo id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(modelId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(pin)
        dest.writeInt(role)
        dest.writeInt(inviteStatus)
        dest.writeByte((if (isQuarizoAttached) 1 else 0).toByte())
        dest.writeByte((if (isQuarizoPanicEnabled) 1 else 0).toByte())
        dest.writeLong(quarizoId)
    }

    companion object CREATOR : Parcelable.Creator<User> {
        private const val INVALID_USER_ID = -1

        const val INVITE_STATUS_NONE = 0
        const val INVITE_STATUS_PENDING = 1
        const val INVITE_STATUS_EXPIRED = 2

        override fun createFromParcel(source: Parcel): User {
            return User(source)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
