/*
 * Holds a sound's title and optional URI, and plays it through an Android Ringtone that is created
 * on first use and then cached. That cached Ringtone is runtime state only: it is left out of
 * equality, hashing, ordering and the parcel. isPlaying, play and release are synchronized on the
 * instance, but getRingtone is not. The companion Parceler writes the title and then the URI, and
 * create reads them back in that order through the (title, uri) constructor.
 */
package com.pelrevel.android.pelrevel.models

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.pelrevel.android.pelrevel.extensions.emptyIfBlank
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class SystemSound() : Parcelable, Comparable<SystemSound> {
    /**
     * Set on the first successful getRingtone call, replaced by play, and cleared by release so
     * the next use builds a fresh one.
     */
    private var ringtone: Ringtone? = null
    var title = ""
    val isPlaying: Boolean
        @Synchronized get() = ringtone?.isPlaying == true
    var uri: Uri? = null

    /**
     * Two null URIs count as a match, while exactly one null never matches.
     */
    fun hasUri(candidateUri: Uri?): Boolean {
        return if (uri == null && candidateUri == null) {
            true
        } else uri != null && candidateUri != null && uri == candidateUri
    }

    /**
     * Ordering uses only the title, with case-sensitive String comparison.
     */
    override operator fun compareTo(that: SystemSound): Int {
        return title.compareTo(that.title)
    }

    fun hasUri(uriString: String?): Boolean {
        // A null string becomes a null URI, so it matches only a sound that has no URI.
        return hasUri(uriString?.let { Uri.parse(it) })
    }

    constructor(title: String?, uri: Uri?) : this() {
        this.title = title.emptyIfBlank()
        this.uri = uri
    }

    constructor(systemSound: SystemSound?) : this() {
        if (systemSound != null) {
            title = systemSound.title
            uri = systemSound.uri
        }
    }

    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as SystemSound
        return if (title != that.title) false else uri == that.uri
    }

    fun getRingtone(context: Context): Ringtone? {
        if (ringtone == null) {
            // If this returns null, nothing is cached and the next call tries again.
            ringtone = RingtoneManager.getRingtone(context.applicationContext, uri)
        }
        return ringtone
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    fun isPermissionRequired(context: Context): Boolean {
        try {
            // Reading the title is used as a probe, because a sound that needs a permission throws
            // SecurityException here; any other exception passes to the caller.
            getRingtone(context)?.getTitle(context)
        } catch (e: SecurityException) {
            return true
        }
        return false
    }

    @Synchronized
    fun play(context: Context?) {
        try {
            if (context != null && uri != null) {
                ringtone = getRingtone(context)?.apply {
                    // Stopping first makes a repeated play start the sound from its beginning.
                    if (isPlaying) {
                        stop()
                    }
                    play()
                }
            }
        } catch (e: Throwable) {
            // Playback failures are ignored
        }
    }

    @Synchronized
    fun release() {
        ringtone?.stop()
        ringtone = null
    }

    override fun toString(): String {
        return "SystemSound{" +
                "title='" + title + '\'' +
                ", uri=" + uri +
                '}'
    }

    companion object : Parceler<SystemSound> {
        private const val TAG = "media"

        override fun SystemSound.write(parcel: Parcel, flags: Int) {
            // The write order must match the read order in create.
            parcel.writeString(title)
            parcel.writeParcelable(uri, flags)
        }

        override fun create(parcel: Parcel): SystemSound {
            return SystemSound(parcel.readString(), parcel.readParcelable<Uri>(Uri::class.java.classLoader))
        }
    }
}
