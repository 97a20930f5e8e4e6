/*
 * Single callback that receives a nullable requestAccess result from a permission request.
 */
package com.pelrevel.android.pelrevel.dashboard

interface RequestPermissionHandler {
    fun callback(requestAccess: Boolean?)
}
