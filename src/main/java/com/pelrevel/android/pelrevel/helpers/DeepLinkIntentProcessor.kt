/*
 * Wraps an Intent and exposes a fixed list of paths plus the reset-password id extra, read once on
 * first access and null when absent.
 */
package com.pelrevel.android.pelrevel.helpers

import android.content.Intent

class DeepLinkIntentProcessor(val intent: Intent) {

    companion object {
        val validPaths = listOf(
            "/acceptInvite",
            "/app-integration",
            "/login/billing",
            "/login/shop"
        )
    }

    val resetPasswordRequestId: String? by lazy {
        intent.getStringExtra("reset_password_id")
    }

}
