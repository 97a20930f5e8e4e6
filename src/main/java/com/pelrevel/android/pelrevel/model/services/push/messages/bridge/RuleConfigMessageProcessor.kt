/*
 * Stores the rules from a rule-config message in the injected RuleProvider, then posts
 * RuleConfigUpdateEvent. The assignment holds the provider's monitor, so code that synchronizes on
 * the same provider object is serialized with the swap. A null rule list keeps the old rules, but
 * the event is still posted; a null message posts nothing.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.events.RuleConfigUpdateEvent
import com.pelrevel.android.pelrevel.model.domain.transport.RuleConfigTransport
import com.pelrevel.android.pelrevel.utils.BusProvider
import javax.inject.Inject

class RuleConfigMessageProcessor {

    @Inject
    lateinit var ruleProvider: RuleProvider

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun process(msg: RuleConfigTransport?) {
        if (msg == null) {
            return
        }

        val rules = msg.getRules()
        if (rules != null) {
            synchronized(ruleProvider) {
                ruleProvider.rules = rules
            }
        }

        BusProvider.post(RuleConfigUpdateEvent())
    }

    companion object {
        private val TAG: String = "pushProcessor"
    }
}
