/*
 * Implementers expose a nullable list of EndPoint objects.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

import com.pelrevel.android.pelrevel.models.EndPoint

interface EndpointWrapper {
    val endpoints: List<EndPoint>?
}
