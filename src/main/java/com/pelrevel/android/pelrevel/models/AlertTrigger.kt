/*
 * Models an alert trigger as a Parcelable set of a name, integer type codes, a placement and an
 * optional list of sensor types. The nested TriggerCategory reuses those fields, takes its name
 * from triggerCategoryName, holds child triggers, and has a hand-written Parceler whose write and
 * create must keep the same field order. TriggerGroup bundles categories and is not Parcelable.
 * Equality, hashing and toString read the seven base fields through triggerName, so a category is
 * identified by its category name and not by its children.
 */
package com.pelrevel.android.pelrevel.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
open class AlertTrigger(
    open var triggerName: String? = null,
    var eventGroupType: Int = 0,
    var placement: Int = -1,
    var sensorTypes: List<String>? = null,
    var eventType: Int = 0,
    var cameraTriggerType: Int = 0,
    var armStateType: Int = 0
) : Parcelable {
    @Parcelize
    class TriggerCategory : AlertTrigger(), Parcelable {
        var triggerCategoryName: String? = null
        /**
         * Every read of triggerName, including those in equals and hashCode, resolves to
         * triggerCategoryName, and assigning it has no effect.
         */
        override var triggerName: String?
            get() = triggerCategoryName
            set(_) {
                // Ignored; the name always comes from triggerCategoryName
            }
        var triggers: List<AlertTrigger> = listOf()

        companion object : Parceler<TriggerCategory> {
            // This order is the parcel format: create reads the same fields in the same sequence,
            // so adding or reordering a field must change both.
            override fun TriggerCategory.write(parcel: Parcel, flags: Int) {
                parcel.writeString(triggerCategoryName)
                parcel.writeInt(eventGroupType)
                parcel.writeInt(placement)
                parcel.writeStringList(sensorTypes)
                parcel.writeInt(eventType)
                parcel.writeInt(cameraTriggerType)
                parcel.writeInt(armStateType)
                parcel.writeList(triggers)
            }

            override fun create(parcel: Parcel): TriggerCategory {
                return TriggerCategory().apply {
                    triggerCategoryName = parcel.readString()
                    eventGroupType = parcel.readInt()
                    placement = parcel.readInt()
                    // Pairs with writeStringList, so a null list written there reads back as null.
                    sensorTypes = parcel.createStringArrayList()
                    eventType = parcel.readInt()
                    cameraTriggerType = parcel.readInt()
                    armStateType = parcel.readInt()
                    val list = ArrayList<AlertTrigger>()
                    // Elements are read with the AlertTrigger class loader so that nested
                    // AlertTrigger and TriggerCategory instances can be rebuilt.
                    parcel.readList(list, AlertTrigger::class.java.classLoader)
                    triggers = list
                }
            }
        }
    }

    class TriggerGroup {
        var triggerCategoryGroup: String? = null
        var triggerCategories: List<TriggerCategory>? = null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A TriggerCategory and a plain AlertTrigger can compare equal here, because only the base
        // fields are checked and triggers is ignored.
        if (other !is AlertTrigger) return false
        if (armStateType != other.armStateType) return false
        if (cameraTriggerType != other.cameraTriggerType) return false
        if (eventGroupType != other.eventGroupType) return false
        if (eventType != other.eventType) return false
        if (placement != other.placement) return false
        if (sensorTypes != other.sensorTypes) return false
        if (triggerName != other.triggerName) return false
        return true
    }

    fun representsFaultedSensor() : Boolean {
        return this.eventGroupType == 701
    }

    override fun hashCode(): Int {
        var result = triggerName?.hashCode() ?: 0
        result = 31 * result + eventGroupType
        result = 31 * result + placement
        result = 31 * result + (sensorTypes?.hashCode() ?: 0)
        result = 31 * result + eventType
        result = 31 * result + cameraTriggerType
        result = 31 * result + armStateType
        return result
    }

    override fun toString(): String {
        return "AlertTrigger{triggerName='$triggerName', eventGroupType=$eventGroupType, placement=$placement, sensorTypes=$sensorTypes, eventType=$eventType, cameraTriggerType=$cameraTriggerType, armStateType=$armStateType}"
    }

}
