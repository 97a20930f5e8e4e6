package com.pelrevel.phone.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.SystemStateProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Lazily built singleton that maps user type ids to descriptions from a bundled JSON asset. The
 * first getInstance call also inserts one Options row per type.
 */
public class UserTypeHelper {
	private static UserTypeHelper instance;

    private static final String TAG = UserTypeHelper.class.getCanonicalName();
    
    private HashMap<Integer, String> typeIdToDescriptionMap = new HashMap<Integer, String>();

    private UserTypeHelper(){}
    
    /**
     * Synchronized so that only one thread runs newInstance, which reads the asset and inserts
     * rows. Later calls return the cached instance.
     */
    public static synchronized UserTypeHelper getInstance() {
    	if (instance == null) {
    		instance = newInstance();
    	}
        return instance;
    }

    private static UserTypeHelper newInstance() {
        UserTypeHelper instance = new UserTypeHelper();
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            JsonNode rootNode = mapper.readValue(
                    PelreVelApplication.getInstance().getApplicationContext().getAssets().open(
                            "sharedResources/userTypes.json"), JsonNode.class);
            Log.d(TAG, "Loaded UserType server enum: " + rootNode);

            ContentResolver resolver = PelreVelApplication.getInstance()
                    .getContentResolver();
            // Each top-level field name is a description, and the typeId nested under it is the
            // key. For example, a field whose object holds typeId 3 maps 3 to that field name.
            Iterator<Map.Entry<String, JsonNode>> userTypeIter = rootNode.getFields();
            while (userTypeIter.hasNext()) {
                Map.Entry<String, JsonNode> userTypeEntry = userTypeIter.next();
                JsonNode nextNode = userTypeEntry.getValue();
                String userDescription = userTypeEntry.getKey();
                int typeId = nextNode.findPath("typeId").getIntValue();
                // If two entries share a typeId, the later one overwrites the earlier in the map.
                instance.typeIdToDescriptionMap.put(typeId, userDescription);
                ContentValues values = new ContentValues();
                values.put("description", userDescription);
                values.put("oid", new Long((long)typeId));
                values.put("optionType", "accesscodetype");
                resolver.insert(SystemStateProvider.Options.CONTENT_URI, values);
            }
        } catch (IOException iex) {
            // Loading stops at the first I/O or parse error. The instance keeps any entries added
            // before it and is still cached, so getDescription returns null for ids that were
            // never loaded.
            Log.e(TAG, "Failed to parse gcTypes asset file!", iex);
        }
        return instance;
    }

    public String getDescription(int gcTypeId) {
        return typeIdToDescriptionMap.get(gcTypeId);
    }

    public int getMasterUserTypeId() {
        return 0;
    }

    public int getDuressUserTypeId() {
        return 3;
    }


    public int getNormalUserTypeId() {
        return 1;
    }

    public String getDefaultUserName() {
        return "New User";
    }

    public String getDuressUserTypeDescription() {
        return getDescription(3);
    }

    public String getNormalUserTypeDescription() {
        return getDescription(1);
    }

    /**
     * Order matters: index 0 must be the normal type (1) to match
     * getNormalUserTypePositionInArray, and duress (3) is at index 1.
     */
    public String[] getUserTypeArray() {
        return new String[] {
                getDescription(1),
                getDescription(3)
        };
    }
    /**
     * Must track where getDescription(1) sits in getUserTypeArray.
     */
    public int getNormalUserTypePositionInArray() {
        return 0;
    }
}
