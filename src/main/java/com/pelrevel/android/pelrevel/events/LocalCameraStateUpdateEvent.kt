/*
 * Holds a camera id, a LocalCameraState and two millisecond counts as one immutable value, with
 * equality, hashing and text written out by hand. equals and hashCode cover the same four fields
 * in the same order, so instances that compare equal also hash alike.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.model.domain.LocalCameraState

class LocalCameraStateUpdateEvent(
    val cameraId: Long,
    val localCameraState: LocalCameraState,
    private val millisInFuture: Long,
    val millisUntilFinished: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocalCameraStateUpdateEvent) {
            return false
        }
        if (cameraId != other.cameraId) {
            return false
        }
        if (localCameraState != other.localCameraState) {
            return false
        }
        // millisInFuture is private yet can still be compared here, because other has already been
        // smart-cast to this class.
        if (millisInFuture != other.millisInFuture) {
            return false
        }
        if (millisUntilFinished != other.millisUntilFinished) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each field's hash is folded in as 31 * result + hash, so the order of the fields affects
        // the final value.
        var result = cameraId.hashCode()
        result = 31 * result + localCameraState.hashCode()
        result = 31 * result + millisInFuture.hashCode()
        result = 31 * result + millisUntilFinished.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalCameraStateUpdateEvent(cameraId=$cameraId, localCameraState=$localCameraState, millisInFuture=$millisInFuture, millisUntilFinished=$millisUntilFinished)"
    }
}
