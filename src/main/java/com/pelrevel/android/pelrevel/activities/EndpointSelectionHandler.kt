package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.fragments.EndpointUrlDialogFragment
import com.pelrevel.android.pelrevel.rest.apiconfig.ApiConfigRequest

/** Handles endpoint selection changes */
class EndpointSelectionHandler : EndpointUrlDialogFragment.EndpointSelectionListener {

    /**
     * Downloads the chosen environment's api-config and makes it the application's endpoint.
     */
    override fun onEndpointSelected(position: Int) {
        ApiConfigRequest().setEndpointConfig(position) {}
    }
}
