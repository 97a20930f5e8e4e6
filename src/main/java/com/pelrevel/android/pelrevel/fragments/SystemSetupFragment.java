/*
 * Base class for the setup screens, giving each one access to the host's
 * SystemSetupFragmentListener through a weak reference, so the fragment alone does not keep that
 * listener alive.
 */
package com.pelrevel.android.pelrevel.fragments;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class SystemSetupFragment extends Fragment
{
    public WeakReference listenerRef;

    public interface SystemSetupFragmentListener
    {
        void setBusy();
        void clearBusy();

        void onNextTapped();

        void onSystemTypeChosen(boolean isLPS);
        void onBaseConnectionTypeChosen(boolean isWifi);
    }

    public final SystemSetupFragmentListener getListener() {
        SystemSetupFragmentListener listener = null;
        // The reference is null until something assigns it, and its target can be collected. In
        // either case the result is null, so callers must check it, as notifyNextTapped does.
        if (this.listenerRef != null) {
            listener = (SystemSetupFragmentListener) this.listenerRef.get();
        }
        return listener;
    }

    public final void notifyNextTapped() {
        SystemSetupFragmentListener listener = getListener();
        if (listener != null) {
            listener.onNextTapped();
        }
    }
}
