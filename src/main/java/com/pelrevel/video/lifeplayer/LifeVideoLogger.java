package com.pelrevel.video.lifeplayer;

/**
 * Used by LifeVideo to send LifeVideo status messages back to the client for logging.
 */
public interface LifeVideoLogger 
{
	/**
	 * Receives notice of a LifeVideo status about which to log.
	 * 
	 * @param level     A LifeVideoLogLevel indicating the status.
	 * @param message   A String with a description of the status.
	 */
	void lifeVideoLog(LifeVideoLogLevel level, final String message);
}
