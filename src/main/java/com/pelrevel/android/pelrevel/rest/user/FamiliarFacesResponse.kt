/*
 * Models a response that may hold a wrapped list of familiar-face photo strings, with every level
 * nullable.
 */
package com.pelrevel.android.pelrevel.rest.user

data class FamiliarFacesResponse(
        val familiarFaces: FamiliarFaces?
        ) {
    data class FamiliarFaces(
            val familiarFaces: ArrayList<FamiliarFacesPhotos>?
    ) {
        data class FamiliarFacesPhotos(
                val familiarFacePhoto: String?

        )
    }

}
