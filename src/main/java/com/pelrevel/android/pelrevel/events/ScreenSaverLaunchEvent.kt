package com.pelrevel.android.pelrevel.events

/**
 * Carries no fields, and equality is identity, so two instances never compare equal.
 */
class ScreenSaverLaunchEvent
