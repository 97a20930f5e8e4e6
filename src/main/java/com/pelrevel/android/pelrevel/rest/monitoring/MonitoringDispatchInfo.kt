/*
 * Carries an account's cross street, special-assistance and dog-warning flags, and free-text
 * dispatch instructions, mapped by Gson through the `SerializedName` keys.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves null strings and false flags.
 */
data class MonitoringDispatchInfo(@SerializedName("crossStreet")
                                  var crossStreet: String? = null,
                                  @SerializedName("specialAssistanceNeeded")
                                  var isSpecialAssistanceNeeded: Boolean = false,
                                  @SerializedName("bewareOfDog")
                                  var isBewareOfDog: Boolean = false,
                                  @SerializedName("dispatchInstructions")
                                  var dispatchInstructions: String? = null)
