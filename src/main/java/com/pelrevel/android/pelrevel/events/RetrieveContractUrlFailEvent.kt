package com.pelrevel.android.pelrevel.events

/**
 *  This class represents the Event that is fired when the retrieval of a contract URL has failed
 */
data class RetrieveContractUrlFailEvent(val failureMessage: String? = "")
