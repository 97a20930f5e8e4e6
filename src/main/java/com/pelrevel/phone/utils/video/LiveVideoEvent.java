package com.pelrevel.phone.utils.video;

/**
 * Events delivered through LiveVideoEventListener.onVideoEvent, each one marking a change in the
 * live video state.
 */
public enum LiveVideoEvent {
    VIDEO_START_REQUESTED,          //User selected to start video
    RTSP_HOLE_PUNCH,                //RTSP UDP Hole Punch Completed
    URL_RECEIVED,                   //Message containing video URL received
    URL_ERROR,                      //Message reporting error
    BUFFERING_START,                //VideoView reporting that it has started buffering
    BUFFERING_END,                  //VideoView reporting that it has stopped buffering
    VIDEO_RENDERING_START,          //VideoView signalling that it is showing pixels on screen
    VIDEO_STOP                      //Video player no longer showing the live vids--in a stopped state
}
