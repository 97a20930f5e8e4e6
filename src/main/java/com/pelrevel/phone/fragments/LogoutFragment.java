package com.pelrevel.phone.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.pelrevel.phone.PelreVelApplication;

/**
 * Settings pager fragment that logs the user out as soon as it is created.
 */
public class LogoutFragment extends SettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs out every time the fragment is created, including when the system recreates it.
        PelreVelApplication.getInstance().logout();
    }

    @Override
    protected void setupViews() {
        // No-Op
    }

    @Override
    protected void makeSettingsRefreshIBPCall() {
        // no-op for LogoutFragment
    }

    @Override
    protected Uri getContentUri() {
        // Returns no content URI because this fragment loads no settings.
        return null;
    }
}
