package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.SiteProfile

/**
 * Event carrying an updated [SiteProfile]
 */
@Deprecated("Use GetLocationSuccessEvent instead")
class MonitoredLocationUpdateSuccessEvent(private val siteProfile: SiteProfile)
