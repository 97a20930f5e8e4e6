/*
 * Orders SensorAddModel items by ascending orderSequence, so a 1 sorts before a 3.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add

import java.util.Comparator

class SensorAddSpinnerComparator : Comparator<SensorAddModel> {
    override fun compare(lhs: SensorAddModel, rhs: SensorAddModel): Int {
        return lhs.orderSequence.compareTo(rhs.orderSequence)
    }

}
