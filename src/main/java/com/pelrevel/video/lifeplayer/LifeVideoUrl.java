package com.pelrevel.video.lifeplayer;

/**
 * containers for URL and its type
 *
 * This object allows to set an url and its accompanying type.
 */
public class LifeVideoUrl {

    private LifeVideoUrlType type;
    private String url;

    /**
     * constructs an URL container with a type and an url
     * url example: "rtsp://camera.example"
     */
    public LifeVideoUrl(LifeVideoUrlType type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * constructs a manifest:// url container from server, app, version and name
     */
    public LifeVideoUrl(LifeVideoUrlType type, String server, String app, int version, String name) {
        this.type = type;
        this.url = "manifest://" + server + "/" + app + "/" + version + "/" + name;
    }

    /**
     * returns type of URL container
     */
    public LifeVideoUrlType getType() {
        return this.type;
    }

    /**
     * returns an URL string stored in this container
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * compares two LifeVideoUrl objects
     */
    public boolean isEqualTo(LifeVideoUrl videoUrl) {
        // The argument must be non-null. Types are enum constants, so identity comparison is
        // exact.
        if (this.type == videoUrl.getType()) {
            if (this.url.equals(videoUrl.getUrl())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        String shortUrl = this.url; // display only short url for clarity
        // Urls longer than 80 chars become the first 64 + "..." + the last 16, so a 100-char url
        // prints as 83 chars.
        if(shortUrl.length() > 80) {
            shortUrl = shortUrl.substring(0, 64) + "..." + shortUrl.substring(shortUrl.length() - 16);
        }
        return shortUrl;
    }

}
