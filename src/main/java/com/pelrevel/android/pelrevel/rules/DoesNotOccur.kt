/*
 * Holds a start and end string pair, which Jackson builds from JSON through the annotated
 * constructor.
 */
package com.pelrevel.android.pelrevel.rules

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class DoesNotOccur @JsonCreator constructor(
    @JsonProperty("start") val start: String,
    @JsonProperty("end") val end: String
)
