package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.login.S30CredentialsResponse

internal class PlayStoredVideoResultListener(val fragment: MediaPageFragment, val holder: MediaDataHolder) : RestRequest.RequestResult<S30CredentialsResponse> {

    /**
     * Called when fail to get video credentials.
     */
    override fun onFail(code: Int, errorMessage: String) {
        fragment.stopVideo()
    }

    /**
     * Called when we receive a set of temporary credentials.
     *
     * @param result Video access credentials
     */
    override fun onSuccess(result: S30CredentialsResponse?) {
        // Credentials are stored before playVideo so that its validity check and the player setup
        // see them. A null result stores null credentials.
        CredentialManager.getInstance().s3Credentials = (result as S30CredentialsResponse?)?.s3Credentials
        fragment.playVideo(holder, CredentialManager.getInstance().s3Credentials)
    }
}
