/*
 * Mutable contact record whose defaults of zero, empty strings and false allow construction with
 * no arguments.
 */
package com.pelrevel.android.pelrevel.models

data class CourtesyContact(
    var id:Int = 0,
    var firstName:String = "",
    var lastName:String = "",
    var primaryPhone:String = "",
    var secondaryPhone:String = "",
    var relationship:String = "",
    var alarmVerification:Boolean = false)
