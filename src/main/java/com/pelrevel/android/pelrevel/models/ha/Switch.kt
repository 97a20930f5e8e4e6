/*
 * Extends Light, so its inherited copy() returns a Light, not a Switch.
 */
package com.pelrevel.android.pelrevel.models.ha

class Switch(haDevice: HADevice) : Light(haDevice)
