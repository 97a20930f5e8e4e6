package com.pelrevel.phone.utils;

public class DurationFormatter {

    private DurationFormatter() {
    }

    public static String format(long durationMsec) {
        final long durationSeconds = durationMsec / 1000L;
        int id = 0; String s = "";
        if (durationSeconds >= 31536000L) {
            id = (int)(durationSeconds / 31536000L);
            s = "y";
        }
        else if (durationSeconds >= 2419200L) {
            id = (int)(durationSeconds / 2419200L);
            s = "mo";
        }
        else if (durationSeconds >= 604800L) {
            id = (int)(durationSeconds / 604800L);
            s = "w";
        }
        else if (durationSeconds >= 86400L) {
            id = (int)(durationSeconds / 86400L);
            s = "d";
        }
        else if (durationSeconds >= 3600L) {
            id = (int)(durationSeconds / 3600L);
            s = "h";
        }
        else {
            id = (int)(durationSeconds / 60L);
            s = "m";
        }
        return id + s;
    }
}
