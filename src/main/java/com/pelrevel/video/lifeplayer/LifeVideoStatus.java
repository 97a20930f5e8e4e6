package com.pelrevel.video.lifeplayer;

/**
 * container to store Lifeplayer messages from player to the application source code
 */
public class LifeVideoStatus {

    private LifeVideoStatusCode statusCode;
    private String summaryText;
    private String reasonText;
    private int integerValue;

    /**
     * creates a LifeVideoStatus instance with code, summary, optional reason (non-empty string if available) and integer value
     */
    public LifeVideoStatus(LifeVideoStatusCode statusCode, String summaryText, String reasonText, int integerValue) {
        // Values are stored as given; toString needs reasonText non-null.
        this.statusCode = statusCode;
        this.summaryText = summaryText;
        this.reasonText = reasonText;
        this.integerValue = integerValue;
    }

    /**
     * returns status code
     */
    public LifeVideoStatusCode getCode() {
        return statusCode;
    }

    /**
     * returns reason of status (non-empty string if available)
     */
    public String getReason() {
        return reasonText;
    }

    /**
     * returns summary string description of status
     */
    public String getSummary() {
        return summaryText;
    }

    /**
     * returns integer value of status
     */
    public int getValue() {
        return integerValue;
    }

    /**
     * Returns a string describing the status:
     *     status example: "Lifeplayer status: code=3, summary={Playing}"
     *     error example: "Lifeplayer error: code=0, summary={This is another error}"
     *     value example: "Lifeplayer value: code=4, summary={Current playing time}, value=1234"
     */
    @Override
    public String toString() {
        // The listed codes print as value or status. Every other code prints as error, including
        // the CANNOT_* and NETWORK_DOWN codes and NETWORK_DOWN stops.
        String type = "error";
        switch (statusCode) {
            case LIFE_VIDEO_PLAY_DURATION:
            case LIFE_VIDEO_PLAY_POSITION:
            case LIFE_AUDIO_RECORDING_TIMECODE:
            case LIFE_VIDEO_DOWNLOAD_DURATION:
            case LIFE_VIDEO_DOWNLOAD_POSITION:
                type = "value";
                break;

            case LIFE_VIDEO_PLAYING:
            case LIFE_VIDEO_PLAY_FINISHED:
            case LIFE_VIDEO_PLAYING_NETWORK_UP:
            case LIFE_AUDIO_RECORDING:
            case LIFE_AUDIO_RECORDING_NETWORK_UP:
            case LIFE_VIDEO_DOWNLOADING:
            case LIFE_VIDEO_DOWNLOAD_COMPLETE:
            case LIFE_VIDEO_DOWNLOADING_NETWORK_UP:
                type = "status";
                break;

            default:
                type = "error";
        }
        String str = "Lifeplayer " + type + ": code=" + statusCode.getCode() + ", summary={" + summaryText + "}";
        // reasonText must not be null, since isEmpty would throw. An empty reason is left out of
        // the string.
        if(!reasonText.isEmpty()) {
            str += ", reason={" + reasonText + "}";
        }
        // The value is appended only for value codes, e.g. "Lifeplayer value: code=4,
        // summary={Current playing time}, value=1234".
        if("value".equals(type)) {
            str += ", value=" + integerValue;
        }
        return str;
    }

}
