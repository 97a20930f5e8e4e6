/*
 * Carries the URL of a video about to be prepared for playback, set once at construction.
 */
package com.pelrevel.phone.events;

public class VideoPlayPrepareEvent {

    private String videoURL = null;

    public VideoPlayPrepareEvent(String videoURL) {
        this.videoURL = videoURL;
    }
    public String getVideoURL() { return videoURL; }
}
