/*
 * Collects the injected timestamp stores so they can be cleared or read together. Each of the
 * three Lazy values reads a stored timestamp on first access and keeps it, so a later save or
 * clear is not seen through it.
 */
package com.pelrevel.android.pelrevel.dagger.providers.timestamps

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.providers.SecurityEventsProvider
import javax.inject.Inject

class LoginTimeStampProvider: ConfigTimeStampProviderSharedPreferences() {

    @Inject lateinit var hppConfigTimeStampProvider: HPPConfigTimeStampProvider
    @Inject lateinit var ibpConfigTimeStampProvider: IBPConfigTimeStampProvider
    @Inject lateinit var eventTimeStampProvider: EventTimeStampProvider
    @Inject lateinit var mediaProvider: MediaProvider
    @Inject lateinit var securityEventsProvider: SecurityEventsProvider

    /**
     * Injection runs during construction, so the app component must already exist when this class
     * is built.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    /**
     * Resets only the two config timestamps and leaves the event timestamp as it is.
     */
    fun clearConfigTimeStamps() {
        ibpConfigTimeStampProvider.clear()
        hppConfigTimeStampProvider.clear()
    }

    /**
     * These literal keys repeat the providers' private KEY values and must be changed together
     * with them.
     */
    val hppTimeStampLazy: Lazy<Long> = lazy { hppConfigTimeStampProvider.sharedPreferences.getLong("hppTimeStamp", 0) }
    val ibpTimeStampLazy: Lazy<Long> = lazy { ibpConfigTimeStampProvider.sharedPreferences.getLong("ibpTimeStamp", 0) }
    val latestEventTimeStampLazy: Lazy<Long> = lazy { eventTimeStampProvider.readTimeStamp("eventTimeStamp") }

}
