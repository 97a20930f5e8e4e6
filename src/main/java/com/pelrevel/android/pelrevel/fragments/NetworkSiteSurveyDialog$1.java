package com.pelrevel.android.pelrevel.fragments;

import com.pelrevel.android.pelrevel.helpers.TimeoutListener;

/**
 * TimeoutListener whose onTimeout is passed a value in seconds.
 */
class NetworkSiteSurveyDialog$1 implements TimeoutListener {
    @Override
    public final void onTimeout(int seconds) {
        throw null;
    }
}
