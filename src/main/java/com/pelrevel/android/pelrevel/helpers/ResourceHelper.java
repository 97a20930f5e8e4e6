/*
 * Reads a string map from an XML resource by walking the pull parser's events: a map tag creates
 * the result, each entry tag gives a key attribute, the text inside becomes its value, and the
 * closing entry tag stores the pair. A parse error or an entry without a key yields null.
 */
package com.pelrevel.android.pelrevel.helpers;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;


import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ResourceHelper {
    /**
     * Loads R.xml.* resource into a map and returns it
     *
     * @param res           context.getResources()
     * @param xmlResourceId R.xml.*
     * @return an instance of Map containing key/values from xml map resource
     */
    public static HashMap<String, String> parseXmlMap(Resources res, int xmlResourceId) {
        // Resource id 0 is never a valid resource, so null is returned before Resources is
        // touched.
        if (xmlResourceId == 0) return null;
        XmlResourceParser xml = res.getXml(xmlResourceId);

        try {
            HashMap<String, String> map = null;

            int eventType = xml.getEventType();
            String key = null;
            String value = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                } else if (eventType == XmlPullParser.START_TAG) {
                    if (xml.getName().equals("map")) {
                        // linked="true" gives a LinkedHashMap that keeps the entries in document
                        // order; otherwise iteration order is unspecified.
                        if (xml.getAttributeBooleanValue(null, "linked", false)) {
                            map = new LinkedHashMap<>();
                        } else {
                            map = new HashMap<>();
                        }
                    } else if (xml.getName().equals("entry")) {
                        key = xml.getAttributeValue(null, "key");
                        // One keyless entry discards the whole result instead of skipping just
                        // that pair.
                        if (key == null) {
                            xml.close();
                            return null;
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Entries closed before any map tag are dropped; an entry with no text stores
                    // null, so <entry key="a"/> maps a to null.
                    if ((map != null) && xml.getName().equals("entry")) {
                        map.put(key, value);
                        key = null;
                        value = null;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Text outside an entry is ignored because key is null there.
                    if (key != null) {
                        value = xml.getText();
                    }
                }
                eventType = xml.next();
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            xml.close();
        }
    }
}
