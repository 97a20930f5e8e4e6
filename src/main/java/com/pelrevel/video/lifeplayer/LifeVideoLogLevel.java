/*
 * Maps each log severity to an integer, from 0 for errors up to 3 for debug.
 */
package com.pelrevel.video.lifeplayer;

public enum LifeVideoLogLevel 
{
	LIFE_VIDEO_ERROR(0),
	LIFE_VIDEO_WARNING(1),
	LIFE_VIDEO_INFO(2),
	LIFE_VIDEO_DEBUG(3);
	
	private final int m_code;
	LifeVideoLogLevel(int code) { m_code = code; }
	public int getLevel() { return m_code; }
}
