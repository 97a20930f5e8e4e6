/*
 * Subclasses RuleDeviceComponent without adding members, which gives the base its own type.
 */
package com.pelrevel.android.pelrevel.rules

class RuleBaseComponent: RuleDeviceComponent()
