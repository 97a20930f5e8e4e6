/*
 * Holds a pushed set of recent manifests, with the storage bucket and the base paths and
 * extensions for media, manifests, thumbnails and GIFs, all decoded by Jackson through the
 * annotated constructor. It matches NewManifestMessage field for field and differs only in its
 * recentManifests root name and message type.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage
import com.pelrevel.android.pelrevel.models.ManifestHistory

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "recentManifests")
class RecentManifestMessage @JsonCreator
constructor(@JsonProperty(value = "bucket") val bucket: String,
            @JsonProperty(value = "mediaBase") val mediaBase: String,
            @JsonProperty(value = "manifestBase") val manifestBase: String,
            @JsonProperty(value = "thumbBase") val thumbBase: String,
            @JsonProperty(value = "thumbExt") val thumbExt : String,
            @JsonProperty(value = "gifBase") val gifBase: String,
            @JsonProperty(value = "gifExt") val gifExt : String,
            @JsonProperty(value = "manifestList") manifestList : List<ManifestHistory>?) : BaseMessage() {
    // An absent or null manifestList becomes an empty list; the property is a var, so it can be
    // replaced after decoding.
    var manifestHistories : List<ManifestHistory> = manifestList ?: ArrayList()
    override val messageType = MessageType.RECENT_MANIFEST
    override fun toLogString(): String {
        return "Recent Manifest Message"
    }
}
