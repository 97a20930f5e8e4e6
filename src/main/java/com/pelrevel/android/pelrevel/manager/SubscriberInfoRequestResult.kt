/*
 * Handles the subscriber info request. A 403 resets, logs out and asks for an app upgrade. Other
 * failures finish startup when the terms are accepted or the stored subscriber service has
 * isGsmprimary true; otherwise setup is left pending for the connect-success path to retry. On
 * success the terms and monitoring fields are saved to system status before startup completes.
 */
package com.pelrevel.android.pelrevel.manager

import android.content.ContentValues
import com.pelrevel.android.pelrevel.events.AppUpgradeRecommendedEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.system.SubscriberInfoResponse
import com.pelrevel.android.pelrevel.utils.BusProvider

class SubscriberInfoRequestResult(
    private val stateManager: ApplicationStateManager
) : RestRequest.RequestResult<SubscriberInfoResponse> {

    override fun onFail(statusCode: Int, errorMessage: String) {
        when {
            statusCode == 403 -> {
                stateManager.systemReset()
                stateManager.logout()
                BusProvider.post(AppUpgradeRecommendedEvent())
            }
            // With terms accepted, startup completes and authentication is checked without looking
            // at networkReady.
            stateManager.isTosAccepted() -> {
                stateManager.onStartupComplete()
                stateManager.setupPending = false
                stateManager.checkAuthenticationState()
            }
            else -> stateManager.subscriberServiceProvider.find()?.isGsmprimary.let {
                if (it == true) {
                    stateManager.onStartupComplete()
                    stateManager.setupPending = false
                    // Startup completes in any case, but the authentication check runs only when
                    // networkReady is true.
                    if (stateManager.networkReady) stateManager.checkAuthenticationState()
                } else stateManager.setupPending = true
            }
        }
    }

    override fun onSuccess(result: SubscriberInfoResponse) {
        with(result as SubscriberInfoResponse) {
            subscriberConfig?.let { config ->
                if (stateManager.hasAccountNumber) {
                    stateManager.systemStatusProvider.save(ContentValues().apply {
                        put("isTosSigned", config.isTosSigned)
                        put("endTestTime", config.monitoringInfo?.testEndTime)
                        put("passCode", config.monitoringInfo?.passCode)
                    })
                    stateManager.setupPending = false
                    stateManager.onStartupComplete()
                    if (stateManager.networkReady) {
                        stateManager.checkAuthenticationState()
                    }
                }
            }
        }
    }
}
