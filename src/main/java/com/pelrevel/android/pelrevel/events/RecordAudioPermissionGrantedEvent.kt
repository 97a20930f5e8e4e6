package com.pelrevel.android.pelrevel.events

/**
 *  This class represents the event fired when the permission for recording Audio has been granted
 */
class RecordAudioPermissionGrantedEvent
