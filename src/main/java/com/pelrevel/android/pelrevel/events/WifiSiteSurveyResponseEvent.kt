/*
 * Carries a list of WifiSiteSurveyResponse.Site entries; data class equality compares the lists
 * element by element.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse

data class WifiSiteSurveyResponseEvent(val siteList: List<WifiSiteSurveyResponse.Site>)
