package com.pelrevel.video.lifeplayer;

/**
 * Types of video inputs
 */
public enum LifeVideoUrlType {
    LIFE_VIDEO_URL_RTSP(0),
    LIFE_VIDEO_URL_MP4(1),
    LIFE_VIDEO_URL_MANIFEST(2),
    LIFE_VIDEO_URL_LOCAL_AUDIO_UPLOAD(3),
    LIFE_VIDEO_URL_LVR_RTSP(6), // codes 4 and 5 are not used
    LIFE_VIDEO_URL_LVR_PCM(7);

    /**
     * These codes go to createPlayer and are not ordinals (4 and 5 are skipped), so look types up
     * by getCode, never by ordinal.
     */
    private final int code; // integer value representing code

    // constructor
    LifeVideoUrlType(int code) {
        this.code = code;
    }

    /**
     * returns integer representation of url type
     */
    public int getCode() {
        return code;
    }

}
