/*
 * Wraps the SmsGatewayList from the gateways endpoint in a single field.
 */
package com.pelrevel.android.pelrevel.rest.user

data class PhoneCarrierResponse(val smsGatewayList: SmsGatewayList)
