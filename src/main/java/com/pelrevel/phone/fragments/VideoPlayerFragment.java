package com.pelrevel.phone.fragments;

import android.app.Fragment;

/**
 * Base for video player fragments that can be told to stop playback.
 */
public abstract class VideoPlayerFragment extends Fragment {
    /**
     * Subclasses must stop any playback that is in progress when this is called.
     */
    public abstract void stopVideo();

}
