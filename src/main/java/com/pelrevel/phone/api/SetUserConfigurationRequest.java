/*
 * Sends a user's configuration to setUserConfig.do, reading type, name, code and two flags from
 * the given ContentValues and shortening name and code before they are posted.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SetUserConfigurationRequest extends ApiRequest {
    int userId;
    ContentValues values;

    public SetUserConfigurationRequest(final int userId, final ContentValues values) {
        super("setUserConfig.do");
        this.userId = userId;
        this.values = values;
    }

    @Override
    Map<String, String> getPostData() {
        final Map<String, String> data = super.getPostData();
        data.put("id", String.valueOf(userId));
        data.put("type", String.valueOf(values.getAsInteger("type")));
        // name is cut to 16 characters and code to 4. Both keys must be present, because truncate
        // calls length on the value.
        data.put("name", truncate(values.getAsString("name"), 16));
        data.put("code", truncate(values.getAsString("code"), 4));
        data.put("quarizo", toBoolean(values, "quarizo"));
        data.put("panicenabled", toBoolean(values, "panicEnabled"));
        // These two flags are fixed at "false" on every request.
        data.put("usePendingUpdateMaps", "false");
        data.put("removeQuarizo", "false");

        return data;
    }

    /**
     * Keeps the first maxlen characters, so "123456" with maxlen 4 gives "1234". Shorter strings
     * come back unchanged.
     */
    private String truncate(final String s, final int maxlen) {
        if (s.length() > maxlen) {
            return s.substring(0, maxlen);
        }
        return s;
    }
}
