/*
 * Returns URL content as a stream or throws IOException.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

import java.io.IOException
import java.io.InputStream

interface URLGETWrapper {
    @Throws(IOException::class)
    fun getRequest(url: String): InputStream
}
