package com.pelrevel.video.lifeplayer;

/**
 * Used by LifePlayer to notify clients when fatal LifeVideo errors 
 * occur.
 */
public interface LifeVideoExceptionHandler 
{
	/**
	 * Used by LifePlayer to notify clients when fatal LifeVideo errors 
	 * occur.
	 * 
	 * @param detailedMessage              A String with the exception message.
	 */
	void lifeVideoExceptionListener(final String detailedMessage);
}
