/*
 * Lazily builds one shared table of GC types from the bundled sharedResources/gcTypes.json asset.
 * It records name-to-id and id-to-description maps and inserts one Options row per type through
 * the content resolver. The drawable lookups build resource names from the type id and cache only
 * the ids they find. Types 1 and 2 are fixed as console and handset.
 */
package com.pelrevel.phone.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.SystemStateProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Singleton used as the
 * GCtypes enumeration definition.
 */
public class GCTypeHelper
{
    private static final String TAG = GCTypeHelper.class.getCanonicalName();
    private static GCTypeHelper instance;
    private HashMap<String, Integer> typeNameToTypeIdMap = new HashMap<String, Integer>();
    private HashMap<Integer, String> typeIdToDescriptionMap = new HashMap<Integer, String>();
    private HashMap<Integer, Integer> gcTypeIdToIconDrawableResourceIdMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> gcTypeIdToErrorIconDrawableResourceIdMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> gcTypeIdToWarningIconDrawableResourceIdMap = new HashMap<Integer, Integer>();

    private GCTypeHelper()
    {
    }

    /**
     * Synchronized so that only the first caller parses the asset and inserts the Options rows;
     * later calls reuse the same object.
     */
    public static synchronized GCTypeHelper getInstance()
    {
        if (instance == null)
        {
            instance = newInstance();
        }
        return instance;
    }

    private static GCTypeHelper newInstance()
    {
    	GCTypeHelper instance = new GCTypeHelper();
    	try
        {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            final JsonNode rootNode = mapper.readValue(PelreVelApplication.getInstance().getApplicationContext().getAssets().open("sharedResources/gcTypes.json"),
                    JsonNode.class);
            Log.d(TAG, "Loaded GCType server enum: " + rootNode);
            ContentResolver resolver = PelreVelApplication.getInstance().getContentResolver();
            // Each top-level field is one type: its key is used as the description, and its value
            // holds typeId and typeName.
            Iterator<Map.Entry<String, JsonNode>> gcTypeIter = rootNode.getFields();
            while (gcTypeIter.hasNext())
            {
                Map.Entry<String, JsonNode> gcTypeEntry = gcTypeIter.next();
                JsonNode nextNode = gcTypeEntry.getValue();
                String gcDescription = gcTypeEntry.getKey();
                // findPath searches the whole subtree for the first field with this name; if there
                // is none, Jackson returns a missing node, which gives 0 here and null for the
                // name below.
                int typeId = nextNode.findPath("typeId").getIntValue();
                String typeName = nextNode.findPath("typeName").getTextValue();
                instance.typeNameToTypeIdMap.put(typeName, typeId);
                instance.typeIdToDescriptionMap.put(typeId, gcDescription);
                
                ContentValues values = new ContentValues();
                values.put("description", gcDescription);
                values.put("oid", new Long(typeId));
                values.put("optionType", DevicesProvider.DeviceType.CONTROLLER.getDeviceType());
                // The row is tagged with the controller device type in optionType.
                resolver.insert(SystemStateProvider.Options.CONTENT_URI, values);
            }
        }
        catch (IOException iex)
        {
            // Entries read before the failure stay in the maps, and the partly filled instance is
            // still returned and cached.
            Log.e(TAG, "Failed to parse gcTypes asset file!", iex);
        }
    	return instance;
    }
    
    public int getDrawableResource(final int gcTypeId)
    {
        Integer drawableResourceId = gcTypeIdToIconDrawableResourceIdMap.get(gcTypeId);
        if (drawableResourceId == null)
        {
            // getIdentifier returns 0 when no drawable with the built name exists, for example
            // "gctype_5" for type 5.
            drawableResourceId = PelreVelApplication.getInstance().getApplicationContext().getResources().getIdentifier("gctype_" + gcTypeId, "drawable",
                    PelreVelApplication.getInstance().getApplicationContext().getPackageName());

            // Cache the result.
            if (drawableResourceId > 0)
            {
                gcTypeIdToIconDrawableResourceIdMap.put(gcTypeId, drawableResourceId);
            }
        }
        // A 0 result is not cached, so a missing drawable is looked up again on every call and 0
        // is returned.
        return drawableResourceId;
    }

    public int getErrorIconDrawableResource(final int gcTypeId)
    {
        Integer errorIconDrawableResourceId = gcTypeIdToErrorIconDrawableResourceIdMap.get(gcTypeId);
        if (errorIconDrawableResourceId == null)
        {
            // For type 3 this looks up "ic_sysstatus_gctype_3_error"; it gives 0 if absent, which
            // again is not cached.
            errorIconDrawableResourceId = PelreVelApplication.getInstance().getApplicationContext().getResources().getIdentifier("ic_sysstatus_gctype_" + gcTypeId + "_error",
                    "drawable", PelreVelApplication.getInstance().getApplicationContext().getPackageName());

            // Cache the result.
            if (errorIconDrawableResourceId > 0)
            {
                gcTypeIdToErrorIconDrawableResourceIdMap.put(gcTypeId, errorIconDrawableResourceId);
            }
        }
        return errorIconDrawableResourceId;
    }

    public int getWarningIconDrawableResource(final int gcTypeId)
    {
        Integer warningIconDrawableResourceId = gcTypeIdToWarningIconDrawableResourceIdMap.get(gcTypeId);
        if (warningIconDrawableResourceId == null)
        {
            // For type 3 this looks up "ic_sysstatus_sensortype_3_trouble", with the same 0 and
            // caching rule as above.
            warningIconDrawableResourceId = PelreVelApplication.getInstance().getApplicationContext().getResources().getIdentifier("ic_sysstatus_sensortype_" + gcTypeId + "_trouble",
                    "drawable", PelreVelApplication.getInstance().getApplicationContext().getPackageName());

            // Cache the result.
            if (warningIconDrawableResourceId > 0)
            {
                gcTypeIdToWarningIconDrawableResourceIdMap.put(gcTypeId, warningIconDrawableResourceId);
            }
        }
        return warningIconDrawableResourceId;
    }
	
	public int getTypeId(String gcTypeName)
	{
		// A name missing from the asset has no entry, so unboxing the null result throws
		// NullPointerException.
		return typeNameToTypeIdMap.get(gcTypeName);
	}
	
	public String getDescription(int gcTypeId)
	{
	    // Returns null for an id that was not loaded from the asset.
	    return typeIdToDescriptionMap.get(gcTypeId);
	}
	public boolean isConsole(int gcTypeId)
    {
        // Id 1 is the console type, the same value that getConsoleTypeId returns.
        return gcTypeId == 1;
    }
    public int getConsoleTypeId()
    {
        return 1;
    }
    public boolean isHandset(int gcTypeId)
    {
        return gcTypeId == 2;
    }
}
