/*
 * Holds the base station's siren, stay-exit and away-exit flags.
 */
package com.pelrevel.android.pelrevel.manager.annunciation

class BaseAnnunciationState(siren: Boolean, stayExitTone: Boolean, awayExitTone: Boolean) : DeviceAnnunciationState(siren, stayExitTone, awayExitTone)
