/*
 * Parcelable holder for one media item's manifest fields: camera, manifest id, capture time,
 * storage bases and extensions. Only constructor values cross a parcel, and the time labels and
 * identifier are recomputed each time an instance is built. getImageUri passes cameraId and
 * manifestId to the application's file handler factory to locate the image. equals and hashCode
 * compare the same stored fields.
 */
package com.pelrevel.android.pelrevel.models

import android.net.Uri
import android.os.Parcelable

import androidx.annotation.UiThread

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.DateUtils
import com.pelrevel.android.pelrevel.utils.StringUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class MediaDataHolder(val columnId:Long,
                      val mediaType: MediaType?,
                      val manifestId:String,
                      val cameraId:Long,
                      val timeUTC:Long,
                      val duration:Long,
                      val bucket:String?,
                      val mediaBase:String?,
                      val manifestBase:String?,
                      val thumbBase:String?,
                      val gifBase:String?,
                      val thumbExt:String?,
                      val gifExt:String?,
                      val primaryExt:String?,
                      val hasThumb:Boolean) : Parcelable {
    /**
     * Not parceled, so an unparceled copy starts as false; it still takes part in equals, hashCode
     * and toString.
     */
    @IgnoredOnParcel
    private var hasGif: Boolean = false

    @IgnoredOnParcel
    val timeDescription: String = DateUtils.formatTimeOfDay(PelreVelApplication.instance , timeUTC.toString())
        @UiThread get

    /**
     * Same eager computation as timeDescription, taking the epoch value rendered as a decimal
     * string.
     */
    @IgnoredOnParcel
    val dateDescription: String = DateUtils.formatDayLabel(timeUTC.toString())
        @UiThread get

    /**
     * Formatted once with the shared DateUtils.dateTimeFormat, treating timeUTC as epoch
     * milliseconds.
     */
    @IgnoredOnParcel
    val prettyDateTime: String = DateUtils.dateTimeFormat.format(Date(timeUTC))

    @IgnoredOnParcel
    @Deprecated("", ReplaceWith("\"manifest://\$bucket/\$manifestBase/\$cameraId/\$manifestId\""))
    val uniqueIdentifier: String = "manifest://$bucket/$manifestBase/$cameraId/$manifestId"

    /**
     * Asks for the thumbnail when thumb is true or the item is a video clip, so only non-video
     * items with thumb false request the full image.
     */
    fun getImageUri(thumb: Boolean): Uri {
        // video clips always use the thumbnail image
        val x = thumb || mediaType == MediaType.VIDEO_CLIP
        return PelreVelApplication.instance.fileHandlerFactory.createHandler(cameraId, manifestId , x).getUri()
    }

    /**
     * Recomputed on every access with a fresh formatter in the device's current default time zone;
     * for example, epoch 0 read in UTC gives 01-01-1970_00:00:00.
     */
    val dateTime: String
        get() {
            val format = SimpleDateFormat(DATE_FORMAT, Locale.US)
            val timeZone = Calendar.getInstance().timeZone
            format.timeZone = timeZone
            val date = Date(timeUTC)
            val dateTime = format.format(date)

            return dateTime
        }

    /**
     * Substitutes UNKNOWN for a null media type and an empty string for any description
     * StringUtils.isNotEmpty rejects.
     */
    fun toLogString(): String {
        val safeMediaType = if (mediaType != null) mediaType.name else UNKNOWN_MEDIA_TYPE
        val safeDateDesc = if(StringUtils.isNotEmpty(dateDescription)){ dateDescription } else { "" }
        val safeTimeDesc = if(StringUtils.isNotEmpty(timeDescription)){ timeDescription } else { "" }

        // Locale.US keeps the %d values for cameraId and timeUTC in ASCII digits whatever the
        // device locale.
        return java.lang.String.format(Locale.US, LOG_TEMPLATE, safeMediaType, manifestId, cameraId, timeUTC , safeDateDesc , safeTimeDesc)
    }

    /**
     * Checks field by field and returns on the first mismatch; keep the field set in step with
     * hashCode.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MediaDataHolder) return false

        if (columnId != o.columnId) return false
        if (cameraId != o.cameraId) return false
        if (duration != o.duration) return false
        if (hasThumb != o.hasThumb) return false
        if (hasGif != o.hasGif) return false
        if (timeUTC != o.timeUTC) return false
        // Reference comparison: matches only the same MediaType object, or null on both sides.
        if (mediaType !== o.mediaType) return false
        if (manifestId != o.manifestId) return false
        if (bucket != o.bucket) return false
        if (mediaBase != o.mediaBase) return false
        if (manifestBase != o.manifestBase) return false
        if (thumbBase != o.thumbBase) return false
        if (gifBase != o.gifBase) return false
        if (thumbExt != o.thumbExt) return false
        if (gifExt != o.gifExt) return false
        return primaryExt == o.primaryExt
    }

    /**
     * 31-multiplier hash in which each Long is folded to an Int by XORing its high 32 bits into
     * the low ones, e.g. 0x1_00000002 becomes 3.
     */
    override fun hashCode(): Int {
        var result = (columnId xor columnId.ushr(32)).toInt()
        result = 31 * result + (mediaType?.hashCode() ?: 0)
        result = 31 * result + manifestId.hashCode()
        result = 31 * result + (cameraId xor cameraId.ushr(32)).toInt()
        result = 31 * result + (duration xor duration.ushr(32)).toInt()
        result = 31 * result + (bucket?.hashCode() ?: 0)
        result = 31 * result + (mediaBase?.hashCode() ?: 0)
        result = 31 * result + (manifestBase?.hashCode() ?: 0)
        result = 31 * result + (thumbBase?.hashCode() ?: 0)
        result = 31 * result + (gifBase?.hashCode() ?: 0)
        result = 31 * result + (thumbExt?.hashCode() ?: 0)
        result = 31 * result + (gifExt?.hashCode() ?: 0)
        result = 31 * result + (primaryExt?.hashCode() ?: 0)
        result = 31 * result + if (hasThumb) 1 else 0
        result = 31 * result + if (hasGif) 1 else 0
        result = 31 * result + (timeUTC xor timeUTC.ushr(32)).toInt()
        return result
    }

    /**
     * Debug text covering every field except columnId; null strings print as null inside the
     * quotes.
     */
    override fun toString(): String {
        val sb = StringBuilder("MediaDataHolder{")
        sb.append("mediaType=").append(mediaType)
        sb.append(" , manifestId='").append(manifestId).append('\'')
        sb.append(" , cameraId=").append(cameraId)
        sb.append(" , duration=").append(duration)
        sb.append(" , bucket='").append(bucket).append('\'')
        sb.append(" , mediaBase='").append(mediaBase).append('\'')
        sb.append(" , manifestBase='").append(manifestBase).append('\'')
        sb.append(", thumbBase='").append(thumbBase).append('\'')
        sb.append(" , gifBase='").append(gifBase).append('\'')
        sb.append(" , thumbExt='").append(thumbExt).append('\'')
        sb.append(" , gifExt='").append(gifExt).append('\'')
        sb.append(", primaryExt='").append(primaryExt).append('\'')
        sb.append(" , hasThumb=").append(hasThumb)
        sb.append(" , hasGif=").append(hasGif)
        sb.append(" , timeUTC=").append(timeUTC)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * UNKNOWN_MEDIA_TYPE and LOG_TEMPLATE feed toLogString, and DATE_FORMAT feeds dateTime.
     */
    companion object {
        private const val UNKNOWN_MEDIA_TYPE : String = "UNKNOWN"
        private const val LOG_TEMPLATE : String = "MediaDataHolder - mediaType:[%s] manifestId:[%s] cameraId:[%d] timeUTC:[%d] dateDescription:[%s] timeDescription:[%s]"

        private const val PRETTY_DATE_TIME_FORMAT : String = "MM/dd/yy h:mma"

        private const val DATE_FORMAT = "dd-MM-yyyy_HH:mm:ss"

        private const val PRIMARY_EXT_MP4 = "mp4"
        private const val PRIMARY_EXT_JPG = "jpg"
    }
}
