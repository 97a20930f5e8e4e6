/*
 * Turns an Event into display text and an icon. Event types are looked up by id, first in a cache
 * and then in the injected repository, and the cache grows as types are found. The type's UI title
 * or subtext template has its %0 to %5 placeholders filled from the type description and the
 * event's aux fields. Icon ids below 5000 resolve through EventTypeIconsHelper, with the event
 * type id as a fallback; larger ids go to DeviceTypeProvider. The single instance is built when
 * the class is first used, and its init injects the repository through PelreVelApplication's app
 * component, so that component must already exist.
 */
package com.pelrevel.android.pelrevel.utils

import android.util.SparseArray
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.EventTypeDataRepository
import com.pelrevel.android.pelrevel.extensions.emptyIfBlank
import com.pelrevel.android.pelrevel.models.Event
import com.pelrevel.android.pelrevel.models.EventType
import javax.inject.Inject

class EventTypeHelper private constructor() {
    @Inject
    lateinit var eventTypeDataRepository: EventTypeDataRepository
    /**
     * Keyed by eventTypeId. Entries are only ever added, so a type stays cached for the life of
     * the instance. A miss is not stored, so an unknown id rescans the repository on every call.
     */
    private val eventTypeCache = SparseArray<Any?>()

    init {
        PelreVelApplication.getAppComponent().inject(this)
        val eventTypesById = HashMap<Int, EventType>()
    }

    /**
     * Returns the cached type, or the first repository copy whose id matches, caching it on
     * success; returns null when no copy matches.
     */
    fun getEventType(eventTypeId: Int): EventType? {
        var eventType = eventTypeCache[eventTypeId] as? EventType
        if (eventType == null) {
            eventType = eventTypeDataRepository.getAllCopies()
                .firstOrNull { wrapper -> wrapper!!.eventTypeId == eventTypeId } as? EventType

            if (eventType != null) eventTypeCache.put(eventType.eventTypeId, eventType)
        }
        return eventType
    }

    fun getTitle(event: Event): String {
        val eventType = getEventType(event.eventTypeId)
        // The template comes from getUiTitle and is filled by formatTemplate; getSubtext below
        // does the same with getUiSubtext.
        return eventType?.let { formatTemplate(it.getUiTitle(), event, eventType) }.emptyIfBlank()
    }

    fun getSubtext(event: Event): String {
        val eventType = getEventType(event.eventTypeId)
        return eventType?.let { formatTemplate(it.getUiSubtext(), event, eventType) }.emptyIfBlank()
    }

    companion object {
        @JvmField
        val instance = EventTypeHelper()

        @JvmStatic
        fun getInstance(): EventTypeHelper = instance

        /**
         * Replacements run in order, so with "%0 (%1)", description "Armed" and auxData "zone 2",
         * the result is "Armed (zone 2)". Any "%n" text inserted by an earlier step gets replaced
         * by a later one, and "%12" becomes auxData followed by "2".
         */
        private fun formatTemplate(str: String, event: Event, type: EventType): String {
            return str.replace("%0", type.getDescription())
                .replace("%1", event.auxData)
                .replace("%2", event.auxData2)
                .replace("%3", event.auxData3)
                .replace("%4", event.auxData4)
                .replace("%5", event.auxData5)
        }

        /**
         * SparseIntArray yields 0 for a missing key, so iconId 26 with eventTypeId 3 falls back to
         * type 3's drawable; when both lookups give 0, the event is logged and 0 is returned.
         */
        fun getIconResId(event: Event): Int {
            return if (event.iconId < 5000) {
                val iconResId = EventTypeIconsHelper.instance.iconResId(event.iconId)
                if (iconResId == 0) {
                    EventTypeIconsHelper.instance.iconResId(event.eventTypeId)
                } else {
                    iconResId
                }.also {
                    if (it == 0) {
                        Logging.d(event.toString())
                    }
                }
            } else {
                DeviceTypeProvider.instance.getDeviceDrawableId(event.iconId)
            }
        }

        /**
         * True only for the five listed type ids, and only when auxData2 and auxData4 are both
         * non-empty.
         */
        fun hasRequiredAuxData(event: Event): Boolean {
            return (event.eventTypeId == 39 || event.eventTypeId == 339 || event.eventTypeId == 672 || event.eventTypeId == 1016 || event.eventTypeId == 1017) &&
                    event.auxData2.isNotEmpty() && event.auxData4.isNotEmpty()
        }
    }
}
