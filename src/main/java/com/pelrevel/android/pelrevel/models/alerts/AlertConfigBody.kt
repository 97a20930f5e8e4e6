/*
 * Describes one alert configuration as a flat set of fields: an event type and group, a time
 * window, seven weekday flags, an arm state, and lists of camera, user and aux ids. Bodies are
 * meant to come from the nested Builder, whose build copies every builder field into a fresh body.
 * After that, only homeId can still change, through setHomeId, and only id, name and eventType can
 * be read from outside.
 */
package com.pelrevel.android.pelrevel.models.alerts

/**
 * Every field is private or has a private setter, so values reach a body only through
 * Builder.build, which can write them as a nested class, or through setHomeId. When the wrapper
 * body is serialized with Gson, these field names become the JSON keys, since none of them has its
 * own annotation.
 */
class AlertConfigBody {
    private var homeId: Long = 0
    var id: Long? = null
        private set
    var name: String? = null
        private set
    var eventType: Int = 0
        private set
    private var eventGroup: Int = 0
    private var anyTime: Boolean = false
    private var startTime: Int = 0
    /**
     * Spelled endtime, unlike the builder's endTime; build maps one onto the other, so renaming
     * either side means keeping that assignment in step.
     */
    private var endtime: Int = 0
    private var monday: Boolean = false
    private var tuesday: Boolean = false
    private var wednesday: Boolean = false
    private var thursday: Boolean = false
    private var friday: Boolean = false
    private var saturday: Boolean = false
    private var sunday: Boolean = false
    private var doesOccur: Boolean = false
    private var enabled: Boolean = false

    /**
     * The nullable lists stay null only on a body made with the plain constructor; a body from
     * build always gets the builder's non-null lists.
     */
    private var auxData: List<Long>? = null
    private var alertCameraList: List<Long>? = null
    private var armState: Int = 0
    private var systemGenerated: Boolean = false
    private var alwaysRecordMedia: Boolean = false
    private var alertUserList: List<Long>? = null

    /**
     * The only setter on the body itself, so the home can be assigned or changed after build.
     */
    fun setHomeId(homeId: Long) {
        this.homeId = homeId
    }

    /**
     * systemGenerated is fixed when the builder is created and has no setter, so every body built
     * from one builder shares that flag.
     */
    class Builder(private val systemGenerated: Boolean) {

        private var id: Long? = null
        private var homeId: Long = 0
        private var name: String? = null
        private var eventType = 0
        private var eventGroup = 0
        private var anyTime: Boolean = false
        private var startTime: Int = 0
        private var endTime: Int = 0
        private var monday: Boolean = false
        private var tuesday: Boolean = false
        private var wednesday: Boolean = false
        private var thursday: Boolean = false
        private var friday: Boolean = false
        private var saturday: Boolean = false
        private var sunday: Boolean = false
        private var doesOccur: Boolean = false
        private var enabled: Boolean = false

        /**
         * List setters store the caller's reference as it is, and build passes the same reference
         * on, so later changes to a mutable list passed in show up in every body built from it.
         */
        private var auxData: List<Long> = ArrayList(1)
        private var alertCameraList: List<Long> = ArrayList(8)
        private var armState: Int = 0
        private var alwaysRecordMedia: Boolean = false
        private var alertUserList: List<Long> =  ArrayList()

        fun setAlertCameraList(alertCameraList: List<Long>): Builder {
            this.alertCameraList = alertCameraList
            return this
        }

        fun setAlertUserList(alertUserList: List<Long>): Builder {
            this.alertUserList = alertUserList
            return this
        }

        fun setAlwaysRecordMedia(alwaysRecordMedia: Boolean): Builder {
            this.alwaysRecordMedia = alwaysRecordMedia
            return this
        }

        fun setAnyTime(anyTime: Boolean): Builder {
            this.anyTime = anyTime
            return this
        }

        fun setArmState(armState: Int): Builder {
            this.armState = armState
            return this
        }

        fun setAuxData(auxData: List<Long>): Builder {
            this.auxData = auxData
            return this
        }

        fun setDoesOccur(doesOccur: Boolean): Builder {
            this.doesOccur = doesOccur
            return this
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun setEndTime(endTime: Int): Builder {
            this.endTime = endTime
            return this
        }

        fun setEventGroup(eventGroup: Int): Builder {
            this.eventGroup = eventGroup
            return this
        }

        fun setEventType(eventType: Int): Builder {
            this.eventType = eventType
            return this
        }

        fun setFriday(friday: Boolean): Builder {
            this.friday = friday
            return this
        }

        fun setHomeId(homeId: Long): Builder {
            this.homeId = homeId
            return this
        }

        fun setId(id: Long?): Builder {
            this.id = id
            return this
        }

        fun setMonday(monday: Boolean): Builder {
            this.monday = monday
            return this
        }

        fun setName(name: String?): Builder {
            this.name = name
            return this
        }

        fun setSaturday(saturday: Boolean): Builder {
            this.saturday = saturday
            return this
        }

        fun setStartTime(startTime: Int): Builder {
            this.startTime = startTime
            return this
        }

        fun setSunday(sunday: Boolean): Builder {
            this.sunday = sunday
            return this
        }

        fun setThursday(thursday: Boolean): Builder {
            this.thursday = thursday
            return this
        }

        fun setTuesday(tuesday: Boolean): Builder {
            this.tuesday = tuesday
            return this
        }

        fun setWednesday(wednesday: Boolean): Builder {
            this.wednesday = wednesday
            return this
        }

        /**
         * Each call returns a new body and leaves the builder unchanged, so one builder can
         * produce several bodies. Fields never set keep their defaults: for example, id stays null
         * and startTime and endtime stay 0.
         */
        fun build(): AlertConfigBody {
            val alert = AlertConfigBody()
            alert.id = id
            alert.homeId = homeId
            alert.name = name
            alert.eventType = eventType
            alert.eventGroup = eventGroup
            alert.anyTime = anyTime
            alert.startTime = startTime
            alert.endtime = endTime
            alert.monday = monday
            alert.tuesday = tuesday
            alert.wednesday = wednesday
            alert.thursday = thursday
            alert.friday = friday
            alert.saturday = saturday
            alert.sunday = sunday
            alert.doesOccur = doesOccur
            alert.enabled = enabled
            alert.auxData = auxData
            alert.alertCameraList = alertCameraList
            alert.armState = armState
            alert.systemGenerated = systemGenerated
            alert.alwaysRecordMedia = alwaysRecordMedia
            alert.alertUserList = alertUserList

            return alert
        }
    }
}
