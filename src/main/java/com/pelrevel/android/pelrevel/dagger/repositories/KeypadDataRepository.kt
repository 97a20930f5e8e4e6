/*
 * Keeps Keypad models in the base DataRepository and posts a bus event after each base add, remove
 * or update hook, tagging add and remove with DeviceType.KEYPAD.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.KeypadUpdateEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.utils.BusProvider

class KeypadDataRepository() : DataRepository<Keypad>() {

    override fun onAdded(model: Keypad) {
        val newKeypad = model
        super.onAdded(newKeypad)
        // Posted only after super.onAdded returns.
        BusProvider.getInstance().post(
                NewDeviceAvailableEvent(
                        newKeypad.modelId,
                        DeviceType.KEYPAD))
    }

    override fun onRemoved(model: Keypad) {
        val removedKeypad = model
        super.onRemoved(removedKeypad)
        // The name travels with the event, so subscribers need no lookup after removal.
        BusProvider.getInstance().post(
                DeviceDeletedEvent(
                        DeviceType.KEYPAD,
                        removedKeypad.modelId,
                        removedKeypad.name))
    }

    override fun onUpdated(model: Keypad) {
        val updatedKeypad = model
        super.onUpdated(updatedKeypad)
        // Carries only the modelId; subscribers reload the keypad to see new values.
        BusProvider.getInstance().post(KeypadUpdateEvent(updatedKeypad.modelId))
    }
}
