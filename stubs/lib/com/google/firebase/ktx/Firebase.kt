// Stand-in for Firebase's KTX entry object (com.google.firebase.ktx.Firebase, not served here):
// the receiver of the Firebase.analytics extension.
package com.google.firebase.ktx

object Firebase
