package com.pelrevel.android.pelrevel.events

/**
 * Event for when user wants to set biometrics when multifactor account
 * is set up.
 */
class BiometricsOnMFASetupEvent
