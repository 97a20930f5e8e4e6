/*
 * Callback for a request that timed out, identified by its request code.
 */
package com.pelrevel.android.pelrevel.helpers;

public interface TimeoutListener {
    void onTimeout(int requestCode);
}
