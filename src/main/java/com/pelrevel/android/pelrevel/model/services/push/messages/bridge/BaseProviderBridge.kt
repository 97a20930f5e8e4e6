/*
 * Wraps the injected BaseProvider so push-message code can call findFirstBase; the constructor
 * performs injection, so the lateinit field is set before any call.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.models.Base

import javax.inject.Inject

class BaseProviderBridge {
    @Inject lateinit var baseProvider: BaseProvider

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun findFirstBase(): Base? {
        return baseProvider.findFirstBase()
    }

}
