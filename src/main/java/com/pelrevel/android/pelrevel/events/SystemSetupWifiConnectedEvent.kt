/*
 * Empty event class with no payload; instances compare by identity.
 */
package com.pelrevel.android.pelrevel.events

class SystemSetupWifiConnectedEvent() {

}
