package com.pelrevel.android.pelrevel.events

/**
 * Broadcasted to the app to let it know a rule configuration changed
 */
class RuleConfigUpdateEvent {
}
