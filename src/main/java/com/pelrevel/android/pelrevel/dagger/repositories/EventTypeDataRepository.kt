/*
 * Event type store whose put matches entries by eventTypeId instead of modelId. Removal, getById
 * and setList still go through modelId in the base class.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.models.EventType

class EventTypeDataRepository: DataRepository<EventType>() {

    @Synchronized
    override fun put(model: EventType) {
        // important: we copy new item and store that
        val newItem = model.copy<EventType>()
        val item = models.find { it.eventTypeId == model.eventTypeId }
        if(item != null) {
            val indexOf = models.indexOf(item)
            models[indexOf] = newItem
            onUpdated(newItem.copy())
        }
        else {
            models.add(newItem)
            onAdded(newItem.copy())
        }
    }
}
