/*
 * Pairs each media kind with an integer code and looks a kind up from its code.
 */
package com.pelrevel.android.pelrevel.models

enum class MediaType(var value: Int) {
    VIDEO_CLIP(1), SNAPSHOT(2);

    var description: String? = null

    companion object {
        fun getTypeEnumByValue(value: Int): MediaType? {
            var selectedType: MediaType? = null

            val mediaType = values()
            for (type in mediaType) {
                if (value == type.value) {
                    selectedType = type
                }
            }
            // Null when no constant has the code, for example 3.
            return selectedType
        }
    }
}
