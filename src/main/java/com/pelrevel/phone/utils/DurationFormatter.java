/*
 * Turns a millisecond duration into a short string made of one whole count and the largest unit it
 * reaches, dropping any remainder.
 */
package com.pelrevel.phone.utils;

public class DurationFormatter {

    private DurationFormatter() {
    }

    /**
     * Checks thresholds from years down to hours and falls through to minutes. For example,
     * 90,000,000 ms is 90,000 s, which is at least 86,400, so the result is "1d". From 0 to 59 s
     * the result is "0m".
     */
    public static String format(long durationMsec) {
        final long durationSeconds = durationMsec / 1000L;
        int count = 0; String unit = "";
        if (durationSeconds >= 31536000L) {
            count = (int)(durationSeconds / 31536000L);
            unit = "y";
        }
        else if (durationSeconds >= 2419200L) {
            count = (int)(durationSeconds / 2419200L);
            unit = "mo";
        }
        else if (durationSeconds >= 604800L) {
            count = (int)(durationSeconds / 604800L);
            unit = "w";
        }
        else if (durationSeconds >= 86400L) {
            count = (int)(durationSeconds / 86400L);
            unit = "d";
        }
        else if (durationSeconds >= 3600L) {
            count = (int)(durationSeconds / 3600L);
            unit = "h";
        }
        else {
            count = (int)(durationSeconds / 60L);
            unit = "m";
        }
        return count + unit;
    }
}
