/*
 * Loads a pelrevel.properties file from the external storage root as a lazily created singleton
 * and copies its entries into the application's SharedPreferences. Each Props constant names a key
 * shared by the file and the preferences. loadAllIntoApplicationPreferences drives the copy. It
 * keeps an existing endpoint and uuid when stored credentials exist and the uuid is not forced,
 * and it raises uuidAccountSwitched when a newly copied uuid differs from the stored one.
 */
package com.pelrevel.phone.utils;

import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.helpers.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PelreVelProperties extends Properties
{
    public static final String TAG = PelreVelProperties.class.getCanonicalName();

    /**
     * Reset to false at the start of each load and set only in loadAllIntoApplicationPreferences.
     */
    public boolean uuidAccountSwitched = false;

    public enum Props
    {
        UUID_PREF("uuid"), ENDPOINT_URL_PREF("endpoint_url_id"), WS_ENDPOINT_URL_PREF("ws_endpoint_url_id"), LIFEVIEW_API_KEY("safety_score_key"), LIFEVIEW_API_PASSWORD(
                "safety_score_password"), FORCE_UUID("force_uuid");



        public String key;

        Props(String key)
        {
            this.key = key;
        }
    }

    private static PelreVelProperties instance = null;

    private PelreVelProperties() throws IOException
    {
        FileInputStream inputStream = new FileInputStream(getFile());
        // The reader decodes with the platform default charset; closing it in finally also closes
        // the file stream, even when load throws.
        Reader reader = new InputStreamReader(inputStream);

        try
        {
            load(reader);
        }
        finally
        {
            reader.close();
        }
    }

    public String getProperties(Props desiredProperty)
    {
        return getProperty(desiredProperty.key);
    }

    public static synchronized PelreVelProperties getInstance()
    {
        // A failed load leaves instance null, so every later call tries to read the file again.
        if (instance == null)
        {
            try
            {
                instance = new PelreVelProperties();
            }
            catch (FileNotFoundException fx)
            {
                // A missing properties file is an expected outcome, so it is not logged.
                instance = null;
            }
            catch (Exception e)
            {
                // getFile returns null when external storage is not mounted; the stream
                // constructor then throws NullPointerException, which lands here.
                if (!PelreVelApplication.getInstance().isUnderTest())
                {
                    Log.e(TAG, "Exception while loading UUID properties.", e);
                }
                instance = null;
            }
        }
        return instance;
    }

    public static boolean isUUIDForced()
    {
        // Starts true, so a file with no force_uuid value forces the uuid; having no file at all
        // means it is not forced.
        boolean forceUUID = true;

        PelreVelProperties pelrevelProperties = PelreVelProperties.getInstance();
        if (pelrevelProperties != null)
        {
            String forceUUIDString = pelrevelProperties.getProperty(Props.FORCE_UUID.key);
            if (!Strings.isNullOrEmpty(forceUUIDString))
            {
                // parseBoolean is true only for "true", ignoring case; any other text gives false.
                forceUUID = Boolean.parseBoolean(forceUUIDString);
            }
        }
        else
        {
            Log.d(TAG, "Coudln't find pelrevel prop file.");
            forceUUID = false;
        }

        return forceUUID;
    }

    public static synchronized void loadAllIntoApplicationPreferences(SharedPreferences appPreferences, boolean reload)
    {
        if (reload)
        {
            // Clears every stored preference and drops the cached instance so that the file is
            // read again below.
            appPreferences.edit().clear().apply();
            instance = null;
        }
        boolean usingCredentials = false;
        String previousUUID = appPreferences.getString(Props.UUID_PREF.key, null);
        PelreVelProperties pelrevelProperties = PelreVelProperties.getInstance();
        if (pelrevelProperties != null)
        {
            pelrevelProperties.uuidAccountSwitched = false;
            List<String> excludedProps = new ArrayList<String>();
            excludedProps.add("username");
            excludedProps.add("password");
            String username = appPreferences.getString("username", null);
            String password = appPreferences.getString("password", null);
            String endpointUrl = appPreferences.getString(Props.ENDPOINT_URL_PREF.key, null);
            // When a username, password and endpoint are already stored and the uuid is not
            // forced, the endpoint and uuid keys are skipped so the file cannot overwrite them.
            if (!isUUIDForced() && !Strings.isNullOrEmpty(username) && !Strings.isNullOrEmpty(password) && !Strings.isNullOrEmpty(endpointUrl))
            {
                excludedProps.add(Props.ENDPOINT_URL_PREF.key);
                excludedProps.add(Props.UUID_PREF.key);
                usingCredentials = true;
            }
            for (Props prop : Props.values())
            {
                /**
                 * If the user already has credentials, the endpoint and the uuid are left untouched.
                 */
                String propKey = prop.key;
                if (!excludedProps.contains(propKey))
                {
                    String propValue = pelrevelProperties.getProperty(propKey);
                    if (propValue != null)
                    {
                        Log.d(TAG, "PelreVel Property (" + propKey + ") found.");
                        // Writes go to the application's preferences object, not to the
                        // appPreferences parameter, and only keys present in the file are written.
                        PelreVelApplication.getInstance().getApplicationPreferences().edit().putString(propKey, propValue).commit();
                    }
                }
            }
            String currentUUID = appPreferences.getString(Props.UUID_PREF.key, null);
            if (!usingCredentials && !Strings.isNullOrEmpty(currentUUID))
            {
                // For example, "a" stored before the copy and "b" after it, or nothing stored
                // before, marks the account as switched.
                if (previousUUID == null || !previousUUID.equals(currentUUID))
                {
                    pelrevelProperties.uuidAccountSwitched = true;
                }
            }
        }
        else
        {
            // A missing or unreadable file also removes any stored uuid.
            Log.d(TAG, "No PelreVel properties found.");
            // Without a properties file the stored UUID is removed.
            PelreVelApplication.getInstance().getApplicationPreferences().edit().remove(Props.UUID_PREF.key).commit();
        }
    }

    private File getFile()
    {
        // Any state other than mounted leaves the result null.
        String mediaState = Environment.getExternalStorageState();
        File file = null;

        if (Environment.MEDIA_MOUNTED.equals(mediaState))
        {
            File dir = Environment.getExternalStorageDirectory();

            Log.d(TAG, "Searching for UUID file in directory '" + dir + "'.");

            file = new File(dir, "pelrevel.properties");
        }
        else
        {
            Log.d(TAG, "External media not mounted.");
        }

        return file;
    }
}
