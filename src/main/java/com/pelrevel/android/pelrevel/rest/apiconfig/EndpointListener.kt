/*
 * Callback that receives the selected EndPoint, which may be null.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

import com.pelrevel.android.pelrevel.models.EndPoint

interface EndpointListener {
    fun setSelectedEndpoint(selectedEndpoint: EndPoint?)
}
