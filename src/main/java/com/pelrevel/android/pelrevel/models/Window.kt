/*
 * Models a window region tied to a camera as a DataModel. Gson maps its position, size,
 * sensitivity and enable flags to JSON, while cameraId stays out. As a Parcelable, it is rebuilt
 * by a Parcel constructor that reads fields in the same order that writeToParcel writes them.
 * copy() duplicates it through the copy constructor. equals and hashCode cover every field plus
 * DataModel's own state.
 */
package com.pelrevel.android.pelrevel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Specifies a window attached to/configured with a specific camera.
 */
class Window : DataModel, Parcelable {

    // Excluded from JSON serialization
    @Transient var cameraId: Long = 0
        /**
         * Only the constructors assign it, so a window's camera cannot change after creation.
         */
        private set

    // Mapped to JSON fields
    @SerializedName("enabled") var isEnabled: Boolean = false
    @SerializedName("x") var x: Int = 0
    @SerializedName("y") var y: Int = 0
    @SerializedName("width") var width: Int = 0
    @SerializedName("height") var height: Int = 0
    @SerializedName("sensitivity") var sensitivity: Int = 0
    @SerializedName("peopleDetectionEnabled") var isPeopleDetectionEnabled: Boolean = false

    constructor(windowId: Long, cameraId: Long, enabled: Boolean, x: Int, y: Int, width: Int, height: Int,
                sensitivity: Int, peopleDetectionEnabled: Boolean) : super(windowId) {
        this.cameraId = cameraId
        this.isEnabled = enabled
        this.x = x
        this.y = y
        this.width = width
        this.height = height
        this.sensitivity = sensitivity
        this.isPeopleDetectionEnabled = peopleDetectionEnabled
    }

    /**
     * Copies every field, including the transient cameraId. copy() relies on this constructor, so
     * any new field must be added here too.
     */
    constructor(other: Window) : super(other.modelId) {
        cameraId = other.cameraId
        isEnabled = other.isEnabled
        x = other.x
        y = other.y
        width = other.width
        height = other.height
        sensitivity = other.sensitivity
        isPeopleDetectionEnabled = other.isPeopleDetectionEnabled
    }

    /**
     * The id is read first because it feeds the DataModel super constructor. isEnabled is a single
     * byte while isPeopleDetectionEnabled is an int, so the read widths must match writeToParcel
     * or every later field shifts.
     */
    private constructor(inPar: Parcel) : super(inPar.readLong()) {
        cameraId = inPar.readLong()
        isEnabled = inPar.readByte() != 0.toByte()
        x = inPar.readInt()
        y = inPar.readInt()
        width = inPar.readInt()
        height = inPar.readInt()
        sensitivity = inPar.readInt()
        isPeopleDetectionEnabled = inPar.readInt() > 0
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : DataModel> copy(): T {
        return Window(this) as T
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass requires the exact same runtime class, unlike an is check.
        if (other == null || javaClass != other.javaClass) return false

        if (!super.equals(other)) return false

        other as Window

        if (cameraId != other.cameraId) return false
        if (isEnabled != other.isEnabled) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (sensitivity != other.sensitivity) return false
        if (isPeopleDetectionEnabled != other.isPeopleDetectionEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + cameraId.hashCode()
        // Booleans contribute 1 or 0, so the hash follows the same fields that equals compares.
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + x
        result = 31 * result + y
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + sensitivity
        result = 31 * result + (if (isPeopleDetectionEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        // trimMargin strips each line's leading whitespace and the '|' marker but keeps the spaces
        // after it, so every field prints indented on its own line.
        return ("Window{id='$modelId', " +
                "\n|               cameraId=$cameraId, " +
                "\n|               enabled=$isEnabled, " +
                "\n|               x=$x, " +
                "\n|               y=$y, " +
                "\n|               width=$width, " +
                "\n|               height=$height, " +
                "\n|               sensitivity=$sensitivity, " +
                "\n|               peopleDetectionEnabled=$isPeopleDetectionEnabled}")
                .trimMargin()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(modelId)
        dest.writeLong(cameraId)
        dest.writeByte((if (isEnabled) 1 else 0).toByte())
        dest.writeInt(x)
        dest.writeInt(y)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(sensitivity)
        // Written as a four-byte int rather than a byte; the reader treats any value above 0 as
        // true.
        dest.writeInt(if (isPeopleDetectionEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Window> {
        override fun createFromParcel(parcel: Parcel): Window {
            return Window(parcel)
        }

        override fun newArray(size: Int): Array<Window?> {
            return arrayOfNulls(size)
        }
    }
}
