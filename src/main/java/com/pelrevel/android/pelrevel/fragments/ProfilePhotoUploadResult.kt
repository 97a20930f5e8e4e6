/*
 * Handles the reply to a profile photo upload for one fragment, user id and bitmap, and both paths
 * first dismiss the fragment's progress dialog. Success shows and stores the bitmap and posts
 * ProfilePhotoUpdatedEvent. A failure that ProfilePhotoErrorParser calls recoverable also shows
 * and stores the bitmap, then warns with facial_recognition_photo_error, while any other failure
 * only warns.
 */
package com.pelrevel.android.pelrevel.fragments

import android.graphics.Bitmap

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.events.ProfilePhotoUpdatedEvent
import com.pelrevel.android.pelrevel.helpers.ProfilePhotoErrorParser
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler
import com.pelrevel.phone.R

import retrofit.client.Response

class ProfilePhotoUploadResult(
    private val fragment: MyProfileDetailsFragment,
    private val userId: Long,
    private val bitmap: Bitmap) : RestRequest.RequestResult<Response> {

    override fun onSuccess(response: Response) {
        fragment.progressDialog.dismiss()
        // isAdded guards binding access after the fragment is detached; the dismiss and the event
        // still happen, so other subscribers can reload the photo.
        if (fragment.isAdded) {
            fragment.binding
                .profileImageView
                .setImageBitmap(bitmap)
            ProfilePhotoHandler.saveProfileImage(userId, bitmap)
        }
        BusProvider.getInstance().post(ProfilePhotoUpdatedEvent(userId))
    }

    override fun onFail(status: Int, errorMessage: String) {
        fragment.progressDialog.dismiss()
        // A non-recoverable failure leaves the view and the stored photo unchanged.
        val message: String = if (ProfilePhotoErrorParser(errorMessage).isRecoverable) {
            val b = bitmap
            if (fragment.isAdded) {
                fragment.binding
                    .profileImageView
                    .setImageBitmap(b)
                ProfilePhotoHandler.saveProfileImage(userId, b)
            }
            PelreVelApplication.getInstance().getString(R.string.facial_recognition_photo_error)
        } else {
            PelreVelApplication.getInstance().getString(R.string.failed_to_communicate_with_server_please_try_again)
        }
        ToastHelper.showWarning(message)
    }
}
