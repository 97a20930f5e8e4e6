/*
 * Holds Event models and hands out copies ordered newest first by utc.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.models.Event

class QueryEventsDataRepository : DataRepository<Event>() {

    /** Copies of the stored events, newest first. */
    @Synchronized
    fun findAllByDate(): List<Event> = getAllCopies().sortedWith(DateDescendingComparator())

    internal class DateDescendingComparator<T : Event> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // The arguments are swapped to get descending order, so utc 200 sorts before utc 100.
            return compareValues(o2.utc, o1.utc)
        }
    }
}
