// Stand-in for Firebase Analytics (an analytics host, not served here): events and user
// properties are accepted and dropped.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics {

    fun logEvent(name: String, params: Bundle?) {}

    fun setUserId(id: String?) {}

    fun setUserProperty(name: String, value: String?) {}

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
