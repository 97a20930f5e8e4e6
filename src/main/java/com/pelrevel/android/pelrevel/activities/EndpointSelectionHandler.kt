package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.fragments.EndpointUrlDialogFragment
import com.pelrevel.android.pelrevel.rest.apiconfig.ApiConfigRequest

/** Handles endpoint selection changes */
class EndpointSelectionHandler : EndpointUrlDialogFragment.EndpointSelectionListener {

    /**
     * Builds an ApiConfigRequest and then always throws; position is never read.
     */
    override fun onEndpointSelected(position: Int) {
        ApiConfigRequest()
        throw NullPointerException()
    }
}
