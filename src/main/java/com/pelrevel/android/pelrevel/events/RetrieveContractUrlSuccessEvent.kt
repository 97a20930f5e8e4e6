package com.pelrevel.android.pelrevel.events

/**
 *  This class represents the Event that is fired when the retrieval of a contract URL has succeeded
 *
 * @param url The URL of the Contract
 */
data class RetrieveContractUrlSuccessEvent(val url: String? = "")
