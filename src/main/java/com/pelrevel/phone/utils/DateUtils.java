/*
 * Turns epoch-millisecond strings and 24-hour clock values into short display text, using the
 * device's default time zone and locale.
 */
package com.pelrevel.phone.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    static public String getLocalizedDate(String dateString) {

        // dateString must be decimal milliseconds since the epoch; anything else throws
        // NumberFormatException.
        Date eventTime = new Date(Long.parseLong(dateString));

        String message;
        Calendar thisMorning = Calendar.getInstance();
        thisMorning.set(Calendar.HOUR_OF_DAY, 0);
        thisMorning.set(Calendar.MINUTE, 0);
        thisMorning.set(Calendar.SECOND, 0);
        thisMorning.set(Calendar.MILLISECOND, 0);

        // Any time at or after local midnight, future times included, reads "Today"; earlier times
        // show the abbreviated month and a two-digit day.
        if (eventTime.getTime() >= thisMorning.getTime().getTime()) {
            message = "Today";
        }
        else {
            SimpleDateFormat dt = new SimpleDateFormat("MMM dd");
            message = dt.format(eventTime);
        }
        return message;
    }

    static public String getLocalizedTime(String dateString) {

        Date eventTime = new Date(Long.parseLong(dateString));

        // hh and aa give a 12-hour clock with AM/PM and no space between them, so 14:05 formats as
        // 02:05PM in an English locale.
        SimpleDateFormat dt = new SimpleDateFormat("hh:mmaa");
        String message = dt.format(eventTime);

        return message;
    }

    static public String convert24To12HourTime(int hour) {
        return convert24To12HourTime(hour, -1);
    }

    /**
     * Expects hour 0–23, and a negative minute leaves the minutes out. Examples: (0, 5) gives
     * "12:05 AM", (13, 7) gives "1:07 PM", and (12, -1) gives "12 PM".
     */
    static public String convert24To12HourTime(int hour, int minute) {
        String hourStr;
        String minuteStr = null;
        if (hour == 0) {
            hourStr = "12";
        } else {
            hourStr = Integer.toString(hour > 12 ? hour - 12 : hour);
        }
        if (minute >= 0) {
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = Integer.toString(minute);
            }
        }
        return hourStr + (minuteStr == null ? "" : ":" + minuteStr) + (hour >= 12 ? " PM" : " AM");
    }
}
