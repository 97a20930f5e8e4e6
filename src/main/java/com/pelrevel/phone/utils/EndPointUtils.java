/*
 * Loads a list of EndPoint objects from JSON. The JSON comes from a file named
 * EnvSelectorOptions.json at the top of external storage when one is there, and otherwise from a
 * raw app resource. GetEndPointReader picks the source, and GetEndPointsFromFile parses whichever
 * reader it is handed, closing it after reading all lines.
 */
package com.pelrevel.phone.utils;

import android.content.res.Resources;
import android.os.Environment;

import com.pelrevel.phone.R;
import com.pelrevel.phone.models.EndPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndPointUtils {

    /**
     * Looks only at the direct children of the external storage directory and needs an exact,
     * case-sensitive name match. A matching file that cannot be opened still falls back to the
     * bundled resource.
     */
    public static BufferedReader GetEndPointReader(Resources resources) {
        File sdCard = Environment.getExternalStorageDirectory();
        File[] files = sdCard.listFiles();
        File endPointFile = null;

        // listFiles() returns null when the directory cannot be read
        if (files != null) {
            for (File file : files) {
                if (file.getName().equals("EnvSelectorOptions.json")) {
                    endPointFile = file;
                    break;
                }
            }
        }

        BufferedReader returnVal;
        if (endPointFile == null) {
            returnVal = getDefaultEndPointsFile(resources);
        } else {
            try {
                returnVal = new BufferedReader(
                        new FileReader(endPointFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                returnVal = getDefaultEndPointsFile(resources);
            }
        }
        return returnVal;
    }

    private static BufferedReader getDefaultEndPointsFile(Resources resources) {
        InputStream in_s = resources.openRawResource(R.raw.env_selector_options);
        if (in_s == null) return null;
        else return new BufferedReader(new InputStreamReader(in_s));
    }


    /**
     * Returns null for a null reader, and also when reading or closing fails, since the list is
     * created only afterward. A JSON error returns whatever was built so far: empty if the
     * document itself fails to parse, or the EndPoints before a bad element.
     */
    public static ArrayList<EndPoint> GetEndPointsFromFile(BufferedReader reader) {
        if(reader == null) return null;
        ArrayList<EndPoint> returnVal = null;
        try {
            String jsonString = new String();
            String line;
            // Lines are joined with no separator, so a document split across lines parses as one
            // string.
            while ((line = reader.readLine()) != null) {
                jsonString += line;
            }

            reader.close();
            returnVal = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing or null EndPoints key gives an empty list rather than null. For example,
            // {"EndPoints":[{...},{...}]} yields two EndPoints built in array order.
            if(jsonObject.has("EndPoints") && !jsonObject.isNull("EndPoints")) {
                JSONArray endPointArray = jsonObject.getJSONArray("EndPoints");
                for (int i = 0; i < endPointArray.length(); i++) {
                    JSONObject endPointObj = endPointArray.getJSONObject(i);
                    EndPoint endPoint = new EndPoint(endPointObj);
                    returnVal.add(endPoint);
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnVal;
    }
}
