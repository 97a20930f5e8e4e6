/*
 * Holds a SystemStatusProvider that the app component injects when an instance is built; it has no
 * methods of its own.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import javax.inject.Inject

class SystemStatusInformationBridge {
    @Inject lateinit var systemStatus: SystemStatusProvider

    init {
        PelreVelApplication.appComponent.inject(this)
    }
}
