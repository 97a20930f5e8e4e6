/*
 * Gson-mapped record of one camera manifest entry. Fields keep their defaults until Gson fills
 * them by reflection, and the private setters stop other code from changing them. compareTo orders
 * entries newest first by utc.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

class ManifestHistory : Comparable<ManifestHistory> {
    @SerializedName("cameraId")
    var cameraId:Long = 0
        private set
    @SerializedName("manifestId")
    val manifestId:String = ""
    @SerializedName("utc")
    var utc:Long = 0
        private set
    @SerializedName("duration")
    var duration:Long = 0
        private set
    @SerializedName("deleted")
    var deleted:Boolean = false
        private set
    @SerializedName("triggerType")
    var triggerType:Int = 0
        private set
    @SerializedName("mediaType")
    var mediaType:Int = 0
        private set
    @SerializedName("hasThumb")
    var hasThumb:Boolean = false
        private set
    @SerializedName("hasGif")
    var hasGif:Boolean = false
        private set

    @SerializedName("primaryExt")
    val primaryExt:String = ""

    /**
     * Reverses the natural order of utc so that sorting puts later entries first. For example,
     * this.utc 100 against other.utc 200 returns 1, so this entry sorts after the other one.
     */
    override fun compareTo(other: ManifestHistory): Int {
        val thatDate = other.utc
        return if (thatDate > this.utc) {
            1
        } else if (thatDate == this.utc) {
            0
        } else {
            -1
        }
    }

}
