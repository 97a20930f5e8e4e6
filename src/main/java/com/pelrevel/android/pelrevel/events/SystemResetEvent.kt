/*
 * Empty event class with no fields, so equality is by reference.
 */
package com.pelrevel.android.pelrevel.events

class SystemResetEvent() {

}
