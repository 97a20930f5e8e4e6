/*
 * Carries an Int stringResId; data class equality makes two instances equal when the ids match.
 */
package com.pelrevel.android.pelrevel.events

data class UserTypeInSpinnerUpdatedEvent(
        val stringResId: Int
)
