/*
 * Describes one kind of event: its numeric id, three UI texts and the flags isNotificationAllowed,
 * isAlarmEvent and isCsrOnly. Each field is mapped to a JSON key for Gson through SerializedName.
 * The id also goes to DataModel as a Long. The three private nullable texts are read through
 * getters that turn null into an empty string, while copy, equals, hashCode and toString use the
 * raw nullable values.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

data class EventType(
    @SerializedName("eventTypeId")
    var eventTypeId: Int = 0,

    @SerializedName("description")
    private var description: String? = null,

    @SerializedName("notificationAllowed")
    var isNotificationAllowed: Boolean = false,

    @SerializedName("alarmEvent")
    var isAlarmEvent: Boolean = false,

    @SerializedName("csrOnly")
    var isCsrOnly: Boolean = false,

    @SerializedName("emailString")
    var emailString: String? = null,

    @SerializedName("uiTitle")
    private var uiTitle: String? = null,

    @SerializedName("uiSubtext")
    private var uiSubtext: String? = null
) : DataModel(eventTypeId.toLong()) {

    /**
     * Starts from a default EventType, copies all eight fields, including the private nullable
     * texts as they are, and then casts the result to the caller's T.
     */
    override fun <T: DataModel> copy(): T {
        val type = EventType()
        type.eventTypeId = eventTypeId
        type.description = description
        type.isNotificationAllowed = isNotificationAllowed
        type.isAlarmEvent = isAlarmEvent
        type.isCsrOnly = isCsrOnly
        type.emailString = emailString
        type.uiTitle = uiTitle
        type.uiSubtext = uiSubtext
        val model: T = type as T
        return model
    }

    /**
     * Returns "" in place of a null description; getUiTitle and getUiSubtext follow the same rule.
     */
    fun getDescription(): String = description ?: ""

    fun getUiTitle(): String = uiTitle ?: ""

    fun getUiSubtext(): String = uiSubtext ?: ""

    /**
     * Compares the raw nullable texts, so a null description and an empty one are unequal even
     * though getDescription returns "" for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventType) return false

        if (eventTypeId != other.eventTypeId) return false
        if (isNotificationAllowed != other.isNotificationAllowed) return false
        if (isAlarmEvent != other.isAlarmEvent) return false
        if (isCsrOnly != other.isCsrOnly) return false
        if (description != other.description) return false
        if (emailString != other.emailString) return false
        if (uiTitle != other.uiTitle) return false
        if (uiSubtext != other.uiSubtext) return false

        return true
    }

    /**
     * Hashes null texts as 0 and booleans as 1 or 0; an all-default EventType therefore hashes to
     * 0, since every step computes 31*0+0.
     */
    override fun hashCode(): Int {
        var result = eventTypeId
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (if (isNotificationAllowed) 1 else 0)
        result = 31 * result + (if (isAlarmEvent) 1 else 0)
        result = 31 * result + (if (isCsrOnly) 1 else 0)
        result = 31 * result + (emailString?.hashCode() ?: 0)
        result = 31 * result + (uiTitle?.hashCode() ?: 0)
        result = 31 * result + (uiSubtext?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints raw field values, so unset texts appear as null rather than as the empty strings the
     * getters return.
     */
    override fun toString(): String {
        return """
            EventType{
            eventTypeId = $eventTypeId
            description = $description
            notificationAllowed = $isNotificationAllowed
            alarmEvent = $isAlarmEvent
            csrOnly = $isCsrOnly
            emailString = $emailString
            uiTitle = $uiTitle
            uiSubtext = $uiSubtext
        """.trimIndent()
    }
}
