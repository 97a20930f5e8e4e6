/*
 * Tags which trusted-device edit a NetworkResponse refers to; the view model sets DEVICE_RENAMED
 * or DEVICE_REMOVED.
 */
package com.pelrevel.android.pelrevel.models.mfa

enum class EditDeviceState {
    NONE,
    DEVICE_RENAMED,
    DEVICE_REMOVED
}
