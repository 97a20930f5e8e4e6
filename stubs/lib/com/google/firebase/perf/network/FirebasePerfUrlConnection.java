// Stand-in for Firebase Performance's FirebasePerfUrlConnection (performance analytics, not served
// here): hands the connection back without measuring it.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
