/*
 * Makes a sensor by handing an existing HADevice to HADevice's constructor.
 */
package com.pelrevel.android.pelrevel.models.ha

class HaSensor(haDevice: HADevice) : HADevice(haDevice)
