/*
 * Carries the URL of a video whose playback is starting, set at construction.
 */
package com.pelrevel.phone.events;

public class VideoPlayStartEvent {

    private String videoURL = null;

    public VideoPlayStartEvent(String videoURL) {
        this.videoURL = videoURL;
    }
    public String getVideoURL() { return videoURL; }
}
