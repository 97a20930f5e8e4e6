package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.models.EndPoint

object EndPointUtils {
    /**
     * Gets the proper index for an endpoint
     * */
    @JvmStatic fun getEndPointIndex(endPoint: EndPoint) : Int {
        val endpointName = endPoint.endPointName


        // lookup index and return
        return when (endpointName) {
            "PreProd" -> 2
            "Staging" -> 1
            else -> 0
        }
    }
}
