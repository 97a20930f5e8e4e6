/*
 * Pairs a push endpoint URI with the trust managers used for its TLS connection.
 */
package com.pelrevel.android.pelrevel.model.services.push

import com.pelrevel.android.pelrevel.model.common.ConnectionDefinitionEntity
import java.net.URI
import javax.net.ssl.TrustManager

class PushConnectionDefinitionEntity(uri: URI, trustManagers: List<TrustManager>?) : ConnectionDefinitionEntity(uri) {

    /**
     * The getter is renamed so it doesn't clash on the JVM with getTrustManagers below, which
     * turns null into an empty list.
     */
    @get:JvmName("trustManagers")
    var trustManagers: List<TrustManager>? = trustManagers

    fun getTrustManagers(): List<TrustManager> {
        return trustManagers ?: ArrayList(0)
    }

}
