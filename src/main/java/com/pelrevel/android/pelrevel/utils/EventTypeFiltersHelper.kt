/*
 * Holds a fixed table that maps numeric event type codes to the filter categories each event
 * belongs to, so events can be grouped or filtered by category. The object's init block fills the
 * whole table once, on first access. Codes with one category go through the private putFilter
 * helper, and codes with several categories are put directly with listOf. Codes that are never
 * listed, such as 26, 27, 37 or 40, have no entry, so a lookup returns null rather than an empty
 * list.
 */
package com.pelrevel.android.pelrevel.utils

import java.util.HashMap

/**
 * As a Kotlin object, there is one shared instance, and its init block runs only once.
 */
object EventTypeFiltersHelper {
    /**
     * Categories are not exclusive; one code can map to two of them.
     */
    enum class FilterType {
        CAMERA,
        SENSOR,
        ARMED,
        DISARMED,
        BYPASSED,
        NETWORK,
        ALARMS,
        ACCOUNT,
        ISSUES
    }

    // Event type code -> filter categories the event belongs to
    val eventTypeFilters  = HashMap<Int, List<FilterType>>()

    /**
     * Each code appears in only one statement here, so no entry is overwritten. Adding a code that
     * is already present would silently replace its list, because both put and putFilter
     * overwrite.
     */
    init {
        eventTypeFilters.putFilter(FilterType.ISSUES, 0)
        // Multi-category entries keep the order written, e.g. code 1 gives [SENSOR, ISSUES].
        eventTypeFilters.put(1, listOf(FilterType.SENSOR, FilterType.ISSUES))
        eventTypeFilters.putFilter(FilterType.SENSOR, 2, 3, 4)
        eventTypeFilters.putFilter(FilterType.ARMED, 5)
        eventTypeFilters.putFilter(FilterType.DISARMED, 6)
        eventTypeFilters.putFilter(FilterType.ISSUES, 7, 8, 9)
        eventTypeFilters.putFilter(FilterType.ALARMS, 10, 11)
        eventTypeFilters.put(12, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.putFilter(FilterType.ALARMS, 13)
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 14)
        eventTypeFilters.putFilter(FilterType.ISSUES, 15)
        eventTypeFilters.putFilter(FilterType.ARMED, 16)
        eventTypeFilters.put(17, listOf(FilterType.SENSOR, FilterType.ISSUES))
        eventTypeFilters.put(18, listOf(FilterType.SENSOR, FilterType.ISSUES))
        eventTypeFilters.putFilter(FilterType.ISSUES, 19, 20)
        eventTypeFilters.putFilter(FilterType.NETWORK, 21, 22)
        eventTypeFilters.put(23, listOf(FilterType.SENSOR, FilterType.ISSUES))
        eventTypeFilters.putFilter(FilterType.ALARMS, 24)
        eventTypeFilters.put(25, listOf(FilterType.SENSOR, FilterType.ISSUES))
        // Codes 26 and 27 are skipped, so they have no categories.
        eventTypeFilters.putFilter(FilterType.ISSUES, 28, 29)
        eventTypeFilters.put(30, listOf(FilterType.SENSOR, FilterType.BYPASSED))
        eventTypeFilters.putFilter(FilterType.ISSUES, 31, 32, 33)
        eventTypeFilters.put(34, listOf(FilterType.SENSOR, FilterType.ISSUES))
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 35, 36)
        eventTypeFilters.put(38, listOf(FilterType.ACCOUNT, FilterType.DISARMED))
        eventTypeFilters.putFilter(FilterType.CAMERA, 39)
        eventTypeFilters.put(41, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(43, listOf(FilterType.NETWORK, FilterType.ISSUES))
        eventTypeFilters.put(44, listOf(FilterType.NETWORK, FilterType.ISSUES))
        eventTypeFilters.put(45, listOf(FilterType.NETWORK, FilterType.ISSUES))
        eventTypeFilters.putFilter(FilterType.ALARMS, 46)
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 47, 48)
        eventTypeFilters.put(49, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 50, 51)
        eventTypeFilters.putFilter(FilterType.ISSUES, 55, 56, 57, 58, 59, 60)
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 61)
        eventTypeFilters.putFilter(FilterType.SENSOR, 64, 65)
        // Numbering jumps from 65 to 256; codes 66 to 255 are unmapped.
        eventTypeFilters.putFilter(FilterType.ISSUES, 256, 257)

        // The list is not contiguous: 261, 265, 266 and 277 to 279 are absent.
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 258, 259, 260, 262, 263, 264,
                267, 268, 269, 270, 271, 272, 273, 274, 275, 276,
                280, 281, 282, 283, 284, 285)
        eventTypeFilters.putFilter(FilterType.CAMERA, 286, 287, 288)
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 289, 290, 291)
        eventTypeFilters.putFilter(FilterType.NETWORK, 300, 301, 302)
        eventTypeFilters.putFilter(FilterType.ALARMS, 304)
        eventTypeFilters.putFilter(FilterType.CAMERA, 339)
        eventTypeFilters.putFilter(FilterType.ALARMS, 512)
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 513, 514, 515)
        // Codes 533 and 534 are absent between 532 and 535.
        eventTypeFilters.putFilter(FilterType.CAMERA, 516, 517, 518, 519, 520, 521, 522, 523, 524,
                525, 526, 527, 528, 529, 530, 531, 532, 535)
        eventTypeFilters.putFilter(FilterType.SENSOR, 601, 602)
        eventTypeFilters.put(603, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(604, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(605, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(606, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(607, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(608, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.putFilter(FilterType.CAMERA, 609)
        eventTypeFilters.putFilter(FilterType.SENSOR, 611, 612, 613)
        eventTypeFilters.put(614, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(615, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(616, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(617, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.put(618, listOf(FilterType.SENSOR, FilterType.ALARMS))
        eventTypeFilters.putFilter(FilterType.SENSOR, 630, 631, 632, 633)
        eventTypeFilters.put(640, listOf(FilterType.SENSOR, FilterType.ISSUES))
        eventTypeFilters.put(641, listOf(FilterType.SENSOR, FilterType.ISSUES))

        eventTypeFilters.putFilter(FilterType.ISSUES, 650, 651)
        eventTypeFilters.putFilter(FilterType.SENSOR, 662, 663, 664, 665, 666, 667, 668, 669, 670)
        eventTypeFilters.putFilter(FilterType.CAMERA, 672)
        eventTypeFilters.putFilter(FilterType.SENSOR, 701, 702)
        // Code 703 belongs to both ARMED and DISARMED, so it matches either filter.
        eventTypeFilters.put(703, listOf(FilterType.ARMED, FilterType.DISARMED))
        eventTypeFilters.putFilter(FilterType.CAMERA, 704)
        eventTypeFilters.putFilter(FilterType.SENSOR, 901, 902)
        eventTypeFilters.put(903, listOf(FilterType.SENSOR, FilterType.ISSUES))
        eventTypeFilters.putFilter(FilterType.SENSOR, 904)
        eventTypeFilters.putFilter(FilterType.ISSUES, 905, 906)
        eventTypeFilters.putFilter(FilterType.SENSOR, 907, 908, 909, 912, 913, 914, 915, 916)
        eventTypeFilters.put(917, listOf(FilterType.SENSOR, FilterType.ISSUES))
        eventTypeFilters.put(918, listOf(FilterType.SENSOR, FilterType.ISSUES))
        eventTypeFilters.putFilter(FilterType.NETWORK, 919)
        eventTypeFilters.putFilter(FilterType.ALARMS, 1000)
        eventTypeFilters.putFilter(FilterType.ISSUES, 1001, 1002)
        // Here ISSUES comes before SENSOR, the reverse of codes like 1 and 17; this only matters
        // to code that relies on list order.
        eventTypeFilters.put(1003, listOf(FilterType.ISSUES, FilterType.SENSOR))
        eventTypeFilters.put(1004, listOf(FilterType.ISSUES, FilterType.NETWORK))
        eventTypeFilters.put(1005, listOf(FilterType.ISSUES, FilterType.NETWORK))
        eventTypeFilters.put(1006, listOf(FilterType.ISSUES, FilterType.NETWORK))
        eventTypeFilters.putFilter(FilterType.SENSOR, 1007, 1008, 1009)
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 1013, 1014, 1015)
        eventTypeFilters.putFilter(FilterType.CAMERA, 1016, 1017)
        eventTypeFilters.putFilter(FilterType.SENSOR, 1018, 1019, 1020, 1021)
        // Last entries; the highest mapped code is 1026.
        eventTypeFilters.putFilter(FilterType.ACCOUNT, 1022, 1023, 1024, 1025, 1026)
    }

    // Maps each of the given event types to the single filter type
    private fun HashMap<Int, List<FilterType>>.putFilter(filterType : FilterType, vararg eventTypes : Int) {
        // An empty vararg adds nothing. Each code gets its own one-element list, e.g.
        // putFilter(ALARMS, 10, 11) stores 10 -> [ALARMS] and 11 -> [ALARMS].
        for (eventType in eventTypes) {
            // put replaces any list already stored for this code instead of merging with it.
            put(eventType, listOf(filterType))
        }
    }
}
