package com.pelrevel.android

import android.content.Context
import com.pelrevel.android.persistence.PersistenceFacadeContract

/**
 * Entry point of the biometric login: set up once from the application with the store that keeps
 * the credentials, then reached through [instance] (also [biometricManager]).
 */
object ADTBiometric {
    var instance: ADTBiometricManagerContract? = null
        private set

    val biometricManager: ADTBiometricManagerContract?
        get() = instance

    fun initializeWithPersistentStore(context: Context, persistence: PersistenceFacadeContract) {
        instance = ADTBiometricManagerV23(context.applicationContext, persistence)
    }

    fun isBiometricsAvailable(): Boolean = instance?.isBiometricsAvailable() ?: false

    fun isEnabled(): Boolean = instance?.isEnabled() ?: false
}
