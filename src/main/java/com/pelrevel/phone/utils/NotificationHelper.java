/*
 * Inserts an email notification recipient row, holding nickname, format, mobileType and recipient
 * columns, into the notifications provider's Emails table through the application's content
 * resolver.
 */
package com.pelrevel.phone.utils;

import android.content.ContentValues;
import android.net.Uri;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.NotificationsProvider;

/**
 * Class for client-side management of notification preferences.
 */

public class NotificationHelper
{
    private static final String TAG = NotificationHelper.class.getCanonicalName();
    public static Uri createNotificationEmail(String nickname, int format, int mobileType, String recipient)
    {
        ContentValues values = new ContentValues();
        values.put("nickname", nickname);
        values.put("format", format);
        values.put("mobileType", mobileType);
        values.put("recipient", recipient);
        

        // The returned Uri is whatever the provider's insert gives for the new row.
        Uri insertUri = PelreVelApplication.getInstance().getContentResolver()
                        .insert(NotificationsProvider.Emails.CONTENT_URI, values);
        
        return insertUri;

    }

}
