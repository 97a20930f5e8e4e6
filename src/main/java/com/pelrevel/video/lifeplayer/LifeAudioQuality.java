package com.pelrevel.video.lifeplayer;

/**
 * Audio quality codes supported by the LifeVideo library.
 *
 */
public enum LifeAudioQuality
{
    /** regular 8kHz audio codec */
    LIFE_AUDIO_QUALITY_NORMAL       (0),
    /** high quality 16kHz audio codec */
    LIFE_AUDIO_QUALITY_HIGH         (1),
    
    /**
     * Returned by LifeVideo.getAudioQualityLevel while the library is not initialized;
     * setAudioQualityLevel maps it to 8000 Hz.
     */
    LIFE_AUDIO_QUALITY_UNKNOWN      (2);
    
    private final int code;
    
    // constructor
    LifeAudioQuality(int code)
    {
        this.code = code;
    }
    
    /** return the integer identifying this audio quality level */
    public int getCode()
    { return code; }
    
}
