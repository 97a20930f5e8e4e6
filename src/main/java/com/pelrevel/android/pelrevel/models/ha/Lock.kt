/*
 * Makes a lock by handing an existing HADevice to HADevice's constructor.
 */
package com.pelrevel.android.pelrevel.models.ha

class Lock(haDevice: HADevice) : HADevice(haDevice)
