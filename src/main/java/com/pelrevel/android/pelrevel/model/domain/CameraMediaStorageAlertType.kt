/*
 * Two camera media storage alert kinds: taking a snapshot or recording video.
 */
package com.pelrevel.android.pelrevel.model.domain

enum class CameraMediaStorageAlertType {
    TAKE_SNAPSHOT,
    RECORD_VIDEO
}
