/*
 * Represents a request as Loading, as Success carrying data, or as Error carrying a throwable and
 * optional data.
 */
package com.pelrevel.android.pelrevel.models

sealed class NetworkResponse<T> {

    class Loading<T> : NetworkResponse<T>()

    data class Success<T>(val data: T) : NetworkResponse<T>()

    data class Error<T>(val error: Throwable, val data: T? = null) : NetworkResponse<T>()
}
