/*
 * Formats a time zone's current offset from GMT as text, such as GMT+1:00.
 */
package com.pelrevel.phone.utils;

import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
	
	/**
     * Returns the timezone offset in readable format
     * @param tz
     * @return formatted GMT timezone offset
     */
    public static String getTimeZoneOffsetDescription(TimeZone tz) {        
        long time = new Date().getTime();
        
        // The offset is taken at the present instant, so any daylight saving now in effect is
        // included. For example, -19800000 ms gives the sign "-", 5 hours and 30 minutes, so the
        // result is GMT-5:30; hours are not padded, but minutes are.
        int timeZoneOffset = tz.getOffset(time);
        String timeZoneSign = timeZoneOffset >= 0 ? "+" : "-";
        
        //store and convert to positive
        timeZoneOffset = Math.abs(timeZoneOffset);     
        
        StringBuilder timeZone = new StringBuilder();
        timeZone.append("GMT");
                
        timeZone.append(timeZoneSign);
        timeZone.append(timeZoneOffset/3600000);
        timeZone.append(":");
        
        int minutesToTheHour  = (timeZoneOffset/60000) % 60;
        if (minutesToTheHour < 10) {
            timeZone.append('0');
        }
        timeZone.append(minutesToTheHour);
        
        return timeZone.toString();       
    }

}
