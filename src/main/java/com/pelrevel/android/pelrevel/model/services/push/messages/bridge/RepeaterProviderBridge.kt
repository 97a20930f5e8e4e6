/*
 * Exposes the injected RepeaterProvider's findAll result as a mutable list of nullable Repeater
 * items; injection runs in init, so the provider is set before findAll is callable.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.models.Repeater
import javax.inject.Inject

class RepeaterProviderBridge {

    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun findAll(): MutableList<Repeater?> {
        return repeaterProvider.findAll() as MutableList<Repeater?>
    }
}
