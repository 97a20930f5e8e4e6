/*
 * Carries the URL of a video whose playback is stopping, set at construction.
 */
package com.pelrevel.phone.events;

public class VideoPlayStopEvent {

    private String videoURL = null;

    public VideoPlayStopEvent(String videoURL) {
        this.videoURL = videoURL;
    }
    public String getVideoURL() { return videoURL; }
}
