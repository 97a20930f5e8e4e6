/*
 * Abstract base for fragments that can play a video from a URL and stop playback.
 */
package com.pelrevel.android.pelrevel.fragments;

public abstract class VideoPlayerFragment extends BaseFragment {
	public abstract void playVideo(String url);

	public abstract void stopPlayback();
}
