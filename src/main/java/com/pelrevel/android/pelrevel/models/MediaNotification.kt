/*
 * Push payload for a camera media event, with helpers that check expiry against the device clock
 * and classify the event by its numeric type code.
 */
package com.pelrevel.android.pelrevel.models

class MediaNotification(val ian:Long,
                        val eventType:Int,
                        val cameraId:Long,
                        val manifestId:String,
                        val mediaExpiration:Long,
                        val mediaUrl:String,
                        val localCameraIp:String,
                        val sentTimestamp:Long) {

    /**
     * Compared with System.currentTimeMillis, so mediaExpiration is read as epoch milliseconds;
     * this returns true only strictly after that instant.
     */
    fun hasMediaExpired(): Boolean { val now = System.currentTimeMillis(); return now > mediaExpiration  }

    fun isMotionEvent():Boolean { return eventType == 0x153 } // event code 339

    fun isDoorbellRingEvent():Boolean { return eventType == 0x2a0 } // event code 672
}
