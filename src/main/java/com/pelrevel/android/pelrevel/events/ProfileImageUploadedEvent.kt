package com.pelrevel.android.pelrevel.events

/**
 *  This class represents the event fired when the profile image has been uploaded
 */
class ProfileImageUploadedEvent
