package com.pelderix.core.plexus

import androidx.annotation.Keep

/**
 * Subclasses create their services from the Retrofit instance of the given Plexus.
 */
@Keep

abstract class PlexusService(private val plexus: Plexus) {
    /**
     * A convenience method to create REST based services
     * @param service The Retrofit service interface to create
     */
    fun <T> createRESTService(service: Class<T>): T = plexus.retrofit.create(service)
}
