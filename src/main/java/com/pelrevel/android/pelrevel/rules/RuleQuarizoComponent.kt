/*
 * Empty RuleDeviceComponent subclass; its state and behaviour come from the parent.
 */
package com.pelrevel.android.pelrevel.rules

class RuleQuarizoComponent : RuleDeviceComponent() {
}
