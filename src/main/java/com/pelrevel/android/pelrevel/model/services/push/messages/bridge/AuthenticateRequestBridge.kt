/*
 * Copies the injected LoginTimeStampProvider's two configuration timestamps and its latest-event
 * timestamp into Long fields once, at construction; later changes in the provider are not
 * reflected.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider

import javax.inject.Inject

class AuthenticateRequestBridge {
    val hppConfigTimestamp: Long
    val ibpConfigTimestamp: Long
    val lastMediaId: Long = 0L // Not tracked; always zero
    val lastEventTimestamp: Long
    @Inject lateinit var loginTimeStampProvider: LoginTimeStampProvider

    init {
        // Injection has to run before the timestamp reads below, since loginTimeStampProvider is
        // lateinit and throws if read first.
        PelreVelApplication.appComponent.inject(this)

        hppConfigTimestamp = loginTimeStampProvider.hppTimeStampLazy.value.toLong()
        ibpConfigTimestamp = loginTimeStampProvider.ibpTimeStampLazy.value.toLong()
        lastEventTimestamp = loginTimeStampProvider.latestEventTimeStampLazy.value.toLong()

    }

}
