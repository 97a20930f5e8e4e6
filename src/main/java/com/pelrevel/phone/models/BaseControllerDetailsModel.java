/*
 * Builds the root settings page for a controller as four toggles (chime, entry tone, away exit
 * tone and stay exit tone) whose starting states come from boolean entries in the values field.
 */
package com.pelrevel.phone.models;

import android.content.ContentValues;
import android.net.Uri;

import com.pelrevel.phone.database.DevicesProvider;

public class BaseControllerDetailsModel extends SettingsDetailsModel
{
    static final Uri uri = DevicesProvider.Controllers.CONTENT_URI;
    /**
     * Must hold the controller's columns before onNewRootPageList runs, because that method reads
     * the keys chimeEnabled, entryToneEnabled, awayExitToneEnabled and stayExitToneEnabled from
     * it.
     */
    ContentValues values;
    
    @Override
    public PageList onNewRootPageList()
    {
        PageList pageList = new PageList()
                .addToggle("Chime Enabled", values.getAsBoolean("chimeEnabled"))
                .addToggle("Entry Tone Enabled", values.getAsBoolean("entryToneEnabled"))
                .addToggle("Away Exit Tone Enabled", values.getAsBoolean("awayExitToneEnabled"))
                .addToggle("Stay Exit Tone", values.getAsBoolean("stayExitToneEnabled"));
        return pageList;
    }
}
