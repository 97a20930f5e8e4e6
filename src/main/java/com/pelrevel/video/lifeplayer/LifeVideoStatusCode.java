package com.pelrevel.video.lifeplayer;

// do not change order: status codes are looked up by ordinal

/**
 * Lifeplayer status and error codes
 */
public enum LifeVideoStatusCode {

    // error messages
    LIFE_VIDEO_CANNOT_PLAY(0),
    LIFE_VIDEO_CANNOT_SEEK(1),

    // initial connection messages
    LIFE_VIDEO_PLAY_DURATION(2),

    // playing messages
    LIFE_VIDEO_PLAYING(3),
    LIFE_VIDEO_PLAY_POSITION(4),
    LIFE_VIDEO_PLAYING_NETWORK_DOWN(5),
    LIFE_VIDEO_PLAYING_NETWORK_UP(6),
    LIFE_VIDEO_PLAY_FINISHED(7),
    LIFE_VIDEO_PLAY_STOPPED_NETWORK_DOWN(8),

    // recording messages
    LIFE_AUDIO_CANNOT_RECORD(9),
    LIFE_AUDIO_RECORDING(10),
    LIFE_AUDIO_RECORDING_TIMECODE(11),
    LIFE_AUDIO_RECORDING_NETWORK_DOWN(12),
    LIFE_AUDIO_RECORDING_NETWORK_UP(13),
    LIFE_AUDIO_RECORD_STOPPED_NETWORK_DOWN(14),

    // downloading messages
    LIFE_VIDEO_CANNOT_DOWNLOAD(15),
    LIFE_VIDEO_DOWNLOADING(16),
    LIFE_VIDEO_DOWNLOAD_DURATION(17),
    LIFE_VIDEO_DOWNLOAD_POSITION(18),
    LIFE_VIDEO_DOWNLOADING_NETWORK_DOWN(19),
    LIFE_VIDEO_DOWNLOADING_NETWORK_UP(20),
    LIFE_VIDEO_DOWNLOAD_COMPLETE(21),
    LIFE_VIDEO_DOWNLOAD_STOPPED_NETWORK_DOWN(22);

    /**
     * Each code equals its ordinal (0..22) because LifeVideoPlayer.StatusListener maps ints back
     * with values()[code]. New constants must be appended with the next contiguous code.
     */
    private final int code; // integer value representing code

    // constructor
    LifeVideoStatusCode(int code) {
        this.code = code;
    }

    /**
     * returns integer representation of status/error code
     */
    public int getCode() {
        return code;
    }

}
